/*
 * Holds one folder and applies settings changes optimistically: the folder and the view are
 * updated at once, then a request sends the new value. On failure the previous value is restored
 * in both and an error is shown. On success a FolderChangedEvent is posted on the default
 * EventBus. Pending requests are cancelled in onDestroy.
 */
package pl.milerio.view.course.settings;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.util.Log;

import network.ApiCallback;

import api.FolderApi;

import mvp.BasePresenter;

import retrofit2.Call;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.FolderModel;

import events.FolderChangedEvent;

class CourseSettingsPresenter extends BasePresenter<CourseSettingsView> {

    private static final String TAG = "a";

    /**
     * The same instance the fragment saves in onSaveInstanceState, so local changes survive
     * recreation.
     */
    private final FolderModel folder;

    /**
     * Latest update request of each kind; a newer change replaces the reference, so only the
     * latest one is cancelled on destroy.
     */
    private Call countRequest;
    private Call randomRequest;

    CourseSettingsPresenter(FolderModel folder, CourseSettingsView view) {
        super(view);
        this.folder = folder;
    }

    public FolderModel getFolder() {
        return folder;
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        getView().showNewFlashcardCount(folder.getNewFlashcards());
        getView().showRandomOrder(folder.isRand());
    }

    void openNewFlashcardPicker() {
        getView().showNewFlashcardPicker(folder.getNewFlashcards());
    }

    void openOrderMenu() {
        getView().showOrderMenu();
    }

    /**
     * Remembers the old count for rollback: changing 10 to 20 shows 20 immediately, and the folder
     * and summary revert to 10 if the request fails.
     */
    void setNewFlashcardCount(int newFlashcardCount) {
        int previousNewCount = folder.getNewFlashcards();
        folder.setNewFlashcards(newFlashcardCount);

        getView().showNewFlashcardCount(newFlashcardCount);
        updateNewFlashcards(previousNewCount, newFlashcardCount);
    }

    void setRandomOrder(boolean random) {
        boolean previousRandom = folder.isRand();
        folder.setRand(random);

        getView().showRandomOrder(random);
        updateRandomOrder(previousRandom, random);
    }

    private void updateNewFlashcards(final int previousNewCount, final int newCount) {
        countRequest = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<FolderApi, Void>() {
            @Override
            public Call createCall(FolderApi api) {
                return api.updateNewCount(folder.getId(), newCount);
            }

            @Override
            public void onSuccess(Void voidResult) {
                folder.setNewFlashcards(newCount);
                EventBus.getDefault().post(new FolderChangedEvent());
            }

            @Override
            public void onError(Exception exception) {
                Log.e(TAG, "Update count of flashcards failed", exception);

                folder.setNewFlashcards(previousNewCount);

                // The view may already be detached when the reply arrives, so it is updated only
                // if still present.
                if (getView() != null) {
                    getView().showNewFlashcardCount(previousNewCount);
                    getView().showUpdateError();
                }
            }

            @Override
            public void onCancel() {
            }
        }, FolderApi.class);
    }

    private void updateRandomOrder(final boolean previousRandom, final boolean random) {
        randomRequest = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<FolderApi, Void>() {

            @Override
            public Call createCall(FolderApi api) {
                return api.updateRandom(folder.getId(), random);
            }

            @Override
            public void onSuccess(Void voidResult) {
                folder.setRand(random);
                EventBus.getDefault().post(new FolderChangedEvent());
            }

            @Override
            public void onError(Exception error) {
                Log.e(TAG, "Update choose new flashcards order failed", error);

                // Same rollback as for the count: the folder and the title return to the previous
                // order.
                folder.setRand(previousRandom);

                if (getView() != null) {
                    getView().showRandomOrder(previousRandom);
                    getView().showUpdateError();
                }
            }

            @Override
            public void onCancel() {
            }
        }, FolderApi.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels whichever update is still tracked; a field left null means that request was
        // never started.
        if (countRequest != null) {
            countRequest.cancel();
        }
        if (randomRequest != null) {
            randomRequest.cancel();
        }
    }
}
