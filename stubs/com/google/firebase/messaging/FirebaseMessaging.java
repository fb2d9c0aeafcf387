// Stand-in for Firebase Cloud Messaging (not served here): the registration token is a string generated on this device.
package com.google.firebase.messaging;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.SecureRandom;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private final SecureRandom random = new SecureRandom();
    private String token;

    private FirebaseMessaging() {
    }

    @NonNull
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /**
     * The same token until deleteToken; the first call after that generates a new one.
     */
    @NonNull
    public Task<String> getToken() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        source.setResult(currentToken());
        return source.getTask();
    }

    @NonNull
    public Task<Void> deleteToken() {
        synchronized (this) {
            token = null;
        }
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }

    private synchronized String currentToken() {
        if (token == null) {
            // In this stub the token is made on the device and known to no server, and both tasks
            // are complete at once; the real library gets the token from Firebase servers
            // asynchronously.
            token = randomPart(16) + ":" + randomPart(105);
        }
        return token;
    }

    private String randomPart(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
