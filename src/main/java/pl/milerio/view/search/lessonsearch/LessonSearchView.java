/*
 * Lists what LessonSearchPresenter calls on its screen, adding lesson opening to the base view and
 * loading-error contracts.
 */
package pl.milerio.view.search.lessonsearch;

import mvp.BaseView;

import loading.LoadingErrorView;

import pl.milerio.connection.model.LessonModel;

interface LessonSearchView extends BaseView, LoadingErrorView {

    void openLesson(final LessonModel lesson);
}
