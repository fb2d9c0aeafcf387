/*
 * Static helper: clear first drops the stored user through the application's user settings, then
 * resets the preferences while keeping those kept as settings.
 */
package session;

import android.content.Context;

import pl.milerio.base.MilerioApplication;
import pl.milerio.utils.AppPreferences;

/**
 * Wipes the local data of the current session (the stored user and the preferences that are not
 * settings), before another account signs in.
 */
public abstract class SessionCleaner {

    public static void clear(Context context) {
        MilerioApplication.getInstance().getUserSettings().clearUserData();
        AppPreferences.resetPreservingSettings(context);
    }
}
