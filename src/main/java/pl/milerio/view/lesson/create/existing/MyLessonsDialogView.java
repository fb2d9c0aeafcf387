package pl.milerio.view.lesson.create.existing;

import java.util.List;

import mvp.BaseView;

/**
 * Adds the empty-state toggle and the lesson list to BaseView. It shows for both a failed load and an empty list.
 */
interface MyLessonsDialogView extends BaseView {
    void showEmptyState(boolean isEmptyViewVisible);

    void displayLessons(List lessons);
}
