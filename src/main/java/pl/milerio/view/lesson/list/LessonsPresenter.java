/*
 * Loads the lessons of one folder and reloads them when bus events show that the folder's content
 * may have changed. It registers on the default EventBus in onCreate and unregisters and cancels
 * the latest request in onDestroy, so events reach it only between those calls. Each load shows
 * the progress bar, requests the folder's sets and, if the view still exists, passes public then
 * restricted lessons to the view. A tap opens a lesson or, for a restricted one without access,
 * reports it through showError.
 */
package pl.milerio.view.lesson.list;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import network.ApiCallback;

import api.FolderApi;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import mvp.BasePresenter;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.connection.model.LessonsContainerModel;

import events.AddLessonToFolderEvent;

import events.CourseEvent;
import events.FoldersFetchedEvent;
import events.LessonDeletedEvent;
import events.LessonUnassignedEvent;

class LessonsPresenter extends BasePresenter {

    /**
     * Used by the reload handlers, which read its id without a null check.
     */
    private final FolderModel folder;
    private Call subscription;

    LessonsPresenter(LessonsView view, FolderModel folder) {
        super(view);
        this.folder = folder;
    }

    private boolean isFolderOrMySets() {
        return folder != null && (folder.isFolder() || folder.isMySets());
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        ((LessonsView) getView()).setFabVisible(isFolderOrMySets());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From here on, the Subscribe methods below receive events on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Unregistering comes first, so no event can start a new load after the cancel.
        cancelSubscription();
        super.onDestroy();
    }

    private void cancelSubscription() {
        if (subscription != null) {
            subscription.cancel();
        }
    }

    public void loadLessons() {
        ((LessonsView) getView()).showLoading(true);
        // Each load overwrites subscription, so only the latest request can be cancelled in
        // onDestroy.
        subscription =
                MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback() {
                    @Override
                    public Call createCall(Object api) {
                        return ((FolderApi) api).getFolderSets(folder.getId(), ImageSizesModel.SIZE_256);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // The response can arrive after the view is gone; the result is then
                        // dropped.
                        if (getView() != null) {
                            LessonsContainerModel lessons = (LessonsContainerModel) result;
                            List<LessonModel> items = new ArrayList<>();
                            // Public lessons come first. For example, 3 public and 2 restricted
                            // give 5 items, with the restricted ones at indices 3 and 4.
                            items.addAll(lessons.getPublicLessons());
                            items.addAll(lessons.getRestrictedLessons());
                            ((LessonsView) getView()).showItems(items);
                            ((LessonsView) getView()).showLoading(false);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (getView() != null) {
                            ((LessonsView) getView()).showError(e);
                            ((LessonsView) getView()).showLoading(false);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }

                }, FolderApi.class);
    }

    public boolean isMySetsFolder() {
        return folder != null && folder.isMySets();
    }

    void openNewLesson() {
        ((LessonsView) getView()).openNewLesson(folder);
    }

    void onLessonClicked(LessonModel lesson) {
        // A lesson is blocked only when it is both restricted and without access, the same rule
        // the adapter uses for its name colour.
        if (!lesson.isAccess() && lesson.isRestricted()) {
            ((LessonsView) getView()).showError(lesson.getFromPackage());
        } else {
            ((LessonsView) getView()).openLesson(lesson, folder.getName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddLessonToFolderEvent(AddLessonToFolderEvent addLessonToFolderEvent) {
        // Reloads only when the event names this folder's id.
        if (addLessonToFolderEvent.getFolderId() == folder.getId()) {
            loadLessons();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseBought(CourseEvent courseEvent) {
        // Every course purchase reloads, whatever the folder.
        loadLessons();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeteleFromFolder(LessonUnassignedEvent lessonUnassignedEvent) {
        // Reloads only when the lesson was removed from this folder.
        if (lessonUnassignedEvent.getFolderId() == folder.getId()) {
            loadLessons();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetFolders(FoldersFetchedEvent folderEvent) {
        boolean isReload = false;
        // The loop variable shadows the field, hence this.folder. The break stops at the first
        // match, so a fetched list containing this folder's id triggers a single load.
        for (FolderModel folder : (List<FolderModel>) folderEvent.getFolders()) {
            if (folder.getId() == this.folder.getId()) {
                isReload = true;
                break;
            }
        }
        if (isReload)
            loadLessons();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonDeleted(LessonDeletedEvent lessonDeletedEvent) {
        // Every deleted lesson reloads, whatever the folder.
        loadLessons();
    }
}
