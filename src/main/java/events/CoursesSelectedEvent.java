/*
 * Holds one int, coursesToSelect, set once in the constructor and never reassigned.
 */
package events;

/**
 * The number of courses the user may still select.
 */
public class CoursesSelectedEvent {

    private final int coursesToSelect;

    public CoursesSelectedEvent(int coursesToSelect) {
        this.coursesToSelect = coursesToSelect;
    }
}
