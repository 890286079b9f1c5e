/*
 * Starts the app through its launcher intent and checks the first-run state it keeps in
 * SharedPref: the member id made at start and the tap target prompt that shows only once.
 * fragment() reads whatever R.id.container currently hosts, and prompts() counts prompt views
 * among the decor view's children. Native graphics mode lets the start screen be drawn into a real
 * bitmap and saved as a PNG.
 */
package com.fenremex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.fenremex.fragment.ForLikeFragment;
import com.fenremex.fragment.Subcribe;
import com.fenremex.utils.SharedPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import java.io.FileOutputStream;

/**
 * The start, as a launcher starts the app. It also saves the start screen to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest extends OnServer {

    @Test
    public void startMakesMemberIdHostsFragmentsAndOpensScreens() throws Exception {
        // Clearing the "A" that OnServer stored makes the start create a new member id.
        new SharedPref().AddSPData(context, "User_id", null);
        // Resolving the launcher intent checks that the manifest marks the start screen as
        // launcher, instead of naming MainActivity directly.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage("com.fenremex");
        Activity start = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Idling runs the posted work, so the first fragment is attached and the id is saved
        // before the checks.
        shadowOf(getMainLooper()).idle();
        String member = new SharedPref().getSPData(context, "User_id");
        assertNotNull(member);
        assertTrue(fragment(start) instanceof Subcribe);

        View screen = start.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and the PNG path is relative to the
        // working directory.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        start.findViewById(R.id.promote_like).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(fragment(start) instanceof ForLikeFragment);
        start.findViewById(R.id.open_promote).performClick();
        // started pops the intent from the click just before it, so the next check sees only the
        // premium screen's intent.
        assertEquals(NewPromoteActivity.class.getName(), started(start).getComponent().getClassName());
        start.findViewById(R.id.open_premium).performClick();
        assertEquals(SubscribeActivity.class.getName(), started(start).getComponent().getClassName());

        // A second start must keep the existing member id, not make a new one.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(member, new SharedPref().getSPData(context, "User_id"));
    }

    @Test
    public void thePromptOverTheSubscribeListShowsOnce() {
        MainActivity first = Robolectric.setupActivity(MainActivity.class);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, prompts(first));
        // The "indicate" flag, stored as the string "true", is what keeps the second start from
        // showing the prompt.
        assertEquals("true", new SharedPref().getSPData(context, "indicate"));
        MainActivity second = Robolectric.setupActivity(MainActivity.class);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, prompts(second));
    }

    /**
     * Matching by name prefix also counts nested classes of the prompt, whose names start with the
     * outer name followed by "$".
     */
    static int prompts(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int prompts = 0;
        for (int i = 0; i < decor.getChildCount(); i++) {
            prompts += decor.getChildAt(i).getClass().getName().startsWith(MaterialTapTargetPrompt.class.getName()) ? 1 : 0;
        }
        return prompts;
    }

    /**
     * The cast throws ClassCastException if the launcher activity is not MainActivity.
     */
    static Object fragment(Activity activity) {
        return ((MainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
