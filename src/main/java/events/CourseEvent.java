/*
 * Carries a boxed course id set once in the constructor; the getter returns it unchanged, null
 * included.
 */
package events;

/**
 * A course was bought; the id is 0 when the purchase was not for one course.
 */
public class CourseEvent {

    private final Integer courseId;

    public CourseEvent(Integer courseId) {
        this.courseId = courseId;
    }

    public Integer getCourseId() {
        return courseId;
    }
}
