/*
 * Retrofit declarations for reading the current premium state, listing premiums in three forms,
 * and selecting premiums with an id string.
 */
package api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import cache.ListRequest;

import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.connection.model.PremiumsModel;

public interface PremiumApi {
  @GET("api/premium")
  Call<PremiumModel> getPremium();

  /**
   * Same path as getPremiumsCall, but wrapped as Call instead of ListRequest.
   */
  @GET("api/premiums")
  Call<ListContainerModel<PremiumsModel>> getPremiums();

  /**
   * A ListRequest return type needs a matching Retrofit call adapter.
   */
  @GET("api/premiums")
  ListRequest<ListContainerModel<PremiumsModel>> getPremiumsCall();

  @GET("api/premiums")
  @Headers({"No-Authentication: true"})
  ListRequest<ListContainerModel<PremiumsModel>> getPremiumsNoAuthCall();

  /**
   * ids goes as one form field, and the reply is read as a plain String.
   */
  @FormUrlEncoded
  @POST("api/premium/select")
  Call<String> selectPremiums(@Field("ids") String ids);
}
