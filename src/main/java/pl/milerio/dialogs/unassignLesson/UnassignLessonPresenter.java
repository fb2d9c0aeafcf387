/*
 * Runs the request that removes a lesson from a folder and reports the outcome to the dialog view.
 * unassignLesson shows loading and builds a callback whose createCall issues the folder API call.
 * It stores the returned call so onDestroy can cancel it. On success the view hides loading and is
 * told the lesson was unassigned, then a LessonUnassignedEvent carrying both ids is posted on the
 * default event bus; on error the view hides loading and shows the exception.
 */
package pl.milerio.dialogs.unassignLesson;

import org.greenrobot.eventbus.EventBus;

import mvp.BasePresenter;

import network.ApiCallback;

import api.FolderApi;

import retrofit2.Call;

import pl.milerio.base.MilerioApplication;

import events.LessonUnassignedEvent;

import contracts.UnassignLessonView;

public class UnassignLessonPresenter extends BasePresenter {

    /**
     * Holds the most recent request and is replaced on each unassignLesson call.
     */
    private Call pendingRequest;

    public UnassignLessonPresenter(final UnassignLessonView view) {
        super(view);
    }

    @Override
    public void onDestroy() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        super.onDestroy();
    }

    void unassignLesson(final int folderId, final int lessonId) {
        ((UnassignLessonView) getView()).showLoading();
        pendingRequest = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback() {

            @Override
            public Call createCall(Object folderApi) {
                return unassignRequest((FolderApi) folderApi);
            }

            @Override
            public void onSuccess(Object result) {
                handleUnassigned((Void) result);
            }

            @Override
            public void onError(Exception ex) {
                ((UnassignLessonView) getView()).hideLoading();
                ((UnassignLessonView) getView()).showError(ex);
            }

            @Override
            public void onCancel() {

            }

            public Call unassignRequest(FolderApi folderApi) {
                return folderApi.removeSetFromFolder(folderId, lessonId);
            }

            public void handleUnassigned(Void result) {
                ((UnassignLessonView) getView()).hideLoading();
                ((UnassignLessonView) getView()).onLessonUnassigned();
                // Posted after the view callbacks so subscribers elsewhere learn which folder and
                // lesson changed.
                EventBus.getDefault().post(new LessonUnassignedEvent(folderId, lessonId));
            }
        }, FolderApi.class);
    }
}
