/*
 * Handles the list screen's actions for one lesson: opening add and edit, deleting with undo,
 * saving a new order, changing a card's status and reacting to cards added elsewhere. Deletion is
 * deferred. onDeleteRequested remembers the card and its position and shows an undo snackbar. A
 * dismissal not caused by the action starts FlashcardDeleter, while the undo click or a failed
 * delete reinserts the card through updateFlashcardAt. Network calls go through the application's
 * createCallbackService with FlashcardApi. EventBus registration spans onCreate to onDestroy.
 */
package pl.milerio.view.flashcards.list;

import H8.FlashcardDeleter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.os.Bundle;
import android.view.View;

import app.ui.DataCallback;

import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;

import mvp.BasePresenter;

import java.util.List;

import network.ApiCallback;

import api.FlashcardApi;

import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.utils.AnalyticsTracker;

import events.FlashcardAddedEvent;
import events.FlashcardSavedEvent;
import events.FlashcardsChangedEvent;

class FlashcardsListPresenter extends BasePresenter<FlashcardsListView> implements View.OnClickListener {

    private final String lessonName;
    private final String questionLang;
    private final String answerLang;
    private final long lessonId;
    /**
     * The removal waiting for undo, with pendingPosition at -1 when there is none. A new delete
     * request overwrites both, so only the latest removal can be undone.
     */
    private FlashcardModel pendingFlashcard;
    /**
     * Holds only the call from the last saveOrder, which onDestroy cancels.
     */
    private Call pendingDisposable;

    private int pendingPosition = -1;

    private FlashcardDeleter flashcardDeleter;

    FlashcardsListPresenter(long lessonId, String lessonName, String qLang, String aLang, FlashcardsListView view) {
        super(view);
        this.lessonId = lessonId;
        this.lessonName = lessonName;
        this.questionLang = qLang;
        this.answerLang = aLang;
        // One deleter is reused. Its flashcard id is set before each run and read back in
        // DeleteCallback.
        flashcardDeleter = new FlashcardDeleter(new DeleteCallback());
    }

    void onAddFlashcardRequested() {
        // The long lesson id is narrowed to int for the add screen.
        getView().openAddFlashcard((int) lessonId, lessonName, questionLang, answerLang);
    }

    void onDeleteRequested(final FlashcardModel flashcard, int position) {
        pendingFlashcard = flashcard;
        pendingPosition = position;
        // The callback captures this flashcard, so its dismissal deletes this card even if a later
        // request has replaced the pending fields.
        getView().showUndoSnackbar(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                // Only a removal that was not undone is deleted
                if (event != DISMISS_EVENT_ACTION) {
                    deleteFlashcard(flashcard.getId());
                }
            }
        });
    }

    void onEditRequested(FlashcardModel flashcardModel) {
        if (flashcardModel.isCanEdit()) {
            getView().openEditFlashcard(flashcardModel);
        } else {
            getView().showMessage(R.string.error_can_not_edit_crowd_lesson);
        }
    }

    void onBuyImageClicked(FlashcardModel flashcardModel) {
        if (flashcardModel.getQuestion().getLink() != null) {
            AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.FLASHCARDS_LIST, AnalyticsTracker.EventAction.CLICK,
                    "Buy:Image", "flashcards_list_click_buy_image", null);
            getView().openPremium();
        }
    }

    /**
     * Each call replaces pendingDisposable. On error the view shows it, and on success nothing
     * more happens. Example: ids 7, 3, 9 give "[7,3,9]", and an empty list gives "[]".
     */
    void saveOrder(final List<FlashcardModel> items) {
        pendingDisposable = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback() {
            @Override
            public Call createCall(Object apiService) {
                return reorder((FlashcardApi) apiService);
            }

            // Sends the new order as a list of ids in the form [1,2,3]
            private Call reorder(FlashcardApi api) {
                String ids = "[";
                for (int i = 0; i < items.size(); i++) {
                    ids += items.get(i).getId();
                    if (i != items.size() - 1) {
                        ids += ",";
                    }
                }
                ids += "]";

                return api.reorderFlashcards(ids);
            }

            @Override
            public void onSuccess(Object response) {
                onReordered((Void) response);
            }

            private void onReordered(Void response) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Exception ex) {
                getView().showError(ex);
            }
        }, FlashcardApi.class);
    }

    /**
     * Success and failure both post FlashcardsChangedEvent, so subscribers reload in either case.
     */
    public void moveFlashcard(final long id, final int status) {
        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback() {
            @Override
            public Call createCall(Object apiService) {
                return requestMove((FlashcardApi) apiService);
            }

            private Call requestMove(FlashcardApi api) {
                return api.updateStatus(id, status);
            }

            @Override
            public void onSuccess(Object response) {
                onMoved((Void) response);
            }

            private void onMoved(Void response) {
                EventBus.getDefault().post(new FlashcardsChangedEvent());
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Exception ex) {
                EventBus.getDefault().post(new FlashcardsChangedEvent());
            }
        }, FlashcardApi.class);
    }

    private void cancelLoading() {
        if (pendingDisposable != null) {
            pendingDisposable.cancel();
        }
    }

    private void deleteFlashcard(long id) {
        flashcardDeleter.setFlashcardId(id);
        flashcardDeleter.execute();
    }

    /**
     * Does nothing when no removal is pending. The fields are cleared after reinserting, so a
     * second undo click cannot insert the card twice.
     */
    private void applyPendingChange() {
        if (pendingFlashcard != null) {
            getView().updateFlashcardAt(pendingFlashcard, pendingPosition);
            pendingFlashcard = null;
            pendingPosition = -1;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration is needed for onAddFlashcardEvent to receive FlashcardAddedEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        cancelLoading();
        flashcardDeleter.cancel();
    }

    /**
     * Delivered on the main thread because it changes the adapter and scrolls the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddFlashcardEvent(FlashcardAddedEvent event) {
        getView().onFlashcardAdded(event.getFlashcard());
    }

    @Override
    public void onClick(View v) {
        // Reached only as the undo snackbar's action.
        applyPendingChange();
    }

    private class DeleteCallback implements app.ui.DataCallback<Void> {
        @Override
        public void onStart() {

        }

        @Override
        public void onData(Void response) {
            onDeleteSuccess(response);
        }

        private void onDeleteSuccess(Void response) {
            if (getView() != null) {
                getView().updateEmptyState();
            }
            // The id is the one sent to the deleter. The event is posted even
            // when the view is gone.
            EventBus.getDefault().post(new FlashcardSavedEvent(flashcardDeleter.getFlashcardId()));

            // Only the matching pending card is cleared. A pending removal of a different card
            // stays undoable.
            if (pendingFlashcard != null && pendingFlashcard.getId() == flashcardDeleter.getFlashcardId()) {
                pendingFlashcard = null;
                pendingPosition = -1;
            }
        }

        @Override
        public void onError(Exception ex) {
            // Both steps need the view. On failure the pending card is put back in the list.
            if (getView() != null) {
                getView().showError(ex);
                applyPendingChange();
            }
        }
    }
}
