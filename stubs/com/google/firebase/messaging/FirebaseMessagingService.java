// Stand-in for the Firebase Cloud Messaging service (not served here): a message or new token delivered to it by intent runs the app's handler.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FirebaseMessagingService extends Service {
    private static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    private static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    private static final String EXTRA_TOKEN = "token";

    /**
     * A MESSAGING_EVENT intent carries one message in its extras and goes to onMessageReceived; a
     * NEW_TOKEN intent carries the token and goes to onNewToken. The service stops once each is
     * handled.
     */
    @Override
    public final int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // In this stub the handlers run on the main thread that delivers onStartCommand; the real
        // service runs them on a background thread and also handles other event kinds, such as
        // deleted messages.
        if (intent != null) {
            if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                String token = intent.getStringExtra(EXTRA_TOKEN);
                if (token != null) {
                    onNewToken(token);
                }
            } else if (ACTION_MESSAGING_EVENT.equals(intent.getAction()) || "com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
                onMessageReceived(new RemoteMessage(intent.getExtras()));
            }
        }
        stopSelfResult(startId);
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(@NonNull RemoteMessage message) {
    }

    public void onNewToken(@NonNull String token) {
    }
}
