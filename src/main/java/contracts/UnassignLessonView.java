/*
 * Callbacks for removing a lesson: the result, a failure, and the loading indicator around the
 * request.
 */
package contracts;

/**
 * View side of UnassignLessonPresenter.
 */
public interface UnassignLessonView {

    void onLessonUnassigned();

    void showError(Exception error);

    void showLoading();

    void hideLoading();
}
