/*
 * An empty name gets showNameError, before any request is sent.
 */
package naminglesson;

/**
 * View side of NamingLessonPresenter.
 */
public interface NamingLessonView {

    void onLessonNamed();

    void showNameError();

    void showError(Exception error);
}
