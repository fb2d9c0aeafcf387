// Stand-in for the Google Analytics v4 tracker (not served here): keeps every hit it is sent in memory.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final Map<String, String> params = new HashMap<>();
    private final List<Map<String, String>> hits = new ArrayList<>();
    private boolean exceptionReporting;
    private Thread.UncaughtExceptionHandler previousHandler;

    Tracker() {
    }

    public synchronized void set(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    public synchronized String get(String key) {
        return params.get(key);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    /**
     * While enabled, an uncaught exception is sent as a fatal exception hit before the previous
     * handler gets it.
     */
    public synchronized void enableExceptionReporting(boolean enable) {
        if (enable && !exceptionReporting) {
            exceptionReporting = true;
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            final Thread.UncaughtExceptionHandler next = previousHandler;
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                Map<String, String> hit = new HashMap<>();
                hit.put("&t", "exception");
                hit.put("&exd", throwable.getClass().getSimpleName() + " (@" + thread.getName() + ")");
                hit.put("&exf", "1");
                send(hit);
                if (next != null) {
                    next.uncaughtException(thread, throwable);
                }
            });
        } else if (!enable && exceptionReporting) {
            exceptionReporting = false;
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
            previousHandler = null;
        }
    }

    /**
     * A hit is the tracker's own values overlaid with the hit's.
     */
    public synchronized void send(Map<String, String> hit) {
        // Hits are kept here and never dispatched, unlike Google Analytics v4, which sends them to
        // its servers.
        Map<String, String> sent = new HashMap<>(params);
        sent.putAll(hit);
        hits.add(Collections.unmodifiableMap(sent));
    }
}
