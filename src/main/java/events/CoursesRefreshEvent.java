package events;

/**
 * The course lists must be reloaded.
 */
public class CoursesRefreshEvent {
}
