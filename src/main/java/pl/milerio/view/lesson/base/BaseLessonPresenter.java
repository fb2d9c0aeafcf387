/*
 * Holds the lesson form's state and the network work shared by lesson screens: the selected
 * folder, the loaded folder list, and loaders that create a lesson, create a folder and check a
 * folder. Results come back through inner callback classes that update the LessonView. Folder
 * creation chains into a reload of the folder list before the new folder is selected. Subclasses
 * decide what follows a created lesson through onLessonCreated, and both the selected folder and
 * the folder list are saved and restored across recreation.
 */
package pl.milerio.view.lesson.base;

import android.os.Bundle;

import api.FolderApi;

import org.greenrobot.eventbus.EventBus;

import app.ui.DataCallback;
import app.ui.EmptyDataCallback;

import events.FolderCreatedEvent;

import java.util.List;

import lessons.FolderDeleteRequest;
import folder.FolderRepository;
import lessons.LessonView;

import mvp.BasePresenter;

import network.ApiCallback;

import org.parceler.Parcels;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.exception.MilerioResponseException;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.IdModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.UserSettings;

import retrofit2.Call;

public abstract class BaseLessonPresenter<V extends LessonView> extends BasePresenter<V> {
    /**
     * The current folder; null until one is picked, restored or created, and its id is sent with
     * each new lesson.
     */
    private FolderModel folder;
    /**
     * The last loaded folder list, kept so it can be saved and shown again after recreation.
     */
    private List folders;
    private final AnalyticsTracker.EventCategory screenType;
    private final LessonCreateRequest lessonRequest;
    private final FolderRepository folderCreateRequest;
    private final FolderDeleteRequest folderDeleteRequest;
    /**
     * The folder-list call from loadFolders, cancelled in onDestroy; each loadFolders call
     * replaces it.
     */
    private Call pendingRequest;

    protected UserSettings settings;

    /**
     * Receives the id returned by the server, after the last used folder has been stored.
     */
    protected abstract void onLessonCreated(int lessonId);

    public BaseLessonPresenter(V view, AnalyticsTracker.EventCategory screenType) {
        super(view);
        this.screenType = screenType;
        // Each loader gets an inner callback class, so its results can reach this presenter's
        // folder and view.
        lessonRequest = new LessonCreateRequest(new CreateLessonCallback());
        folderCreateRequest = new FolderRepository(new CreateFolderCallback());
        folderDeleteRequest = new FolderDeleteRequest(new FolderLimitCallback());
        settings = MilerioApplication.getInstance().getUserSettings();
    }

    private boolean isResponseError(Exception error) {
        if (error instanceof MilerioResponseException) {
            MilerioResponseException er = (MilerioResponseException) error;
            // Only a no-premium server response counts; other exceptions and other server errors
            // return false.
            return er.isNoPremium();
        }
        return false;
    }

    /**
     * Each loader is cancelled and detached from its callback; the folder-list call is cancelled
     * only if loadFolders has run.
     */
    private void cancelRequests() {
        folderCreateRequest.cancelTask();
        folderCreateRequest.detachCallback();
        lessonRequest.cancelTask();
        lessonRequest.detachCallback();
        folderDeleteRequest.cancelTask();
        folderDeleteRequest.detachCallback();
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
    }

    private void showFlashcardLimitRestriction(Exception error) {
        ((LessonView) getView()).showNoPremiumDialog(ErrorMessages.getResponseErrorText(error));
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.PREMIUM_RESTRICTION,
                AnalyticsTracker.EventAction.SHOW,
                "Flashcard limit lesson",
                "no_premium_show_flashcards_limit_lesson",
                null);
    }

    private class CreateLessonCallback implements DataCallback<IdModel> {

        @Override
        public void onStart() {
        }

        @Override
        public void onData(IdModel data) {
            ((LessonView) getView()).hideLoading();
            // The folder selected at the moment the result arrives is stored as the last used one.
            MilerioApplication.getInstance().getUserSettings().setLastUsedFolder(folder);
            onLessonCreated(data.getId());
        }

        @Override
        public void onError(Exception error) {
            ((LessonView) getView()).hideLoading();
            ((LessonView) getView()).showError(error);
        }
    }

    protected void startNewLesson(int lessonTime, String analyticsLabel) {
        // Requires a selected folder, since a null folder throws here. Example: folder id 42 and
        // lessonTime 10 send 42 and 10 to addSetToFolder.
        lessonRequest.setStartTime(folder.getId());
        lessonRequest.setEndTime(lessonTime);
        lessonRequest.startLoading();
        // The label also forms the event name, so label x is logged as new_lesson_click_x.
        AnalyticsTracker.trackEventWithValue(screenType,
                AnalyticsTracker.EventAction.CLICK,
                analyticsLabel,
                "new_lesson_click_" + analyticsLabel,
                null);
    }

    protected void checkSelectedFolder() {
        if (getSelectedFolder() != null) {
            // Nothing is sent without a selected folder; only an error result has an effect,
            // through FolderLimitCallback.
            folderDeleteRequest.setFolderId(getSelectedFolder().getId());
            folderDeleteRequest.startLoading();
        }
    }

    protected String getTitleText() {
        return ((LessonView) getView()).getLessonTitle();
    }

    protected void handleError(Exception error) {
        // A no-premium response shows the premium dialog with the server text and logs the
        // restriction; anything else gets the generic error.
        if (isResponseError(error)) {
            showFlashcardLimitRestriction(error);
        } else {
            ((LessonView) getView()).showError(error);
        }
    }

    protected boolean isPrivateLesson() {
        return ((LessonView) getView()).isPrivate();
    }

    public void loadFolders(final Runnable onLoaded) {
        pendingRequest = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<FolderApi, ListContainerModel>() {
            @Override
            public Call createCall(FolderApi userApi) {
                return requestFolders((FolderApi) userApi);
            }

            public Call requestFolders(FolderApi api) {
                // Requests the user's folders with images at the 256 size.
                return api.getMyFolders(ImageSizesModel.SIZE_256);
            }

            public void handleFolders(ListContainerModel folders) {
                // Stored before the view check, so the list is kept for saving even when no view
                // is attached.
                BaseLessonPresenter.this.folders = folders.getItems();
                if (getView() != null) {
                    ((LessonView) getView()).showCourses(BaseLessonPresenter.this.folders);
                }
                // onLoaded runs even with no view attached; when a view exists it runs after
                // showCourses, so it can rely on the rebuilt adapter.
                if (onLoaded != null) {
                    onLoaded.run();
                }
            }

            @Override
            public void onSuccess(ListContainerModel data) {
                handleFolders(data);
            }

            @Override
            public void onError(Exception error) {
                // The form cannot work without folders, so a failed load shows the error and
                // closes the screen.
                if (getView() != null) {
                    ((LessonView) getView()).showError(error);
                    ((LessonView) getView()).finishActivity();
                }
            }

            @Override
            public void onCancel() {

            }
        }, FolderApi.class);
    }

    private class FolderLimitCallback extends EmptyDataCallback {

        @Override
        public void onError(Exception error) {
            // On a server error the selection is dropped in both the presenter and the view, and
            // the stored last used folder is cleared; other errors are ignored.
            if (error instanceof MilerioResponseException) {
                selectFolder(null, true);
                MilerioApplication.getInstance().getUserSettings().setLastUsedFolder(null);
            }
        }
    }

    void checkPremiumForPrivate(boolean currentState) {
        // Nothing happens for premium users or when currentState is true; only a non-premium user
        // with currentState false is tracked and shown the restriction.
        if (settings.getUserPremium().isValid() || currentState) {
            return;
        }
        AnalyticsTracker.trackEventWithValue(screenType,
                AnalyticsTracker.EventAction.CLICK,
                "Private Lesson Toggle:No Premium",
                "create_lesson_priv_lesson_toggle_no_prem",
                null);
        ((LessonView) getView()).showPrivateLessonRestriction();
    }

    protected void savePrivacySetting() {
        MilerioApplication.getInstance().getUserSettings().setLastUsedIsLessonPrivate(isPrivateLesson());
    }

    void createFolder(String folderName) {
        folderCreateRequest.setName(folderName);
        folderCreateRequest.startLoading();
    }

    protected FolderModel getSelectedFolder() {
        return folder;
    }

    /**
     * false is for choices that already came from the spinner; true also moves the spinner, and a
     * null folder resets it to entry 0.
     */
    public void selectFolder(final FolderModel folder, final boolean needsSelect) {
        this.folder = folder;
        if (needsSelect) {
            ((LessonView) getView()).selectFolder(folder);
        }
    }

    protected String getFolderName() {
        return folder != null ? folder.getName() : null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelRequests();
    }

    private class CreateFolderCallback implements DataCallback<IdModel> {

        @Override
        public void onStart() {
            ((LessonView) getView()).showProgress(R.string.addingNewFolder);
        }

        @Override
        public void onData(IdModel data) {
            onFolderCreated(data);
        }

        public void onFolderCreated(IdModel data) {
            ((LessonView) getView()).hideLoading();
            // A local model is built from the returned id and the name that was sent, without
            // waiting for the reload.
            folder = new FolderModel();
            folder.setId(data.getId());
            folder.setName(folderCreateRequest.getName());
            EventBus.getDefault().post(new FolderCreatedEvent());
            // The view selection waits for the reload because selectFolder searches the adapter by
            // id; before showCourses rebuilds it, the new id is absent and the spinner would reset
            // to entry 0.
            loadFolders(() -> notifyFolderSelected());
        }

        private void notifyFolderSelected() {
            ((LessonView) getView()).selectFolder(folder);
        }

        @Override
        public void onError(Exception error) {
            ((LessonView) getView()).hideLoading();
            // Goes through handleError, so a no-premium response shows the premium dialog.
            handleError(error);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Each key is written only when its value is non-null, and onRestoreInstanceState checks for each
        // key.
        if (folder != null) {
            bundle.putParcelable("STATE_FOLDER", Parcels.wrap(FolderModel.class, folder));
        }
        if (folders != null) {
            bundle.putParcelable("STATE_FOLDERS", Parcels.wrap(folders));
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        if (bundle != null) {
            // Folders are restored before the folder, so showCourses builds the adapter that
            // selectFolder then searches.
            if (bundle.containsKey("STATE_FOLDERS")) {
                folders = (List) Parcels.unwrap(bundle.getParcelable("STATE_FOLDERS"));
                if (folders != null) {
                    ((LessonView) getView()).showCourses(folders);
                }
            }
            if (bundle.containsKey("STATE_FOLDER")) {
                folder = (FolderModel) Parcels.unwrap(bundle.getParcelable("STATE_FOLDER"));
                ((LessonView) getView()).selectFolder(folder);
            }
        }
    }
}
