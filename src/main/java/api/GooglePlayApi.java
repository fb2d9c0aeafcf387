/*
 * Retrofit declarations that post purchase records, either as nine separate form fields or as one
 * JSON string; both return Call<Void>.
 */
package api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GooglePlayApi {
  /**
   * cancellationTime and consumed are sent as their text forms.
   */
  @FormUrlEncoded
  @POST("api/gplay/buy")
  Call<Void> registerPurchase(@Field("item_id") int itemId, @Field("price_id") int priceId, @Field("order_id") String orderId, @Field("username") String username, @Field("when") String when, @Field("cancellation_time") int cancellationTime, @Field("data") String data, @Field("hash") String hash, @Field("consumed") boolean consumed);

  @FormUrlEncoded
  @POST("api/gplay/subscription")
  Call<Void> sendSubscription(@Field("json") String json);
}
