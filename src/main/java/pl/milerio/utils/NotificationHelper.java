/*
 * Builds notifications for the channels named in NotificationChannelType. On Android 8 and later,
 * buildNotification first creates the channel with high importance if the system does not have it
 * yet. Every call then assembles a notification with the given title and text, expandable to the
 * full text, the app's small icon, the default notification sound, the given tap intent and
 * auto-cancel on tap.
 */
package pl.milerio.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import pl.milerio.R;

public abstract class NotificationHelper {

  public static Notification buildNotification(Context context, String title, String text,
                                              NotificationChannelType channelType, PendingIntent pendingIntent) {
    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // The channel is created only once; an existing channel is left as it is, so later changes
      // to its name or importance here do not reach devices that already have it.
      if (notificationManager.getNotificationChannel(channelType.channelId) == null) {
        NotificationChannel channel = new NotificationChannel(channelType.channelId, context.getString(channelType.channelNameResId), NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(channel);
      }
    }

    return new NotificationCompat.Builder(context, channelType.channelId)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
            .setSmallIcon(R.drawable.ic_notification)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build();
  }

  /**
   * Each constant pairs the channel id sent to the system with the string resource shown as the
   * channel name; changing an id makes a separate channel on its next use.
   */
  public enum NotificationChannelType {
    REMINDERS(
            "reminder_channel",
            R.string.reminder_channel_name
    ),
    WIDGET(
            "widget_channel",
            R.string.widget_channel_name
    ),
    OFFERS(
            "offers_channel",
            R.string.offers_channel_name
    );

    public String channelId;
    public int channelNameResId;

    NotificationChannelType(String channelId, int channelNameResId) {
      this.channelId = channelId;
      this.channelNameResId = channelNameResId;
    }
  }
}
