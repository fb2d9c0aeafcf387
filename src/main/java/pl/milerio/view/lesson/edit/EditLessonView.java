package pl.milerio.view.lesson.edit;

import lessons.LessonView;

/**
 * Adds no methods. The presenter casts its view to this type for finish, progress and error calls.
 */
interface EditLessonView extends LessonView {
}
