package api;

import m8.ListRequest;

import pl.milerio.connection.model.PricesContainerModel;

public interface PricesApi {
  /**
   * Four methods share this path, differing only by return wrapper and header.
   */
  @F9.f_2("api/payu/prices")
  ListRequest<PricesContainerModel> getPricesCall();

  @F9.f_2("api/payu/prices")
  D9.b_2<PricesContainerModel> getPrices();

  /**
   * This is the ListRequest form with the "No-Authentication: true" header.
   */
  @F9.f_2("api/payu/prices")
  @F9.k_2({"No-Authentication: true"})
  ListRequest<PricesContainerModel> getPricesNoAuthCall();

  @F9.f_2("api/payu/prices")
  @F9.k_2({"No-Authentication: true"})
  D9.b_2<PricesContainerModel> getPricesNoAuth();
}
