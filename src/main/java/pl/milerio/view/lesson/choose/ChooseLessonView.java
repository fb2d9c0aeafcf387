package pl.milerio.view.lesson.choose;

import java.util.List;

import mvp.BaseView;

/**
 * Declares only showLessons of its own. The presenter reaches the fragment through it and what
 * BaseView declares.
 */
interface ChooseLessonView extends BaseView {

    void showLessons(List lessons);
}
