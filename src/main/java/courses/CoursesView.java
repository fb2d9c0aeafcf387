/*
 * Callbacks of the course list screen: a progress message by resource id, errors, the loaded rows
 * and a count of courses to select.
 */
package courses;

import java.util.List;

/**
 * The professional courses list, driven by CourseListPresenter.
 */
public interface CoursesView {

    void showProgress(int msgId);

    void hideProgress();

    void showError(Exception e);

    /**
     * expandedHeaders are the language codes whose groups start expanded; items are the rows in
     * display order.
     */
    void onCoursesLoaded(List expandedHeaders, List items);

    void setCoursesToSelect(int count);
}
