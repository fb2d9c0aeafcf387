package pl.milerio.component.rate;

/**
 * What RateView reports: the user will rate the app, did not like it, or the banner was closed.
 */
public interface RateViewListener {

    void onRateAppClicked();

    void onDislikeClicked();

    void onRateBannerClosed();
}
