/*
 * Course row of view type 0 that carries only the CourseModel passed in.
 */
package courseitems;

import pl.milerio.connection.model.CourseModel;

public class CourseItem extends AdapterItem {

    private final CourseModel course;

    public CourseItem(CourseModel course) {
        this.course = course;
    }

    public CourseModel getCourse() {
        return course;
    }

    @Override
    public int getType() {
        return 0;
    }
}
