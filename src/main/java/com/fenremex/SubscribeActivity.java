/*
 * Shows the user's view, like and subscribe coin balances in the toolbar and offers purchase
 * buttons split across two tabbed panels. Each button starts a Google Play subscription flow for a
 * fixed SKU through a BillingClient built in onStart. onPurchasesUpdated consumes each purchase
 * and reports its order id, SKU and token to the backend through savePaymentInfo, which then
 * fetches the balances again with getCoin. getCoin runs on create, on every resume and after each
 * reported transaction, and it is the only code that writes the toolbar counters and the stored
 * "Coins" preference.
 */
package com.fenremex;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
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
import com.fenremex.utils.MyImage;
import com.fenremex.utils.SharedPref;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own PurchasesUpdatedListener, so billing results come back to this activity in
 * onPurchasesUpdated.
 */
public class SubscribeActivity extends AppCompatActivity implements PurchasesUpdatedListener{
    /**
     * Toolbar counters that only getCoin fills: coin shows view coins, and the other two show
     * subscribe and like coins.
     */
    TextView coin,toolbar_sub_coin,toolbar_like_coin;
    /**
     * Assigned in onCreate, but the tab click listeners use the final locals declared there, not
     * these fields.
     */
    TextView premium,daily;
    private boolean earnedCurrency  = false;
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.subcribe_activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // FLAG_SECURE keeps the window out of screenshots, screen recordings and the
            // recent-apps thumbnail.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        coin = toolbar.findViewById(R.id.toolbar_title);
        toolbar_sub_coin = toolbar.findViewById(R.id.toolbar_sub_coin);
        toolbar_like_coin = toolbar.findViewById(R.id.toolbar_like_coin);
        premium= findViewById(R.id.premium);
        daily = findViewById(R.id.daily);
        setSupportActionBar(toolbar);
        // Enables the up arrow, which onSupportNavigateUp turns into back navigation. The empty
        // title leaves the toolbar to the coin TextViews.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        // These are final locals so the anonymous click listeners below can capture them. They
        // refer to the same views as the fields.
        final TextView primium = findViewById(R.id.premium);
        final TextView daily = findViewById(R.id.daily);
        final LinearLayout daily_li= findViewById(R.id.daily_li);
        final LinearLayout premuim_li= findViewById(R.id.premuim_li);
        ImageView bgImageView =  findViewById(R.id.bgIMage);
        bgImageView.setImageBitmap(MyImage.decodeSampledBitmapFromResource(getResources(), R.drawable.bg_img, 300, 300));
        // Styles the premium tab as selected before any click, with the same look the premium
        // listener applies.
        primium.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        primium.setBackgroundTintList(ColorStateList.valueOf(Color.RED));
        // Fetches balances at once. onResume also calls getCoin, so the first launch sends two
        // balance requests.
        getCoin();
        // The two tab listeners mirror each other. The clicked tab goes bold with a red tint and
        // the other goes normal with dark gray. Only the matching panel stays visible, and it runs
        // its slide animation.
        findViewById(R.id.premium).setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                primium.setBackgroundTintList(ColorStateList.valueOf(Color.RED));
                daily.setBackgroundTintList(ColorStateList.valueOf(Color.DKGRAY));
                primium.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                daily.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                premuim_li.setVisibility(View.VISIBLE);
                daily_li.setVisibility(View.GONE);
                Animation animation = AnimationUtils.loadAnimation(SubscribeActivity.this,R.anim.right_slide);
                premuim_li.startAnimation(animation);
            }
        });
        findViewById(R.id.daily).setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                daily.setBackgroundTintList(ColorStateList.valueOf(Color.RED));
                primium.setBackgroundTintList(ColorStateList.valueOf(Color.DKGRAY));
                daily.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                primium.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                premuim_li.setVisibility(View.GONE);
                daily_li.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(SubscribeActivity.this,R.anim.left_slide);
                daily_li.startAnimation(animation);
            }
        });
        // Each purchase button passes a fixed SKU to purchagecoin. The result arrives later in
        // onPurchasesUpdated, not here.
        findViewById(R.id._sub_sic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchagecoin("com.fenremex.9.99");
            }
        });
        findViewById(R.id._sub_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchagecoin("com.fenremex.1.99");
            }
        });
        findViewById(R.id._sub_four).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchagecoin("com.fenremex.9.99");
            }
        });
        findViewById(R.id.subs_half_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchagecoin("com.fenremex.14.99");
            }
        });
        findViewById(R.id.subs_one_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchagecoin("com.fenremex.24.99");
            }
        });
        findViewById(R.id.subs_two_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchagecoin("com.fenremex.39.99");
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes balances each time the activity returns to the foreground, including after the
        // billing screen closes.
        getCoin();
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    /**
     * Created in onStart, so purchagecoin relies on onStart having run before any purchase click.
     */
    private BillingClient mBillingClient;
    @Override
    public void onStart() {
        super.onStart();
        // Init on Start of the Activities
        mBillingClient = BillingClient.newBuilder(this).setListener(this).build();

        // Both connection callbacks are empty, so the setup result is not recorded and
        // purchagecoin launches flows without checking it.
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

        /*
         * Check if response success..
         *
         * */
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            // Only an OK response with a non-null list gets here. Cancelled or failed flows
            // produce no feedback.
            for (Purchase purchase : purchases) {
                Log.e("purcahse", "" + purchase.getOrderId());
                // Removes the package-name prefix. With package com.fenremex, the SKU
                // com.fenremex.1.99 becomes 1.99. String.replace never returns null, so the check
                // below always passes.
                String text = purchase.getSku().replace(purchase.getPackageName()+".","");
                if (text != null) {
                    try {
                        // The consume call has a null listener, so its outcome is not observed.
                        // The backend report runs right after without waiting for it.
                        mBillingClient.consumeAsync(purchase.getPurchaseToken(),null);
                        // The "" + prefix turns a null value into the text "null" instead of
                        // passing null.
                        savePaymentInfo("" + purchase.getOrderId(), "" + purchase.getSku(), "" + purchase.getPurchaseToken());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }

    }
    /*
     * Ask for Purchase
     * SKU_ITEM
     * TYPE is Subscriptions
     * Intent Launched
     * onPurchasesUpdates
     * */
    void purchagecoin(String sku) {
        // Builds a subscription-type flow for the given SKU. The outcome arrives in
        // onPurchasesUpdated because this activity is the client's listener.
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSku(sku)
                .setType(BillingClient.SkuType.SUBS)
                .build();
        mBillingClient.launchBillingFlow(this, flowParams);
    }

    void savePaymentInfo(String orderid, String sku, String token) {

           // Sends the order, SKU and token to the backend's addTransation call with the fixed
           // value "1" and the stored youtube_id, random_key, imei, app_key and User_id
           // preferences. youtube_id and User_id go as returned, while the others have null turned
           // into "null".
           Call<CoinModel> call = RetrofitInstance.getClient().create(DataService.class)
                .addTransation(new SharedPref().getSPData(this,"youtube_id")
                        ,orderid,sku,token,"1","" + new SharedPref().getSPData(this, "random_key"),
                        "" + new SharedPref().getSPData(this, "imei"),
                        "" + new SharedPref().getSPData(this, "app_key"),
                        new SharedPref().getSPData(this, "User_id")

                );
        call.enqueue(new Callback<CoinModel>() {
            @Override
            public void onResponse(Call<CoinModel> call,  Response<CoinModel> response) {
                CoinModel model = response.body();
                // Balances are refreshed only when status_code contains "200". Any other server
                // reply is ignored silently.
                if (model != null && model.status_code.contains("200")){
                    getCoin();
                }
            }

            @Override
            public void onFailure(Call<CoinModel> call, Throwable t) {
                Log.e("error",""+t.getMessage());
                // A network failure still triggers a balance refresh, so the toolbar shows
                // whatever the server holds.
                getCoin();
            }
        });
    }
    void getCoin(){
        // Requests all three balances with the same stored credential preferences that
        // savePaymentInfo uses.
        Call<MultipleCoinModel> call = RetrofitInstance.getClient().create(DataService.class)
                .getCoin(
                "" + new SharedPref().getSPData(this, "random_key"),
                "" + new SharedPref().getSPData(this, "imei"),
                "" + new SharedPref().getSPData(this, "app_key"),
                new SharedPref().getSPData(this, "User_id")
        );
        call.enqueue(new Callback<MultipleCoinModel>() {
            @Override
            public void onResponse(Call<MultipleCoinModel> call,  Response<MultipleCoinModel> response) {
                MultipleCoinModel model = response.body();
                if (model != null && model.status_code.contains("200")){
                    // Caches the string form of model.data under "Coins", not the separate
                    // numbers.
                    new SharedPref().AddSPData(SubscribeActivity.this,"Coins", "" +model.data);

                    coin.setText("$ " +model.data.view_coins);
                    toolbar_like_coin.setText("$ " +model.data.like_coins);
                    toolbar_sub_coin.setText("$ " +model.data.subscribe_coins);
                    // One Animation instance runs on all three counters so they scale together.
                    Animation animation = AnimationUtils.loadAnimation(SubscribeActivity.this,R.anim.scale);
                    coin.startAnimation(animation);
                    toolbar_like_coin.startAnimation(animation);
                    toolbar_sub_coin.startAnimation(animation);
                }
            }

            @Override
            public void onFailure(Call<MultipleCoinModel> call, Throwable t) {
                Log.e("error",""+t.getMessage());
                // On failure, the exception message is shown in a toast and the counters keep
                // their previous values.
                Toast.makeText(SubscribeActivity.this,"Something went wrong...Error message: " + t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }
}
