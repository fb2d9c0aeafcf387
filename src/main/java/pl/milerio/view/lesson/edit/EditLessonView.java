package pl.milerio.view.lesson.edit;

import mvp.BaseView;

/**
 * Adds no methods. The presenter casts its view to this type for close, progress and error calls.
 */
interface EditLessonView extends BaseView {
}
