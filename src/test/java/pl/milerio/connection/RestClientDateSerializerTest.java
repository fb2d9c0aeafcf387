/*
 * Pins down how RestClientDateSerializer, registered as a Gson type adapter for Date, converts
 * between JSON strings and dates. The tests cover which string shapes it reads, how it chooses
 * between date-only and full output, and that any other shape throws JsonParseException.
 */
package pl.milerio.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.junit.Test;

import java.util.Date;

import pl.milerio.AppTestBase;

/** Dates as the app's Gson reads and writes them (registered as network.ApiFactory registers it). */
public class RestClientDateSerializerTest extends AppTestBase {

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new RestClientDateSerializer()).create();

    @Test
    public void readsTheThreeFormsTheServerSends() {
        // 86400000 ms is exactly one day after the epoch, so the date-only form maps to the start
        // of that day.
        assertEquals(86400000L, gson.fromJson("\"1970-01-02\"", Date.class).getTime());
        // 3723000 ms is 1 h + 2 min + 3 s (3600 + 120 + 3 = 3723 s), which matches the 01:02:03
        // time part.
        assertEquals(86400000L + 3723000L, gson.fromJson("\"1970-01-02 01:02:03\"", Date.class).getTime());
        // A bare number is read as seconds: 1500 × 1000 = 1500000 ms.
        assertEquals(1500000L, gson.fromJson("\"1500\"", Date.class).getTime());
        assertNull(gson.fromJson("\"\"", Date.class));
    }

    @Test
    public void writesMidnightAsDateOnlyAndOtherTimesInFull() {
        // A time that falls exactly on a day boundary is written without its time part; any other
        // time gets the full form.
        assertEquals("\"1970-01-02\"", gson.toJson(new Date(86400000L), Date.class));
        assertEquals("\"1970-01-02 01:02:03\"", gson.toJson(new Date(86400000L + 3723000L), Date.class));
    }

    @Test(expected = JsonParseException.class)
    public void rejectsOtherShapes() {
        gson.fromJson("\"1970-01-02T01:02:03Z\"", Date.class);
    }
}
