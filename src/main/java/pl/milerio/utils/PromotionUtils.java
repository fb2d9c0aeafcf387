/*
 * Decides whether a promotion should be shown, from two sources: the premium promotion held in the
 * user settings and the promo text and date held by FirebaseUtils. A promotion counts as new while
 * its end date lies in the future and its banner text or end date differs from the pair the user
 * last dismissed. getPromotionBannerUrl prefers the settings-based promotion and falls back to the
 * FirebaseUtils one.
 */
package pl.milerio.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Date;

import pl.milerio.base.MilerioApplication;

public abstract class PromotionUtils {

    public static boolean hasPromotionOrUpdate() {
        return hasNewPromotion() || hasNewFirebaseConfig();
    }

    /**
     * Requires non-empty text and a future date. It then reports new when either the text or the
     * date differs from the dismissed pair, so extending the date alone brings a dismissed
     * promotion back.
     */
    public static boolean hasNewFirebaseConfig() {
        UserSettings settings = MilerioApplication.getInstance().getUserSettings();
        return !TextUtils.isEmpty(FirebaseUtils.getInstance().getPromoText()) &&
                (new Date().before(FirebaseUtils.getInstance().getPromoDate())) &&
                (!FirebaseUtils.getInstance().getPromoText().equals(settings.getDismissedPromoFirebaseText()) ||
                        !FirebaseUtils.getInstance().getPromoDate().equals(settings.getDismissedPromoFirebaseDate()));
    }


    public static boolean hasAnyAccess() {
        return isPromotionActive() || isFirebaseSessionActive();
    }

    /**
     * Checks every link for null before comparing dates, so a missing premium or end date yields
     * false.
     */
    public static boolean isPromotionActive() {
        UserSettings settings = MilerioApplication.getInstance().getUserSettings();
        return ((settings.getUserPremium() != null) && settings.getUserPremium().isPromotion() &&
                settings.getUserPremium().getPromotionValidTo() != null &&
                (new Date().before(settings.getUserPremium().getPromotionValidTo())));
    }

    /**
     * Example: if the user dismissed banner B ending 1 March, the same banner B with a new end
     * date of 1 April counts as new again.
     */
    public static boolean hasNewPromotion() {
        UserSettings settings = MilerioApplication.getInstance().getUserSettings();
        return ((settings.getUserPremium() != null) &&
                settings.getUserPremium().isPromotion() &&
                (new Date().before(settings.getUserPremium().getPromotionValidTo())) &&
                !TextUtils.isEmpty(settings.getUserPremium().getPromotionBanner()) &&
                ((!TextUtils.equals(settings.getUserPremium().getPromotionBanner(), settings.getDismissedPromoServerText()) ||
                        !settings.getUserPremium().getPromotionValidTo().equals(settings.getDismissedPromoServerDate()))));
    }

    /**
     * Looks only at the date; the text may be empty.
     */
    public static boolean isFirebaseSessionActive() {
        return new Date().before(FirebaseUtils.getInstance().getPromoDate());

    }

    /**
     * Returns null when neither source currently has a new promotion.
     */
    public static String getPromotionBannerUrl(Context context) {
        String promoBannerUrl = null;
        if (PromotionUtils.hasNewPromotion()) {
            promoBannerUrl = MilerioApplication.getInstance().getUserSettings().getUserPremium().getPromotionBanner();
        } else if (PromotionUtils.hasNewFirebaseConfig()) {
            promoBannerUrl = FirebaseUtils.getInstance().getPromoText();
        }
        return promoBannerUrl;
    }
}
