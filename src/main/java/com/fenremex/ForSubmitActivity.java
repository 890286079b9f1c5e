/*
 * Lets a member start a campaign for the channel or video whose id, title and thumbnail arrive as
 * extras. The "type" extra sets the wording in kind, picks which balance getCoin shows, and is
 * sent with add_campaign. submit refuses an empty or zero amount; otherwise it posts the amount as
 * typed and shows the server's message in answer. That reply and onCreate both refresh the balance
 * through getCoin.
 */
package com.fenremex;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.fenremex.models.CoinModel;
import com.fenremex.models.MultipleCoinModel;
import com.fenremex.services.DataService;
import com.fenremex.services.RetrofitInstance;
import com.fenremex.utils.SharedPref;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Starts a campaign for the channel or video it is given: type "1" wants subscribers, "2" likes
 * and "3" views, each paid with coins of that kind.
 */
public class ForSubmitActivity extends AppCompatActivity {
    /**
     * Indexed by type minus one: "1" gives "subscribers" and "3" gives "views".
     */
    private static final String[] KINDS = {"subscribers", "likes", "views"};

    /**
     * videoId is both shown in submit_video and sent as video_id; kind is set once, in onCreate,
     * from type.
     */
    String type, videoId, kind;
    /**
     * answer is filled only when add_campaign replies, with the server's message or a fallback
     * text.
     */
    TextView balance, answer;
    EditText amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.for_submit_activity);
        type = getIntent().getStringExtra("type");
        videoId = getIntent().getStringExtra("video_id");
        // type must be "1", "2" or "3"; any other value throws here.
        kind = KINDS[Integer.parseInt(type) - 1];
        String imageUrl = getIntent().getStringExtra("image_Url");
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("video_name"));
        ((TextView) findViewById(R.id.submit_video)).setText(videoId);
        // With no thumbnail URL, the images view keeps what the layout gives it.
        if (imageUrl != null && imageUrl.length() > 0) {
            Glide.with(this).load(imageUrl).into((ImageView) findViewById(R.id.images));
        }
        balance = findViewById(R.id.balance);
        answer = findViewById(R.id.answer);
        amount = findViewById(R.id.amount);
        amount.setHint("How many " + kind + "?");
        findViewById(R.id.submit_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming turns "  " into "", which submit refuses, and sends " 5 " as "5".
                submit(amount.getText().toString().trim());
            }
        });
        getCoin();
    }

    void submit(String wanted) {
        // Empty or zero: nothing is sent.
        if (wanted.matches("0*")) {
            Toast.makeText(this, "Please enter how many " + kind + " you want", Toast.LENGTH_SHORT).show();
            return;
        }
        // The amount is not checked against the balance here; the server's reply message reports
        // the outcome.
        RetrofitInstance.getClient().create(DataService.class)
                .addCampaign(
                        new SharedPref().getSPData(this, "User_id"),
                        "" + new SharedPref().getSPData(this, "youtube_id"),
                        videoId, type, wanted,
                        "" + new SharedPref().getSPData(this, "random_key"),
                        "" + new SharedPref().getSPData(this, "imei"),
                        "" + new SharedPref().getSPData(this, "app_key")
                ).enqueue(new Callback<CoinModel>() {
                    @Override
                    public void onResponse(Call<CoinModel> call, Response<CoinModel> response) {
                        CoinModel model = response.body();
                        // Retrofit gives a null body for a non-2xx reply, and the fallback is
                        // shown in its place.
                        answer.setText(model != null ? model.message : "Something went wrong...");
                        // Refreshes the balance so it shows whatever the server charged for the
                        // campaign.
                        getCoin();
                    }

                    @Override
                    public void onFailure(Call<CoinModel> call, Throwable t) {
                        // A failed call leaves answer empty and only shows a toast.
                        Toast.makeText(ForSubmitActivity.this, "Something went wrong...Error message: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    void getCoin() {
        RetrofitInstance.getClient().create(DataService.class)
                .getCoin(
                        "" + new SharedPref().getSPData(this, "random_key"),
                        "" + new SharedPref().getSPData(this, "imei"),
                        "" + new SharedPref().getSPData(this, "app_key"),
                        new SharedPref().getSPData(this, "User_id")
                ).enqueue(new Callback<MultipleCoinModel>() {
                    @Override
                    public void onResponse(Call<MultipleCoinModel> call, Response<MultipleCoinModel> response) {
                        MultipleCoinModel model = response.body();
                        if (model != null && model.status_code.contains("200")) {
                            // Ordered like KINDS, so type "3" reads coins[2], the view_coins
                            // value.
                            String[] coins = {model.data.subscribe_coins, model.data.like_coins, model.data.view_coins};
                            balance.setText("Your coins for " + kind + ": " + coins[Integer.parseInt(type) - 1]);
                        }
                    }

                    @Override
                    public void onFailure(Call<MultipleCoinModel> call, Throwable t) {
                        Toast.makeText(ForSubmitActivity.this, "Something went wrong...Error message: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
