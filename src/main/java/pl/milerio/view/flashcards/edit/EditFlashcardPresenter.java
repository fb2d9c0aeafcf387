/*
 * Presenter for editing an existing flashcard. The constructor seeds the shared editor state from
 * the model: the lesson id, the question language and the first answer's language, the text flags
 * and the current image. It also prepares a FlashcardDeleter keyed to the flashcard id and
 * reporting to SaveListener. A save goes through loadImage, and optionally through image storage
 * ending in onImageSaved, then reaches updateFlashcard. That either updates in place or, when the
 * lesson changed, creates a copy in the new lesson and runs a fresh FlashcardDeleter on the
 * original id.
 */
package pl.milerio.view.flashcards.edit;

import H8.FlashcardDeleter;

import android.content.Context;
import android.os.Bundle;

import api.FlashcardApi;

import events.FlashcardSavedEvent;
import events.FlashcardUpdatedEvent;
import events.LessonChangedEvent;

import network.ApiCallback;

import org.greenrobot.eventbus.EventBus;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.IdModel;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.AnalyticsTracker.EventAction;
import pl.milerio.utils.AnalyticsTracker.EventCategory;
import pl.milerio.view.flashcards.FlashcardEditorPresenter;

import retrofit2.Call;

import app.ui.DataCallback;

class EditFlashcardPresenter extends FlashcardEditorPresenter {
    /**
     * Replaced on a successful move by a deleter with its own callback, so after a move both
     * reload and onDestroy use that newer instance.
     */
    private FlashcardDeleter flashcardLoader;
    private Call updateTask;
    private Call moveTask;

    private final FlashcardModel flashcard;

    EditFlashcardPresenter(FlashcardModel flashcard, EditView view) {
        super((int)flashcard.getLessonId(), flashcard.getQuestion().getMeta().getLang(),
                flashcard.getAnswers().get(0).getMeta().getLang(), view);
        this.flashcard = flashcard;
        // The model already holds text on both sides, so both flags start true.
        hasQuestionText = true;
        hasAnswerText = true;
        // Seeds the editor with the flashcard's current question image URL.
        setImageUrl(flashcard.getQuestion().getImage(), false, true);

        flashcardLoader = new FlashcardDeleter(new SaveListener());
        flashcardLoader.setFlashcardId(flashcard.getId());
        // Sets the same lesson id the constructor gave to super, so updateFlashcard sees no change
        // until another id is set.
        setLessonId((int)flashcard.getLessonId());
        setScreenName("Edit Flashcard");
    }

    private void cancelTasks() {
        if (updateTask != null) {
            updateTask.cancel();
        }

        if (moveTask != null) {
            moveTask.cancel();
        }
    }

    /**
     * Runs the current FlashcardDeleter: the constructor's one with SaveListener, or the one made
     * after a move.
     */
    void reload() {
        flashcardLoader.execute();
    }

    /**
     * Compares the model's lesson id with the selected one. Equal ids send an update for this
     * flashcard id, and different ids go to moveFlashcard. The saving indicator is shown after
     * either branch.
     */
    private void updateFlashcard(final FlashcardDraft draft, final String imageUrl) {
        // a changed lesson means the flashcard is recreated in the new lesson
        if (flashcard.getLessonId() != getLessonId()) {
            moveFlashcard(draft, imageUrl);
        } else {
            updateTask = MilerioApplication
                    .getInstance()
                    .getEventBus()
                    .createCallbackService(new ApiCallback<FlashcardApi, Void>() {
                        @Override
                        public void onCancel() {
                            if (getView() != null) {
                                ((EditView) getView()).hideLoading();
                            }
                        }

                        @Override
                        public Call createCall(FlashcardApi api) {
                            String questionLang = draft.questionLanguage;
                            String answerLang = draft.answerLanguage;
                            String hint = draft.exampleSentence;
                            String questionImg = draft.imageUrl;

                            return api.updateFlashcard(flashcard.getId(), draft.questionText, draft.answerText, questionLang, answerLang, hint, questionImg, imageUrl, null);
                        }

                        @Override
                        public void onError(Exception e) {
                            if (getView() != null) {
                                ((EditView) getView()).hideLoading();
                            }
                            EditFlashcardPresenter.this.handleError(e);
                        }

                        @Override
                        public void onSuccess(Void data) {
                            AnalyticsTracker.trackEventWithValue(EventCategory.FLASHCARD, EventAction.CLICK, "Edit", "flashcard_click_edit", null);
                            if (getView() != null) {
                                ((EditView) getView()).hideLoading();
                                ((EditView) getView()).finish();
                            }
                            // Tells subscribers this flashcard id was updated. The post happens
                            // even when the view is already gone.
                            EventBus.getDefault().post(new FlashcardUpdatedEvent(flashcard.getId()));
                        }
                    }, FlashcardApi.class);
        }

        ((EditView) getView()).showLoading(R.string.label_saving);
    }

    private void moveFlashcard(final FlashcardDraft draft, final String imageUrl) {
        // A lesson id of zero or below sends no request and calls initSuggestions instead.
        if (getLessonId() > 0) {
            moveTask = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<FlashcardApi, IdModel>(){
                @Override
                public void onCancel() {
                    if (getView() != null) {
                        ((EditView) getView()).hideLoading();
                    }
                }

                @Override
                public Call createCall(FlashcardApi api) {
                    String questionLang = draft.questionLanguage;
                    String answerLang = draft.answerLanguage;
                    String hint = draft.exampleSentence;
                    String questionImg = draft.imageUrl;

                    return api.createFlashcard(getLessonId(), draft.questionText, draft.answerText, questionLang, answerLang, hint, questionImg, imageUrl, null);
                }

                @Override
                public void onError(Exception e) {
                    ((EditView) getView()).hideLoading();
                    EditFlashcardPresenter.this.handleError(e);
                }

                @Override
                public void onSuccess(IdModel data) {
                    // the copy now exists in the new lesson, so the original flashcard is removed
                    flashcardLoader = new FlashcardDeleter(new DataCallback<Void>() {
                        @Override
                        public void onStart() {}

                        @Override
                        public void onData(Void data) {
                            ((EditView) getView()).hideLoading();
                            ((EditView) getView()).finish();
                            // flashcardLoader here is the new deleter, whose id was set to the
                            // original flashcard's id before it ran.
                            EventBus.getDefault().post(new FlashcardSavedEvent(flashcardLoader.getFlashcardId()));
                        }

                        @Override
                        public void onError(Exception e) {
                            if (getView() != null) {
                                ((EditView) getView()).hideLoading();
                                ((EditView) getView()).showError(e);
                            }
                        }
                    });
                    flashcardLoader.setFlashcardId(flashcard.getId());
                    // The target lesson's change is announced as soon as the copy exists, before
                    // the deleter for the original finishes.
                    EventBus.getDefault().post(new LessonChangedEvent(getLessonId()));
                    flashcardLoader.execute();
                }
            }, FlashcardApi.class);

            ((EditView) getView()).showLoading(R.string.label_saving);
        } else {
            initSuggestions();
        }
    }

    /**
     * Callback for the constructor's deleter. It shows a sync indicator, and on success finishes
     * the view and posts a saved event with the deleter's flashcard id.
     */
    private class SaveListener implements DataCallback<Void> {
        @Override
        public void onStart() {
            ((EditView) getView()).showLoading(R.string.progress_sync);
        }

        @Override
        public void onData(Void v) {
            ((EditView) getView()).hideLoading();
            ((EditView) getView()).finish();
            EventBus.getDefault().post(new FlashcardSavedEvent(flashcardLoader.getFlashcardId()));
        }

        @Override
        public void onError(Exception e) {
            // The view may already be gone when the error arrives, hence the null check.
            if (getView() != null) {
                ((EditView) getView()).hideLoading();
                ((EditView) getView()).showError(e);
            }
        }
    }

    /**
     * Asks the view to show its delete confirmation, which the fragment implements in refresh.
     */
    void requestDelete() {
        ((EditView) getView()).refresh();
    }

    FlashcardModel getFlashcardModel() {
        return flashcard;
    }

    @Override
    protected DataCallback createDataSource() {
        return new CreateListener();
    }

    @Override
    protected void onImageSaved(FlashcardDraft draft, String imageUrl) {
        // Continues the save with the URL of the stored image.
        updateFlashcard(draft, imageUrl);
    }

    @Override
    protected void loadImage(FlashcardDraft draft, boolean continueAdding, Context context) {
        // With no new local image, the save continues with the stored image URL.
        if (getImageUri() != null) {
            loadImageFile(draft, context);
        } else {
            updateFlashcard(draft, getImageUrl());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTasks();
        // Cancels whichever deleter is current: the original one, or the one made after a move.
        flashcardLoader.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadItems();
    }

    /**
     * Returned by createDataSource. On success it opens the editor with the new id, and the
     * fragment turns that call into saveToLesson.
     */
    private class CreateListener implements DataCallback<IdModel> {
        @Override
        public void onStart() {
            ((EditView) getView()).showLoading(R.string.label_saving);
        }

        @Override
        public void onData(IdModel idModel) {
            ((EditView) getView()).hideLoading();
            ((EditView) getView()).openFlashcardEditor(idModel.getId(), true);
        }

        @Override
        public void onError(Exception e) {
            ((EditView) getView()).hideLoading();
            handleError(e);
        }
    }
}
