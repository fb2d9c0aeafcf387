/*
 * Immutable pair of a timestamp and a count; only the timestamp has a getter.
 */
package app.view;

public class TimedItem {
    private final long timestamp;

    private final int count;

    public TimedItem(long timestamp, int count) {
        this.timestamp = timestamp;
        this.count = count;
    }

    public long getTimestamp() {
        return timestamp;
    }

}
