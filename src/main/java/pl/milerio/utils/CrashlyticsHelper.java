package pl.milerio.utils;

import com.google.firebase.crashlytics.a_2;

public abstract class CrashlyticsHelper {

    /**
     * key is passed together with the fixed string INTERFACE_LANGUAGE.
     */
    public static void setLanguageKey(String key) {
        a_2.a().e("INTERFACE_LANGUAGE", key);
    }
}
