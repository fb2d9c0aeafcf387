package events;

/**
 * A course was deleted.
 */
public class CourseDeletedEvent {
}
