/*
 * Presenter for the lesson editor. saveLesson sends the title and privacy flag through the app's
 * callback service. On success it either starts a new lesson flow, when the selected folder
 * differs from the original, or closes the screen. It then stores the privacy setting and posts a
 * LessonChangedEvent. deleteLesson sends a delete request and, on success, posts a
 * LessonDeletedEvent and closes the screen. Only the save request is kept in pendingRequest, which
 * onDestroy cancels.
 */
package pl.milerio.view.lesson.edit;

import android.os.Bundle;

import network.ApiCallback;

import api.LessonApi;
import api.LessonEditApi;

import org.greenrobot.eventbus.EventBus;
import events.LessonChangedEvent;
import events.LessonDeletedEvent;
import retrofit2.Call;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.view.lesson.base.BaseLessonPresenter;

class EditLessonPresenter extends BaseLessonPresenter<EditLessonView> {
    private final int lessonId;
    private final FolderModel folder;
    /**
     * Holds the last save call so onDestroy can cancel it, and a later saveLesson replaces it.
     */
    private Call pendingRequest;

    EditLessonPresenter(EditLessonView view, int lessonId, String lessonName, FolderModel folder) {
        super(view, AnalyticsTracker.EventCategory.EDIT_LESSON);
        this.lessonId = lessonId;
        this.folder = folder;
        setScreenName("Edit Lesson");
    }

    void deleteLesson() {
        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback() {
            @Override
            public Call createCall(Object api) {
                return deleteCall((LessonApi) api);
            }

            @Override
            public void onSuccess(Object result) {
                onDeleted((Void) result);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Exception ex) {
                ((EditLessonView) getView()).showError(ex);
            }
        }, LessonApi.class);
    }

    private Call deleteCall(LessonApi api) {
        return api.deleteLesson(lessonId);
    }

    private void onDeleted(Void result) {
        EventBus.getDefault().post(new LessonDeletedEvent(lessonId));
        ((EditLessonView) getView()).finishActivity();
    }

    void saveLesson() {
        pendingRequest = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback() {
            @Override
            public Call createCall(Object api) {
                return updateCall((LessonEditApi) api);
            }

            @Override
            public void onSuccess(Object result) {
                onUpdated((Void) result);
            }

            @Override
            public void onCancel() {
                ((EditLessonView) getView()).hideProgress();
            }

            @Override
            public void onError(Exception ex) {
                ((EditLessonView) getView()).hideProgress();
                handleError(ex);
            }
        }, LessonEditApi.class);
        ((EditLessonView) getView()).showProgress(R.string.loading);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelPending();
    }

    private Call updateCall(LessonEditApi api) {
        return api.updateLesson(lessonId, getTitleText(), isPrivateLesson(), null, null);
    }

    private void onUpdated(Void aVoid) {
        if (isFolderChanged()) {
            // On this path the screen is not finished here; onLessonCreated finishes it once the
            // base class reports a created lesson.
            startNewLesson(lessonId, "manually");
        } else {
            ((EditLessonView) getView()).hideProgress();
            ((EditLessonView) getView()).finishActivity();
        }
        // These two steps run after either branch, so they run even though the screen may already
        // be finishing.
        savePrivacySetting();
        EventBus.getDefault().post(new LessonChangedEvent(lessonId));
    }

    private void cancelPending() {
        Call p = pendingRequest;
        if (p != null) p.cancel();
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        ((EditLessonView) getView()).setPublicEnabled(settings.getUserPremium().isValid());
    }

    @Override
    protected void onLessonCreated(int lessonId) {
        ((EditLessonView) getView()).finishActivity();
    }

    private boolean isFolderChanged() {
        // For example, original folder id 4 and selected id 7 gives true, no selection gives false
        // even with an original folder, and any selection with no original folder gives true.
        return getSelectedFolder() != null && (folder == null || getSelectedFolder().getId() != folder.getId());
    }
}
