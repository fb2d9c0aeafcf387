/*
 * Holds the course passed in at construction and, when created, hands it straight to the view
 * through onCourseLoaded; no loading happens here.
 */
package pl.milerio.view.course.professional.lessons;

import android.os.Bundle;

import mvp.BasePresenter;

import pl.milerio.connection.model.CourseModel;

class LessonsPresenter extends BasePresenter<LessonsView> {

    private CourseModel course;

    public LessonsPresenter(LessonsView view, CourseModel course) {
        super(view);
        this.course = course;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        getView().onCourseLoaded(course);
    }
}
