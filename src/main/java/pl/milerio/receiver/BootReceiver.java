package pl.milerio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pl.milerio.utils.ReminderAlarms;

/**
 * Alarms do not survive a reboot: after BOOT_COMPLETED the learning reminder is scheduled again.
 * Enabled only while an alarm is set (see BootReceiverToggle).
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            ReminderAlarms.rescheduleReminders();
        }
    }
}
