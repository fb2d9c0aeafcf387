/*
 * Null-tolerant readers for Gson elements: a Java null or JSON null element yields null, 0, 0.0 or
 * false instead of throwing. Any other element goes through Gson's getAs conversion, which can
 * throw for an incompatible type.
 */
package pl.milerio.utils;

import com.google.gson.JsonElement;

public abstract class JsonHelper {

    public static String asString(JsonElement jsonElement) {
        return jsonElement != null && !jsonElement.isJsonNull() ? jsonElement.getAsString() : null;
    }

    public static int asInt(JsonElement jsonElement) {
        return jsonElement != null && !jsonElement.isJsonNull() ? jsonElement.getAsInt() : 0;
    }

    public static double asDouble(JsonElement jsonElement) {
        return jsonElement != null && !jsonElement.isJsonNull() ? jsonElement.getAsDouble() : 0;
    }

    public static boolean asBoolean(JsonElement jsonElement) {
        return jsonElement != null && !jsonElement.isJsonNull() && jsonElement.getAsBoolean();
    }
}
