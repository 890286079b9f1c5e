/*
 * Builds the start screen. It makes sure the member has a stored User_id, wires six tab views so
 * each swaps its own fragment into R.id.container, and wires two buttons that open
 * NewPromoteActivity and SubscribeActivity. The fragments are created once per onCreate and reused
 * on every click of their tab. On a fresh start the first earn tab is clicked, so a list shows at
 * once.
 */
package com.fenremex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fenremex.fragment.ForLikeFragment;
import com.fenremex.fragment.ForSubscribeFragment;
import com.fenremex.fragment.ForViewFragment;
import com.fenremex.fragment.LikeFragment;
import com.fenremex.fragment.Subcribe;
import com.fenremex.fragment.ViewFragment;
import com.fenremex.utils.SharedPref;

import java.util.UUID;

/**
 * The start: a tab for each of the six fragments, and the promote and premium screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // There is no sign-in: the server knows a member by this id, made on first start.
        if (new SharedPref().getSPData(this, "User_id") == null) {
            // getSPData returns null only for a key that was never stored, so the id is made once
            // and reused on every later start; apply writes in the background, but later reads see
            // the value at once.
            new SharedPref().AddSPData(this, "User_id", UUID.randomUUID().toString());
        }

        int[] tabs = {R.id.earn_sub, R.id.earn_like, R.id.earn_view,
                R.id.promote_sub, R.id.promote_like, R.id.promote_view};
        // Paired with tabs by index, so earn_sub shows Subcribe and promote_view shows
        // ForViewFragment; the three promote fragments get this activity in their constructors.
        Fragment[] fragments = {new Subcribe(), new LikeFragment(), new ViewFragment(),
                new ForSubscribeFragment(this), new ForLikeFragment(this), new ForViewFragment(this)};
        for (int i = 0; i < tabs.length; i++) {
            final Fragment fragment = fragments[i];
            findViewById(tabs[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // replace drops whatever fragment the container held; commit runs later on the
                    // main thread, not during the click.
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
                }
            });
        }
        findViewById(R.id.open_promote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, NewPromoteActivity.class));
            }
        });
        findViewById(R.id.open_premium).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SubscribeActivity.class));
            }
        });
        // After a recreation the fragment manager restores the fragment that was shown, so the
        // click is skipped.
        if (savedInstanceState == null) {
            findViewById(R.id.earn_sub).performClick();
        }
    }
}
