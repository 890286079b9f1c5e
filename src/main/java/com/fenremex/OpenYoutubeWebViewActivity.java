/*
 * Opens one earn item from a list, described by the extras type, id, to, youtubeId and mediaId. A
 * view item is handed to ViewYouTubeVideoActivity with the same extras, and this screen closes
 * without a layout. Any other item has its YouTube page loaded in a WebView, and Done posts
 * earn_coin through earnCoin. Any reply's message is shown as a toast, and a reply with status 200
 * also closes the screen.
 */
package com.fenremex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenremex.models.CoinModel;
import com.fenremex.services.DataService;
import com.fenremex.services.RetrofitInstance;
import com.fenremex.utils.SharedPref;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the channel ("1") or video ("2") of a campaign; Done earns its coins. A view item ("3")
 * goes to the player, which earns them when it plays.
 */
public class OpenYoutubeWebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Final so the Done listener can capture it and pass it to earnCoin.
        final Intent item = getIntent();
        final String type = item.getStringExtra("type");
        // equals called on the constant is false for a null type, which then loads the watch page.
        if ("3".equals(type)) {
            Intent intent = new Intent(this, ViewYouTubeVideoActivity.class);
            // The id extra is renamed video for the player; the other three keep their names.
            intent.putExtra("video", item.getStringExtra("id"));
            intent.putExtra("to", item.getStringExtra("to"));
            intent.putExtra("youtubeId", item.getStringExtra("youtubeId"));
            intent.putExtra("mediaId", item.getStringExtra("mediaId"));
            startActivity(intent);
            // Closing here means back from the player skips this screen.
            finish();
            return;
        }
        setContentView(R.layout.open_youtube_activity);
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links loading inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // Type "1" loads the channel page for id; every other type loads the watch page, with id
        // appended to the end of the address.
        webView.loadUrl(("1".equals(type) ? "https://www.youtube.com/channel/" : "https://www.youtube.com/watch?v=")
                + item.getStringExtra("id"));
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                earnCoin(item, type);
            }
        });
    }

    /**
     * Sends the item's owner as to, the campaign as mediaId, the item's type and skipped "0"; the
     * "" + turns a missing extra into the text "null".
     */
    void earnCoin(Intent item, String type) {
        RetrofitInstance.getClient().create(DataService.class)
                .forEarnCoin(
                        "" + item.getStringExtra("to"),
                        "" + new SharedPref().getSPData(this, "User_id"),
                        "" + item.getStringExtra("youtubeId"),
                        "" + item.getStringExtra("mediaId"),
                        "" + new SharedPref().getSPData(this, "random_key"),
                        "" + new SharedPref().getSPData(this, "imei"),
                        "" + new SharedPref().getSPData(this, "app_key"),
                        type, "0"
                ).enqueue(new Callback<CoinModel>() {
                    @Override
                    public void onResponse(Call<CoinModel> call, Response<CoinModel> response) {
                        CoinModel model = response.body();
                        // Retrofit gives a null body for a non-2xx reply.
                        if (model == null) {
                            Toast.makeText(OpenYoutubeWebViewActivity.this, "Something went wrong...", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(OpenYoutubeWebViewActivity.this, model.message, Toast.LENGTH_SHORT).show();
                        // Only a status holding "200" closes the page; after any other reply it
                        // stays open and Done can be pressed again.
                        if (model.status_code.contains("200")) {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<CoinModel> call, Throwable t) {
                        Toast.makeText(OpenYoutubeWebViewActivity.this, "Something went wrong...Error message: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
