/*
 * Drives the add-flashcard screen on top of the shared editor presenter. It checks a draft, posts
 * it to the flashcard API under the current lesson and sends the outcome to the view. On create it
 * may request suggestions, and it always loads items. A save starts in loadImage. That either goes
 * through the image-file path, which ends in onImageSaved, or goes straight to createFlashcard.
 * The saveInProgress flag blocks a second save while one is pending, and onDestroy cancels both
 * pending calls.
 */
package pl.milerio.view.flashcards.add;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

import api.FlashcardApi;

import events.LessonChangedEvent;

import network.ApiCallback;

import org.greenrobot.eventbus.EventBus;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.IdModel;
import pl.milerio.connection.model.LanguageModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.AnalyticsTracker.EventAction;
import pl.milerio.utils.AnalyticsTracker.EventCategory;
import pl.milerio.utils.FeatureFlags;
import pl.milerio.utils.LanguagesAssistant;
import pl.milerio.view.flashcards.FlashcardEditorPresenter;

import retrofit2.Call;

import app.ui.DataCallback;

class AddFlashcardPresenter extends FlashcardEditorPresenter {
    /**
     * Pending suggestions request, kept so onDestroy can cancel it.
     */
    private Call loadTask;
    /**
     * Pending create request, also cancelled from onDestroy.
     */
    private Call createTask;

    private final String questionText;
    private final String answerText;
    private final boolean loadLessonsOnStart;
    /**
     * Set once a create call has been queued, and cleared on that call's success or error. While
     * it is true, loadImage ignores further save requests. onCancel does not clear it.
     */
    private boolean saveInProgress = false;

    AddFlashcardPresenter(int lessonId,
                          String questionText,
                          String questionLang,
                          String answerLang,
                          String answerText,
                          boolean loadLessonsOnStart,
                          AddFlashcardView view) {
        super(lessonId, questionLang, answerLang, view);
        this.questionText = questionText;
        this.answerText = answerText;
        this.loadLessonsOnStart = loadLessonsOnStart;
        setScreenName("Add Flashcard");
    }

    private void cancelCreate() {
        if (createTask != null) {
            createTask.cancel();
        }
    }

    private void cancelLoad() {
        if (loadTask != null) {
            loadTask.cancel();
        }
    }

    /**
     * Requests suggestions for the current lesson id with the argument 2 and passes the returned
     * list to the view. Errors and cancellation are ignored, so in those cases the view simply
     * gets no suggestions.
     */
    private void loadLessons() {
        loadTask = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<FlashcardApi, List<LessonModel>>(){

            @Override
            public Call createCall(FlashcardApi api) {
                return api.getSuggestedFlashcards(getLessonId(), 2);
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onSuccess(List<LessonModel> data) {
                ((AddFlashcardView) getView()).showSuggestions(data);
            }
        }, FlashcardApi.class);
    }

    /**
     * Does nothing unless validateInput accepts the draft. With a lesson id above zero it queues
     * the create call. With zero or a negative id no request is made, and initSuggestions is
     * called instead.
     */
    private void createFlashcard(final FlashcardDraft draft, final boolean continueAdding, String imageUrl) {
        if (validateInput(draft)) {
            if (getLessonId() > 0) {
                createTask = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<FlashcardApi, IdModel>(){

                    @Override
                    public Call createCall(FlashcardApi api) {
                        String questionLang = draft.questionLanguage;
                        String answerLang = draft.answerLanguage;
                        String hint = draft.exampleSentence;
                        String questionImg = draft.imageUrl;

                        // Both the draft's own image URL and the separately passed imageUrl are
                        // sent. The last argument is null here.
                        return api.createFlashcard(getLessonId(), draft.questionText, draft.answerText, questionLang, answerLang, hint, questionImg, imageUrl, null);
                    }

                    @Override
                    public void onError(Exception e) {
                        saveInProgress = false;
                        ((AddFlashcardView) getView()).hideLoading();
                        AddFlashcardPresenter.this.handleError(e);
                    }

                    @Override
                    public void onCancel() {
                        if (getView() != null) {
                            ((AddFlashcardView) getView()).hideLoading();
                        }
                    }

                    @Override
                    public void onSuccess(IdModel data) {
                        // Stores the language pair of this successful save as the last-used pair.
                        settings.setLastAnswerLanguage(getAnswerLanguageCode());
                        settings.setLastQuestionLanguage(getQuestionLanguageCode());

                        AnalyticsTracker.trackEventWithValue(EventCategory.FLASHCARD, EventAction.CLICK, "Create", "flashcard_click_create", null);

                        // The counter is incremented before the check, so the milestone events
                        // fire on the save that brings the count to exactly 10 and not on later
                        // saves.
                        MilerioApplication.getInstance().getUserSettings().incrementFlashcardCount();
                        if (MilerioApplication.getInstance().getUserSettings().getFlashcardCount() == 10) {
                            AnalyticsTracker.trackEventWithValue(EventCategory.FLASHCARD, EventAction.CHOICE, "Added 10th flashcard", "flashcard_choice_added_10th_flashcard", null);
                            AnalyticsTracker.logFacebookEvent("fb_mobile_level_achieved");
                        }

                        ((AddFlashcardView) getView()).hideLoading();
                        // The stay-on-screen setting picks which confirmation the view shows. In
                        // both branches the view is closed afterwards.
                        if (MilerioApplication.getInstance().getUserSettings().isStayOnScreen()) {
                            ((AddFlashcardView)getView()).prepareRedirect();
                            ((AddFlashcardView)getView()).showCreatedFlashcard(getLessonId(), questionText, answerText, getQuestionLanguageCode(), getAnswerLanguageCode());
                        } else {
                            ((AddFlashcardView)getView()).showCreatedAndContinue(getLessonId(), questionText, answerText, continueAdding);
                        }
                        ((AddFlashcardView) getView()).close();
                        // Tells subscribers on the default EventBus that this lesson's content
                        // changed.
                        EventBus.getDefault().post(new LessonChangedEvent(getLessonId()));
                        saveInProgress = false;
                    }
                }, FlashcardApi.class);
                saveInProgress = true;
            } else {
                initSuggestions();
            }
        }
    }

    /**
     * Returns false after telling the view what blocks the save. Empty question or answer text is
     * checked first. Then, only when the language-check flag is on, it checks that both language
     * codes resolve in the LanguagesAssistant and are available. With the flag off, any non-empty
     * pair passes.
     */
    private boolean validateInput(FlashcardDraft draft) {
        if (TextUtils.isEmpty(draft.questionText) || TextUtils.isEmpty(draft.answerText)) {
            ((AddFlashcardView) getView()).showEmptyFields();
            return false;
        } else if (FeatureFlags.isLanguageCheckRequired()) {
            LanguagesAssistant languagesAssistant = MilerioApplication.getInstance().getLanguagesAssistant();
            LanguageModel questionModel = languagesAssistant.findLanguageByCode(getQuestionLanguageCode());
            LanguageModel answerModel = languagesAssistant.findLanguageByCode(getAnswerLanguageCode());

            if (questionModel != null && answerModel != null && questionModel.isAvailable() && answerModel.isAvailable()) {
                return true;
            } else {
                ((AddFlashcardView) getView()).showLanguagesUnavailable();
                return false;
            }
        }

        return true;
    }

    /**
     * Selects the first lesson in the inherited lessons list whose answer and question codes both
     * equal the current ones. If either code or the list is null, or nothing matches, the view is
     * told to select null. Example: with question code "de" and answer code "en", a lesson with
     * qLang "de" and aLang "en" matches, but one with the codes swapped does not.
     */
    public void selectMatchingLesson() {
        if (getAnswerLanguageCode() != null && getQuestionLanguageCode() != null && lessons != null) {
            for (LessonModel lesson: lessons) {
                if (lesson.getaLang().equals(getAnswerLanguageCode()) && lesson.getqLang().equals(getQuestionLanguageCode())) {
                    ((AddFlashcardView) getView()).selectLesson(lesson);
                    return;
                }
            }
        }

        ((AddFlashcardView) getView()).selectLesson(null);
    }

    @Override
    protected DataCallback createDataSource() {
        // Supplies the callback the base presenter uses for its own create flow. On data it opens
        // the editor with the returned id.
        return new CreateListener();
    }

    @Override
    protected void onImageSaved(FlashcardDraft draft, String imageUrl) {
        // Once a picked image has been stored, creation continues with its URL. On this path
        // continueAdding is always false.
        createFlashcard(draft, false, imageUrl);
    }

    @Override
    protected void loadImage(FlashcardDraft draft, boolean continueAdding, Context context) {
        // Save requests are dropped while a previous create is pending, which keeps repeated
        // requests from creating duplicate flashcards.
        if (!saveInProgress) {
            if (getImageUri() != null) {
                loadImageFile(draft, context);
            } else {
                createFlashcard(draft, continueAdding, getImageUrl());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels both pending calls after the base teardown. Each cancel is skipped if that call
        // was never started.
        cancelCreate();
        cancelLoad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Suggestions are requested only when the launcher asked for them. Items are loaded in
        // every case.
        if (loadLessonsOnStart) {
            loadLessons();
        }

        loadItems();
    }

    /**
     * Callback returned by createDataSource. It shows a saving indicator on start, and on success
     * opens the editor for the new id, marked as new.
     */
    private class CreateListener implements DataCallback<IdModel> {
        @Override
        public void onStart() {
            ((AddFlashcardView) getView()).showLoading(R.string.label_saving);
        }

        @Override
        public void onData(IdModel idModel) {
            ((AddFlashcardView) getView()).hideLoading();
            ((AddFlashcardView) getView()).openFlashcardEditor(idModel.getId(), true);
        }

        @Override
        public void onError(Exception e) {
            ((AddFlashcardView) getView()).hideLoading();
            handleError(e);
        }
    }
}
