// Stand-in for Firebase Cloud Messaging messages (not served here): a message read from the extras of the intent that delivers it.
package com.google.firebase.messaging;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private static final String NOTIFICATION_PREFIX = "gcm.notification.";

    private final Bundle bundle;
    private Map<String, String> data;
    private Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle != null ? new Bundle(bundle) : new Bundle();
    }

    /**
     * The message's own key-value pairs: every string extra except the ones the delivery uses.
     */
    @NonNull
    public synchronized Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    map.put(key, (String) value);
                }
            }
            data = Collections.unmodifiableMap(map);
        }
        return data;
    }

    /**
     * Present only when the message carries a notification part (a title or a body).
     */
    @Nullable
    public synchronized Notification getNotification() {
        if (notification == null && (bundle.containsKey(NOTIFICATION_PREFIX + "title") || bundle.containsKey(NOTIFICATION_PREFIX + "body"))) {
            notification = new Notification(bundle.getString(NOTIFICATION_PREFIX + "title"), bundle.getString(NOTIFICATION_PREFIX + "body"));
        }
        return notification;
    }

    /**
     * This stub keeps only title and body; the real notification also carries fields such as icon,
     * sound, tag and click action.
     */
    public static class Notification {
        @Nullable
        private final String title;
        @Nullable
        private final String body;

        private Notification(@Nullable String title, @Nullable String body) {
            this.title = title;
            this.body = body;
        }

        @Nullable
        public String getTitle() {
            return title;
        }

        @Nullable
        public String getBody() {
            return body;
        }
    }
}
