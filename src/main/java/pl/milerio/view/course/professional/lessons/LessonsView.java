/*
 * Callback through which LessonsPresenter delivers the course whose lessons are shown.
 */
package pl.milerio.view.course.professional.lessons;

import pl.milerio.connection.model.CourseModel;

interface LessonsView {

    void onCourseLoaded(CourseModel course);

}
