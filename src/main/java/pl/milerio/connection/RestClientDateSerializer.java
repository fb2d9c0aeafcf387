package pl.milerio.connection;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Serializer/Deserializer for dates.
 * If additional date format must be added, first check if additional pattern must be added, if not:
 * <br/>Modify {@link #createDateFormat()} or {@link #createDateTimeFormat()}.
 */
public class RestClientDateSerializer implements JsonSerializer, JsonDeserializer {
    /**
     * Timezone used for serialization and deserialization
     */
    private static final TimeZone utcZone = TimeZone.getTimeZone("UTC");

    /**
     * Pattern used for deserialization only date
     */
    private static final Pattern datePattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");

    /**
     * Pattern used for deserialization date with time
     */
    private static final Pattern dateTimePattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}");

    /**
     * Creates new simple date format for dates with format yyyy-MM-dd
     *
     * @return {@link DateFormat} for date only with proper timezone
     */
    private static DateFormat createDateFormat() {
        // A new instance is made per call because SimpleDateFormat keeps mutable state and is not
        // thread-safe, so one shared across Gson calls could produce wrong results.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat.setTimeZone(utcZone);
        return dateFormat;
    }

    /**
     * Creates new simple date format for dates with format yyyy-MM-dd HH:mm:ss
     *
     * <b>HOURS IN TIME SHOULD BE WRITTEN IN 24 HOUR FORMAT</b>
     *
     * @return {@link DateFormat} for timestamps with proper timezone
     */
    private static DateFormat createDateTimeFormat() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(utcZone);
        return dateFormat;
    }

    @Override
    public JsonElement serialize(Object object, Type type, JsonSerializationContext jsonSerializationContext) {
        // Any object that is not a Date fails here with ClassCastException.
        return serializeDate((Date) object, type, jsonSerializationContext);
    }

    @Override
    public Date deserialize(JsonElement json, Type type, JsonDeserializationContext jsonDeserializationContext) {
        // Null input and an empty string both map to a null Date rather than an error.
        if (json == null || json.isJsonNull())
            return null;
        String dateString = json.getAsString();

        if (dateString.compareTo("") == 0) {
            return null;
        }

        try {
            // Checked in order, and each pattern must match the whole string. A digits-only value
            // is read as Unix seconds, so "1500" becomes 1500000 ms after the epoch.
            if (datePattern.matcher(dateString).matches()) {
                return createDateFormat().parse(dateString);
            } else if (dateTimePattern.matcher(dateString).matches()) {
                return createDateTimeFormat().parse(dateString);
            } else if (TextUtils.isDigitsOnly(dateString)) {
                // Unix timestamp in seconds
                return new Date(Long.parseLong(dateString) * 1000);
            } else {
                // Any other shape is rejected, including values with a 'T' separator or a zone
                // suffix.
                throw new JsonParseException("Could not parse to date: " + json);
            }
        } catch (ParseException e) {
            // Parse failures are wrapped so callers see JsonParseException. A digit string too
            // long for a long still escapes as NumberFormatException.
            throw new JsonParseException("Could not parse to date: " + json, e);
        }
    }

    public JsonElement serializeDate(Date date, Type type, JsonSerializationContext jsonSerializationContext) {
        Calendar calendar = Calendar.getInstance(utcZone);
        calendar.setTime(date);
        // HOUR_OF_DAY is the 0-23 field, matching HH in the date-time format.
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);
        String stringDate;
        // An instant at exactly midnight UTC, to the second, is written date-only and parses back
        // to that same midnight. Any other time uses the full form. Milliseconds are dropped in
        // both cases.
        if (hours == 0 && minutes == 0 && seconds == 0) {
            stringDate = createDateFormat().format(date);
        } else {
            stringDate = createDateTimeFormat().format(date);
        }
        return new JsonPrimitive(stringDate);
    }
}
