/*
 * Callbacks the course selection presenter uses to show loading, the available courses and
 * languages, how many courses are left to pick, and how many were saved.
 */
package pl.milerio.view.course.professional.selectcourses;

import java.util.List;

/**
 * The course selection screen, driven by SelectCoursesPresenter.
 */
public interface SelectCoursesView {

    void showProgress();

    void hideProgress();

    void finishScreen();

    void showMessage(String msg);

    void showCourses(List selectedCourses, List languages);

    void showCoursesToSelectCount(int count);

    void showCoursesSavedMessage(int count);
}
