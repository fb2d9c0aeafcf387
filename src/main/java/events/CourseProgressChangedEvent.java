/*
 * Wraps a single int count, fixed at construction and read back through getCount.
 */
package events;

/**
 * The count of courses with progress changed.
 */
public class CourseProgressChangedEvent {

    private final int count;

    public CourseProgressChangedEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
