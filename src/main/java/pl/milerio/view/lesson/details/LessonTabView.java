/*
 * Operations that LessonTabPresenter calls on its screen; LessonTabFragment implements them.
 */
package pl.milerio.view.lesson.details;

import pl.milerio.connection.model.LessonModel;

interface LessonTabView {

    void showError(final Exception exception);

    void setLoading(final boolean set);

    void showLesson(final LessonModel lesson);

    void showNotFound();

    void updateFlashcardsTitle(final int size);
}
