// Stand-in for Firebase Remote Config (not served here): returns the defaults the app sets, and a fetch gives back those defaults.
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    private static final Pattern TRUE_REGEX = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE_REGEX = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched;
    private final Map<String, String> active = new HashMap<>();
    private long lastFetchTimeMillis = -1;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    @NonNull
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * The activated value, else the default, else "".
     */
    @NonNull
    public synchronized String getString(@NonNull String key) {
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    public boolean getBoolean(@NonNull String key) {
        String value = getString(key);
        if (TRUE_REGEX.matcher(value).matches()) {
            return true;
        }
        if (FALSE_REGEX.matcher(value).matches()) {
            return false;
        }
        return DEFAULT_VALUE_FOR_BOOLEAN;
    }

    public long getLong(@NonNull String key) {
        String value = getString(key).trim();
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return DEFAULT_VALUE_FOR_LONG;
        }
    }

    /**
     * There is no config server here, so a fetch gives back the defaults set so far. A fetch within
     * the minimum interval of the last one reuses what that one gave.
     */
    @NonNull
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        synchronized (this) {
            long now = System.currentTimeMillis();
            if (fetched == null || lastFetchTimeMillis < 0 || now - lastFetchTimeMillis >= minimumFetchIntervalInSeconds * 1000L) {
                // This stub has no server, so a fetch copies the defaults as they stand; the real
                // library downloads values from the server and keeps the defaults apart as the
                // fallback.
                fetched = new HashMap<>(defaults);
                lastFetchTimeMillis = now;
            }
        }
        return completed(null);
    }

    /**
     * Makes the fetched values the active ones. The task's result tells whether they changed.
     */
    @NonNull
    public Task<Boolean> activate() {
        boolean changed;
        synchronized (this) {
            changed = fetched != null && !fetched.equals(active);
            if (changed) {
                active.clear();
                active.putAll(fetched);
            }
        }
        return completed(changed);
    }

    @NonNull
    public synchronized FirebaseRemoteConfigInfo getInfo() {
        final FirebaseRemoteConfigSettings current = settings;
        return () -> current;
    }

    @NonNull
    public Task<Void> setConfigSettingsAsync(@NonNull FirebaseRemoteConfigSettings settings) {
        synchronized (this) {
            this.settings = settings;
        }
        return completed(null);
    }

    @NonNull
    public Task<Void> setDefaultsAsync(@NonNull Map<String, Object> defaults) {
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            Object value = entry.getValue();
            values.put(entry.getKey(), value instanceof byte[] ? new String((byte[]) value) : String.valueOf(value));
        }
        setDefaults(values);
        return completed(null);
    }

    private synchronized void setDefaults(Map<String, String> values) {
        defaults.clear();
        defaults.putAll(values);
    }

    private static <T> Task<T> completed(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }
}
