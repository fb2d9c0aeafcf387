/*
 * Tags later Crashlytics reports with the given string under the INTERFACE_LANGUAGE custom key.
 */
package pl.milerio.utils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public abstract class CrashlyticsHelper {

    public static void setLanguageKey(String key) {
        FirebaseCrashlytics.getInstance().setCustomKey("INTERFACE_LANGUAGE", key);
    }
}
