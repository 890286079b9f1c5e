/*
 * Sells coin packs through Google Play Billing and shows the member's three coin balances in the
 * toolbar. onCreate labels three pack buttons from the "type" extra, onStart builds and connects a
 * billing client, and a button click launches the purchase flow for that pack's product id. Each
 * completed purchase arrives in onPurchasesUpdated, which consumes it and reports it to the app's
 * server through savePaymentInfo. That call's answer, and every onResume, refresh the balances
 * through getCoin.
 */
package com.fenremex;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.fenremex.models.CoinModel;
import com.fenremex.models.MultipleCoinModel;
import com.fenremex.services.DataService;
import com.fenremex.services.RetrofitInstance;
import com.fenremex.utils.SharedPref;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sells coin packs of one kind: type "1" subscribe, "2" like, "3" view coins.
 */
public class BuyCoinActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * Indexed by type minus one, so type "2" on the second button gives the label "Buy 500 like
     * coins".
     */
    private static final String[] KINDS = {"subscribe", "like", "view"};
    /**
     * Matches the three button ids in onCreate by index; each entry is both the count in the label
     * and the suffix of the product id.
     */
    private static final String[] PACKS = {"100", "500", "1000"};

    /**
     * coin is the toolbar's title view and shows view coins; the other two show subscribe and like
     * coins.
     */
    TextView coin, toolbar_sub_coin, toolbar_like_coin;
    /**
     * Must be "1", "2" or "3", because onCreate parses it to index KINDS; it is also sent with
     * each reported purchase.
     */
    String type;
    /**
     * Rebuilt on every onStart; purchagecoin and onPurchasesUpdated use whichever client the
     * latest onStart made.
     */
    private BillingClient mBillingClient;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_coin_activity);
        type = getIntent().getStringExtra("type");
        Toolbar toolbar = findViewById(R.id.toolbar);
        coin = toolbar.findViewById(R.id.toolbar_title);
        toolbar_sub_coin = toolbar.findViewById(R.id.toolbar_sub_coin);
        toolbar_like_coin = toolbar.findViewById(R.id.toolbar_like_coin);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        int[] packs = {R.id.pack_small, R.id.pack_medium, R.id.pack_large};
        for (int i = 0; i < packs.length; i++) {
            // A final copy on each pass, because the anonymous listener can only capture final
            // locals; it ties each button to its own pack.
            final String pack = PACKS[i];
            TextView button = findViewById(packs[i]);
            button.setText("Buy " + pack + " " + KINDS[Integer.parseInt(type) - 1] + " coins");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The product id names only the pack, e.g. "com.fenremex.coins.1000", and not
                    // the coin kind; the kind reaches the server as type in savePaymentInfo.
                    purchagecoin("com.fenremex.coins." + pack);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs whenever the screen comes back, including after the purchase screen closes, so the
        // balances follow the server.
        getCoin();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With this activity as listener, every purchase result comes to onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(this).setListener(this).build();
        // Both setup callbacks are empty, so neither the end of setup nor a dropped service
        // changes anything here.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int billingResponseCode) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        // Cancelled or failed purchases, and an OK with no list, are passed over and nothing is
        // reported.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                Log.e("purcahse", "" + purchase.getOrderId());
                // Consuming the purchase lets the same pack be bought again; with a null listener
                // the outcome of the consume is not observed.
                mBillingClient.consumeAsync(purchase.getPurchaseToken(), null);
                // The "" + turns a null value into the text "null", so these three fields are
                // always sent.
                savePaymentInfo("" + purchase.getOrderId(), "" + purchase.getSku(), "" + purchase.getPurchaseToken());
            }
        }
    }

    /**
     * INAPP is the one-time product type; sku is one of the ids built in onCreate.
     */
    void purchagecoin(String sku) {
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSku(sku)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        mBillingClient.launchBillingFlow(this, flowParams);
    }

    /**
     * youtube_id and User_id go in without "" +, so a value that was never stored stays null, and
     * Retrofit leaves a null field out of the form.
     */
    void savePaymentInfo(String orderid, String sku, String token) {
        RetrofitInstance.getClient().create(DataService.class)
                .addTransation(new SharedPref().getSPData(this, "youtube_id"),
                        orderid, sku, token, type,
                        "" + new SharedPref().getSPData(this, "random_key"),
                        "" + new SharedPref().getSPData(this, "imei"),
                        "" + new SharedPref().getSPData(this, "app_key"),
                        new SharedPref().getSPData(this, "User_id")
                ).enqueue(new Callback<CoinModel>() {
                    @Override
                    public void onResponse(Call<CoinModel> call, Response<CoinModel> response) {
                        // A reply and a failure both refresh the balances; the reply body is not
                        // read.
                        getCoin();
                    }

                    @Override
                    public void onFailure(Call<CoinModel> call, Throwable t) {
                        Log.e("error", "" + t.getMessage());
                        getCoin();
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
                        // Retrofit gives a null body for a non-2xx reply, and then nothing
                        // changes; contains accepts any status text holding "200", such as "200
                        // OK".
                        if (model != null && model.status_code.contains("200")) {
                            coin.setText("$ " + model.data.view_coins);
                            toolbar_like_coin.setText("$ " + model.data.like_coins);
                            toolbar_sub_coin.setText("$ " + model.data.subscribe_coins);
                        }
                    }

                    @Override
                    public void onFailure(Call<MultipleCoinModel> call, Throwable t) {
                        Toast.makeText(BuyCoinActivity.this, "Something went wrong...Error message: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
