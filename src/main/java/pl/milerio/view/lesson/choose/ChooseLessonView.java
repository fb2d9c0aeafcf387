package pl.milerio.view.lesson.choose;

import mvp.BaseView;

/**
 * Declares no methods of its own. The presenter reaches the fragment only through what BaseView
 * declares.
 */
interface ChooseLessonView extends BaseView {
}
