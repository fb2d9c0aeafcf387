/*
 * Base class for typed access to one private SharedPreferences file named after the app package.
 * Subclasses read and write through the protected helpers. Missing keys give -1, null or false
 * depending on the getter. Dates are stored as epoch milliseconds, and objects as JSON produced by
 * a Gson instance with custom adapters for Date, PremiumModel and FolderModel. Every writer except
 * putLong commits synchronously, and putObjectInEditor lets several writes share one editor.
 */
package pl.milerio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import pl.milerio.connection.RestClientDateSerializer;
import pl.milerio.connection.deserializer.FolderDeserializer;
import pl.milerio.connection.deserializer.PremiumDeserializer;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.PremiumModel;

public abstract class PreferencesStore {

    /**
     * Static field that every constructor call overwrites, although all instances compute the same
     * package-based name.
     */
    private static String prefsName;
    private SharedPreferences prefs;
    private final Gson gson;
    private Context context;

    PreferencesStore(Context context) {
        prefsName = context.getPackageName() + ".SHARED_PREFS";
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Object reads and writes share this Gson instance, so its adapters shape both the stored
        // JSON and how it is parsed back.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, new RestClientDateSerializer());
        gsonBuilder.registerTypeAdapter(PremiumModel.class, new PremiumDeserializer());
        gsonBuilder.registerTypeAdapter(FolderModel.class, new FolderDeserializer());
        gson = gsonBuilder.create();

        this.context = context;
    }

    /**
     * Raw map of every stored entry, including JSON strings written by putObject.
     */
    protected Map getAllEntries() {
        return prefs.getAll();
    }

    protected boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    protected boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    protected Context getContext() {
        return context;
    }

    protected Date getDate(String key) {
        // -1 marks a missing date, so a key with no value returns null; a date stored as exactly
        // -1 ms would also read back as null.
        long dateMillis = prefs.getLong(key, -1);
        if (dateMillis == -1) {
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateMillis);

        return cal.getTime();
    }

    protected SharedPreferences.Editor edit() {
        return prefs.edit();
    }

    protected float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    protected int getInt(String key) {
        // A missing key gives -1, not 0.
        return getInt(key, -1);
    }

    protected int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    protected long getLong(String key) {
        return prefs.getLong(key, -1);
    }

    protected <T> T getObject(String key, Class<T> theClass) {
        // A missing key yields a null string, for which Gson returns null, so callers must handle
        // a null object.
        String json = prefs.getString(key, null);
        return deserialize(json, theClass);
    }

    protected String getString(String key) {
        return prefs.getString(key, null);
    }

    protected String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    protected <T> T deserialize(String json, Class<T> theClass) {
        return gson.fromJson(json, theClass);
    }

    /**
     * commit() writes synchronously and blocks the calling thread; putLong uses apply() instead,
     * which returns before the write finishes.
     */
    protected void remove(String key) {
        SharedPreferences.Editor editor = edit();
        editor.remove(key);
        editor.commit();
    }

    protected void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    protected void putDate(String key, Date date) {
        SharedPreferences.Editor editor = edit();
        // The date must not be null, since getTime is called on it directly.
        editor.putLong(key, date.getTime());
        editor.commit();
    }

    protected void putFloat(String key, float value) {
        SharedPreferences.Editor editor = edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    protected void putInt(String key, int value) {
        SharedPreferences.Editor editor = edit();
        editor.putInt(key, value);
        editor.commit();
    }

    protected void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    protected void putObject(String key, Object value) {
        SharedPreferences.Editor editor = edit();
        putObjectInEditor(key, value, editor);
        editor.commit();
    }

    /**
     * Only adds the JSON to the editor; the caller commits or applies, which allows several
     * objects to be written in one batch.
     */
    protected void putObjectInEditor(String key, Object value, SharedPreferences.Editor editor) {
        editor.putString(key, gson.toJson(value));
    }

    protected void putString(String key, String value) {
        SharedPreferences.Editor editor = edit();
        editor.putString(key, value);
        editor.commit();
    }
}
