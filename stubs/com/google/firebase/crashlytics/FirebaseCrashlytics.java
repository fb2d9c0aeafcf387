// Stand-in for Firebase Crashlytics (not served here): keeps the keys, user id and exceptions it is told in memory.
package com.google.firebase.crashlytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;

    private final Map<String, String> customKeys = new HashMap<>();
    private final List<Throwable> recordedExceptions = new ArrayList<>();
    @Nullable
    private String userId;

    private FirebaseCrashlytics() {
    }

    @NonNull
    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public synchronized void setCustomKey(@NonNull String key, @NonNull String value) {
        customKeys.put(key, value);
    }

    public synchronized void setUserId(@NonNull String identifier) {
        userId = identifier;
    }

    public synchronized void recordException(@NonNull Throwable throwable) {
        recordedExceptions.add(throwable);
    }

    /**
     * Empty in this stub, so the setting changes nothing; the real library stores it and starts or
     * stops sending reports.
     */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
    }
}
