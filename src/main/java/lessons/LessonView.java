/*
 * Extends BaseView, so implementers also supply showError and showLoading; the methods cover
 * reading and clearing the title, the privacy controls, the folder list and two kinds of progress.
 */
package lessons;

import java.util.List;

import mvp.BaseView;

import pl.milerio.connection.model.FolderModel;

/**
 * View side of BaseLessonPresenter: the lesson name, its privacy switch and the folder spinner of
 * the new-lesson and edit-lesson screens. Spinner entry 0 stands for a new folder.
 */
public interface LessonView extends BaseView {

    String getLessonTitle();

    void clearLessonTitle();

    boolean isPrivate();

    void setPrivate(boolean isPrivate);

    void setPublicEnabled(boolean enabled);

    /**
     * Takes a raw List, so the element type is not checked at compile time.
     */
    void showCourses(List userCourses);

    void selectFolder(FolderModel folder);

    void onFolderAdded(FolderModel folder);

    void showAddFolderDialog();

    void showPrivateLessonRestriction();

    void showNoPremiumDialog(String errorMessage);

    void showProgress(int msgId);

    void hideProgress();

    /**
     * Ends every loading state the screen shows.
     */
    void hideLoading();

    void finishActivity();
}
