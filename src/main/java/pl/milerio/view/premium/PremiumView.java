/*
 * Lists what PremiumPresenter can ask of the premium screen: the loading, error and content
 * states, the active premium flag, and the products with their price and currency.
 */
package pl.milerio.view.premium;

import java.util.List;

import pl.milerio.connection.model.PremiumsModel;

/**
 * The premium offer screen, driven by PremiumPresenter.
 */
public interface PremiumView {

    void handleEvent(int eventType);

    boolean isPromo();

    void clearState();

    void showActivePremium(boolean isActivePremium);

    void showContent();

    void showError(Exception e);

    void showLoading(int resId);

    void showPremiumData(List products, PremiumsModel premiumsModel, Double price, String priceCurrency);
}
