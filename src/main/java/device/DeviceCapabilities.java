/*
 * Every check here gives the same answer: true only on Android 8.0 (API 26) or later, when the
 * package runs as an instant app.
 */
package device;

import android.content.Context;
import android.os.Build;

/**
 * Checks for the instant app: a run without installing, from which the user is offered to install
 * the full app. Everything else counts as the installed app.
 */
public abstract class DeviceCapabilities {

    public static boolean isSupported(Context context) {
        // The version test comes first because isInstantApp does not exist before API 26, and
        // short-circuiting keeps it from being called there.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getPackageManager().isInstantApp();
    }

    public static boolean isInstallAppSupported(Context context) {
        return isSupported(context);
    }

    public static boolean canInstallApp(Context context) {
        return isSupported(context);
    }

    public static boolean isRestrictedDevice(Context context) {
        return isSupported(context);
    }
}
