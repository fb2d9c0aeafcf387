/*
 * Turns BootReceiver on or off at the package-manager level without killing the app process.
 * PackageManager keeps the setting across restarts until it is changed again.
 */
package pl.milerio.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import pl.milerio.receiver.BootReceiver;

public abstract class BootReceiverToggle {

    public static void disableBootReceiver(Context context) {
        // Once disabled, the system does not deliver broadcasts to BootReceiver until
        // enableBootReceiver runs.
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    public static void enableBootReceiver(Context context) {
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }
}
