package pl.milerio.view.lesson.create.existing;

import mvp.BaseView;

/**
 * Adds the empty-state toggle to BaseView. It shows for both a failed load and an empty list.
 */
interface MyLessonsDialogView extends BaseView {
    void showEmptyState(boolean isEmptyViewVisible);
}
