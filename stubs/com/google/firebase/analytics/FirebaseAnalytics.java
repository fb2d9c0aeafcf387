// Stand-in for Firebase Analytics (not served here): keeps the events, user properties and user id it is told in memory.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private final List<Pair<String, Bundle>> events = new ArrayList<>();
    private final Map<String, String> userProperties = new HashMap<>();
    @Nullable
    private String userId;

    private FirebaseAnalytics() {
    }

    @NonNull
    public static synchronized FirebaseAnalytics getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Every event is only kept in memory in this stub; the real library uploads events and drops
     * ones whose names it rejects.
     */
    public synchronized void logEvent(@NonNull String name, @Nullable Bundle params) {
        events.add(new Pair<>(name, params != null ? new Bundle(params) : null));
    }

    public synchronized void setUserProperty(@NonNull String name, @Nullable String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }

    public synchronized void setUserId(@Nullable String id) {
        userId = id;
    }
}
