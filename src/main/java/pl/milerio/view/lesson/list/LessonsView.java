/*
 * View contract for the lessons list: showing lessons, opening a lesson or the new-lesson screen,
 * button visibility and the restricted-lesson error.
 */
package pl.milerio.view.lesson.list;

import java.util.List;

import mvp.BaseView;

import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.LessonModel;

interface LessonsView extends BaseView {

    void openLesson(LessonModel lessonModel, String folderName);

    void setFabVisible(boolean visible);

    void showItems(List items);

    void openNewLesson(FolderModel folder);

    void showError(Integer message);
}
