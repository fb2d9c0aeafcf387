package pl.milerio.utils;

import com.google.gson.i_2;

/**
 * Null-safe reads: a missing element yields null, 0, 0.0 or false instead of throwing.
 */
public abstract class JsonHelper {

    public static String asString(i_2 jsonElement) {
        return jsonElement != null ? jsonElement.n() : null;
    }

    public static int asInt(i_2 jsonElement) {
        return jsonElement != null ? jsonElement.c() : 0;
    }

    public static double asDouble(i_2 jsonElement) {
        return jsonElement != null ? jsonElement.b() : 0;
    }

    public static boolean asBoolean(i_2 jsonElement) {
        return jsonElement != null && jsonElement.a();
    }
}
