package events;

import java.util.List;
import pl.milerio.connection.model.CourseModel;

/**
 * The course list was loaded.
 */
public class CoursesLoadedEvent {

    private final List<CourseModel> courses;

    public CoursesLoadedEvent(List<CourseModel> courses) {
        this.courses = courses;
    }
}
