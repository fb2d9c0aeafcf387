package api;

import m8.ListRequest;

import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.connection.model.PremiumsModel;

public interface PremiumApi {
  @F9.f_2("api/premium")
  D9.b_2<PremiumModel> getPremium();

  /**
   * Same path as getPremiumsCall, but wrapped as D9.b_2 instead of ListRequest.
   */
  @F9.f_2("api/premiums")
  D9.b_2<ListContainerModel<PremiumsModel>> getPremiums();

  @F9.f_2("api/premiums")
  ListRequest<ListContainerModel<PremiumsModel>> getPremiumsCall();

  /**
   * Adds the "No-Authentication: true" header to getPremiumsCall.
   */
  @F9.f_2("api/premiums")
  @F9.k_2({"No-Authentication: true"})
  ListRequest<ListContainerModel<PremiumsModel>> getPremiumsNoAuthCall();

  /**
   * All ids go as one string field, and the reply comes back as a plain String.
   */
  @F9.e
  @F9.o_2("api/premium/select")
  D9.b_2<String> selectPremiums(@F9.c_2("ids") String ids);
}
