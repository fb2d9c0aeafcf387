/*
 * Retrofit declarations for one price-list GET path in four forms: Call or ListRequest, each with
 * or without the No-Authentication header.
 */
package api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;

import cache.ListRequest;

import pl.milerio.connection.model.PricesContainerModel;

public interface PricesApi {
  /**
   * Needs a Retrofit call adapter for ListRequest.
   */
  @GET("api/payu/prices")
  ListRequest<PricesContainerModel> getPricesCall();

  @GET("api/payu/prices")
  Call<PricesContainerModel> getPrices();

  @GET("api/payu/prices")
  @Headers({"No-Authentication: true"})
  ListRequest<PricesContainerModel> getPricesNoAuthCall();

  @GET("api/payu/prices")
  @Headers({"No-Authentication: true"})
  Call<PricesContainerModel> getPricesNoAuth();
}
