/*
 * Builds a locale from the interface language stored by LanguagesAssistant and applies it both
 * process-wide and to the given context's resources.
 */
package pl.milerio.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public abstract class LocaleUtils {

    /**
     * Sets the interface language chosen in the app as the locale of the context's resources and
     * as the default locale. The returned context carries the same configuration.
     */
    public static Context applyLocale(Context context) {
        Locale locale = new Locale(LanguagesAssistant.toIso2Code(LanguagesAssistant.getInterfaceLanguageOrDefault()));
        Locale.setDefault(locale);

        // The current configuration is copied so that only the locale changes; updateConfiguration
        // alters the existing resources in place, while createConfigurationContext gives a new
        // context for callers that use the returned value.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());

        return context.createConfigurationContext(configuration);
    }
}
