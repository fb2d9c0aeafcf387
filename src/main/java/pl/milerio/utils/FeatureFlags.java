package pl.milerio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import pl.milerio.R;

/**
 * Build and feature switches. Each flag is the remote config boolean of its key, so a flag the
 * app sets no value for is off; the premium rules (language and premium restriction, premium
 * reload) hold always and read no key.
 */
public abstract class FeatureFlags {

    private static boolean initialized;

    private static boolean flag(String key) {
        return FirebaseRemoteConfig.getInstance().getBoolean(key);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Applies the last fetched remote config values, so the flags read them from now on.
     */
    public static void initialize() {
        FirebaseRemoteConfig.getInstance().activate();
        initialized = true;
    }

    public static boolean isEnabled() {
        return flag("FEATURE_FLAGS_enabled");
    }

    public static boolean isAdmin() {
        return flag("ADMIN_enabled");
    }

    public static boolean isBeta() {
        return flag("BETA_enabled");
    }

    public static boolean isLite() {
        return flag("LITE_enabled");
    }

    public static boolean isDemoMode() {
        return flag("DEMO_MODE_enabled");
    }

    public static boolean isAnalyticsDisabled() {
        return flag("ANALYTICS_disabled");
    }

    public static boolean isAppEventsDisabled() {
        return flag("APP_EVENTS_disabled");
    }

    public static boolean isEventTrackingDisabled() {
        return flag("EVENT_TRACKING_disabled");
    }

    public static boolean isGoogleSignInDisabled() {
        return flag("GOOGLE_SIGN_IN_disabled");
    }

    public static boolean isRegisterDisabled() {
        return flag("REGISTER_disabled");
    }

    public static boolean isIntroRotationDisabled() {
        return flag("INTRO_ROTATION_disabled");
    }

    public static boolean isCourseFoldersEnabled() {
        return flag("COURSE_FOLDERS_enabled");
    }

    public static boolean isFlashcardsUrlEnabled() {
        return flag("FLASHCARDS_URL_enabled");
    }

    public static boolean isLessonUrlEnabled() {
        return flag("LESSON_URL_enabled");
    }

    public static boolean useFlashcardsUrls() {
        return flag("COURSE_FLASHCARDS_URL_enabled");
    }

    public static boolean useTrailingIdUrls() {
        return flag("COURSE_TRAILING_ID_URL_enabled");
    }

    public static boolean isLanguageCheckRequired() {
        return flag("LANGUAGE_CHECK_required");
    }

    public static boolean isLanguageGridEnabled() {
        return flag("LANGUAGE_GRID_enabled");
    }

    public static boolean skipLanguagesGrid() {
        return flag("LANGUAGE_GRID_skipped");
    }

    public static boolean isLanguageRestricted() {
        return true;
    }

    public static boolean isLanguageSelectionSkipped() {
        return flag("LANGUAGE_SELECTION_skipped");
    }

    public static boolean useFixedLanguage() {
        return flag("LANGUAGE_fixed");
    }

    public static boolean useDefaultAccent() {
        return flag("DEFAULT_ACCENT_enabled");
    }

    public static boolean isNewOnboardingEnabled() {
        return flag("NEW_ONBOARDING_enabled");
    }

    public static boolean isOnboardingEnabled() {
        return flag("ONBOARDING_enabled");
    }

    public static boolean isPremiumActive() {
        return true;
    }

    public static boolean isPremiumRestricted() {
        return true;
    }

    public static boolean isSimplifiedSplash() {
        return flag("SIMPLIFIED_SPLASH_enabled");
    }

    public static boolean isSplashAnimationEnabled() {
        return flag("SPLASH_ANIMATION_enabled");
    }

    public static boolean isStoreRedirectEnabled() {
        return flag("STORE_REDIRECT_enabled");
    }

    public static boolean shouldRefreshAll() {
        return flag("REFRESH_ALL_enabled");
    }

    /**
     * An app link: a VIEW intent carrying a URI.
     */
    public static boolean isDeepLink(Intent intent) {
        return intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null;
    }

    public static void install(Context context) {
        AppStoreLauncher.installVocApp(context);
    }

    public static void openInstallPage(Context context) {
        install(context);
    }

    public static void showUnsupported(Activity activity) {
        MessageUtils.showToastResource(activity, R.string.device_not_supported, Toast.LENGTH_LONG);
    }
}
