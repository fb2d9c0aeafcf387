/*
 * Wraps one int count set by the constructor and returned unchanged by getCount.
 */
package events;

/**
 * The user has this many courses.
 */
public class CoursesCountEvent {

    private final int count;

    public CoursesCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
