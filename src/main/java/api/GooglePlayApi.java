package api;

public interface GooglePlayApi {
  /**
   * Sends nine fields; data and hash are passed through as given and nothing here computes them.
   */
  @F9.e
  @F9.o_2("api/gplay/buy")
  D9.b_2<Void> registerPurchase(@F9.c_2("item_id") int itemId, @F9.c_2("price_id") int priceId, @F9.c_2("order_id") String orderId, @F9.c_2("username") String username, @F9.c_2("when") String when, @F9.c_2("cancellation_time") int cancellationTime, @F9.c_2("data") String data, @F9.c_2("hash") String hash, @F9.c_2("consumed") boolean consumed);

  /**
   * The whole subscription goes as one string under the key "json".
   */
  @F9.e
  @F9.o_2("api/gplay/subscription")
  D9.b_2<Void> sendSubscription(@F9.c_2("json") String json);
}
