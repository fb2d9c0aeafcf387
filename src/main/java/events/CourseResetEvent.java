package events;

/**
 * The progress of a course was reset.
 */
public class CourseResetEvent {
}
