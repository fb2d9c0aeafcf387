/*
 * Maps the device's default language to an integer id from a fixed table, using the English entry
 * for any unlisted language.
 */
package pl.milerio.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class LocaleResourceIds {

    private static final Map<String, Integer> localeResourceIds = new HashMap<String, Integer>() {
        {
            put("en", 974716); // English
            put("es", 974707); // Spanish
            put("fr", 974708); // French
            put("pl", 959577); // Polish
        }
    };

    public static int getLocaleResourceId(Context context) {
        // The language is a lowercase code such as "pl". An unlisted one, such as "de", gets the
        // "en" id.
        String locale = Locale.getDefault().getLanguage();
        Integer localeId;

        if ((localeId = localeResourceIds.get(locale)) != null) {
            return localeId;
        }

        return localeResourceIds.get("en");
    }
}
