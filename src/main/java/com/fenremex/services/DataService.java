/*
 * Retrofit turns each method into an HTTP call, and Gson fills the reply into the given model. The
 * three YouTube calls are GETs with query parameters and take the API key as key. The five server
 * calls are form-encoded POSTs that all carry the random_key, imei and app_key settings along with
 * the member's user_id. Every parameter is a String, so callers must pass values in the declared
 * order, because the compiler catches no swap.
 */
package com.fenremex.services;

import com.fenremex.models.CoinModel;
import com.fenremex.models.DetailChannelModel;
import com.fenremex.models.MultipleCoinModel;
import com.fenremex.models.SubcribeModel;
import com.fenremex.models.YouTubeReturnMdel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The YouTube Data API v3 calls (YoutubeInstance) and the app's server calls (RetrofitInstance).
 */
public interface DataService {

    /**
     * part, type and maxResults are passed as text; maxResults caps how many items the search
     * returns.
     */
    @GET("search")
    Call<YouTubeReturnMdel> getYoutubeSerach(@Query("part") String part, @Query("type") String type,
                                             @Query("maxResults") String maxResults, @Query("q") String q,
                                             @Query("key") String key);

    // Exactly one of id and forUsername is given; Retrofit leaves out a null one.
    @GET("channels")
    Call<DetailChannelModel> getChannelDetails(@Query("part") String part, @Query("id") String id,
                                               @Query("forUsername") String userName, @Query("key") String key);

    /**
     * Returns videos in the same shape as channels, so DetailChannelModel serves both.
     */
    @GET("videos")
    Call<DetailChannelModel> getVideoDetails(@Query("part") String part, @Query("id") String id,
                                             @Query("key") String key);

    /**
     * Here, unlike the other server calls, user_id comes last; both activities pass the four
     * values in this order.
     */
    @FormUrlEncoded
    @POST("get_coin")
    Call<MultipleCoinModel> getCoin(@Field("random_key") String randomKey, @Field("imei") String imei,
                                    @Field("app_key") String appKey, @Field("user_id") String userId);

    /**
     * type is the coin kind of the bought pack, "1" to "3", taken from BuyCoinActivity.
     */
    @FormUrlEncoded
    @POST("add_transaction")
    Call<CoinModel> addTransation(@Field("youtube_id") String youtubeId, @Field("order_id") String orderId,
                                  @Field("sku") String sku, @Field("token") String token,
                                  @Field("type") String type, @Field("random_key") String randomKey,
                                  @Field("imei") String imei, @Field("app_key") String appKey,
                                  @Field("user_id") String userId);

    // "to" is the campaign's owner, mediaId the campaign.
    @FormUrlEncoded
    @POST("earn_coin")
    Call<CoinModel> forEarnCoin(@Field("to") String to, @Field("user_id") String userId,
                                @Field("youtube_id") String youtubeId, @Field("media_id") String mediaId,
                                @Field("random_key") String randomKey, @Field("imei") String imei,
                                @Field("app_key") String appKey, @Field("type") String type,
                                @Field("skipped") String skipped);

    /**
     * page and type go as text; a reply with an empty data array means nothing is left to offer.
     */
    @FormUrlEncoded
    @POST("subscribe_list")
    Call<SubcribeModel> forSubcribeList(@Field("user_id") String userId, @Field("page") String page,
                                        @Field("type") String type, @Field("youtube_id") String youtubeId,
                                        @Field("random_key") String randomKey, @Field("imei") String imei,
                                        @Field("app_key") String appKey);

    /**
     * amount is the text the member typed, already refused when it is empty or zero.
     */
    @FormUrlEncoded
    @POST("add_campaign")
    Call<CoinModel> addCampaign(@Field("user_id") String userId, @Field("youtube_id") String youtubeId,
                                @Field("video_id") String videoId, @Field("type") String type,
                                @Field("amount") String amount, @Field("random_key") String randomKey,
                                @Field("imei") String imei, @Field("app_key") String appKey);
}
