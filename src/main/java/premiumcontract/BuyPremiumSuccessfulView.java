/*
 * Receives either the loaded profile or the error that stopped its loading.
 */
package premiumcontract;

import pl.milerio.connection.model.UserProfileModel;

/**
 * The screen shown after a premium purchase, driven by BuyPremiumSuccessfulPresenter.
 */
public interface BuyPremiumSuccessfulView {

    void showProfile(UserProfileModel userProfile);

    void onError(Exception e);
}
