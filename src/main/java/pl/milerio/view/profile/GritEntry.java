/*
 * An immutable pair of a day and its grit value.
 */
package pl.milerio.view.profile;

import java.util.Date;

/**
 * One day of the learning streak: its date and how the day went (the server's grit value).
 */
public class GritEntry {

    private final Date date;
    private final Integer type;

    public GritEntry(Date date, Integer type) {
        this.date = date;
        this.type = type;
    }

    public Date getDate() {
        return date;
    }

    /**
     * The stored Integer is unboxed here, so the entry must be built with a non-null type.
     */
    public int getType() {
        return type;
    }
}
