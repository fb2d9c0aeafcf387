package events;

/**
 * A course was joined.
 */
public class CourseJoinedEvent {
}
