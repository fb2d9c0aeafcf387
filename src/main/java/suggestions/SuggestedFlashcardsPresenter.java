/*
 * Lists the flashcards suggested for one lesson and copies a chosen one into it. onCreate starts
 * the first load. Choosing a suggestion creates a new flashcard through FlashcardApi; on success
 * it posts FlashcardAddedEvent on the default EventBus, tells the view the row is done and loads
 * again. Each running request is kept in loadCall or addCall so onDestroy can cancel it. Every
 * callback checks getView() for null before touching the view.
 */
package suggestions;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import api.FlashcardApi;
import events.FlashcardAddedEvent;
import mvp.BasePresenter;
import network.ApiCallback;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.exception.MilerioResponseException;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.IdModel;
import pl.milerio.connection.model.PageModel;
import pl.milerio.utils.ErrorMessages;
import retrofit2.Call;

/**
 * Loads the flashcards suggested for one lesson and adds a chosen one to that lesson. An added
 * flashcard is posted as FlashcardAddedEvent, and the next suggestions are loaded.
 */
public class SuggestedFlashcardsPresenter extends BasePresenter<SuggestedFlashcardsView> {

    /**
     * This is sent as the count with every getSuggestedFlashcards request, and the view can read
     * it through getVisibleItemCount.
     */
    private static final int VISIBLE_ITEM_COUNT = 3;

    private final long lessonId;
    /**
     * Each field holds only the latest call of its kind, since a newer load or add replaces the
     * reference. onDestroy cancels only those two.
     */
    private Call loadCall;
    private Call addCall;

    public SuggestedFlashcardsPresenter(long lessonId, SuggestedFlashcardsView view) {
        super(view);
        this.lessonId = lessonId;
    }

    public int getVisibleItemCount() {
        return VISIBLE_ITEM_COUNT;
    }

    private void loadSuggestions() {
        // There is no null check here: the callers are onCreate and an onSuccess that has already
        // checked the view.
        getView().showLoading();
        loadCall = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<FlashcardApi, List<FlashcardModel>>() {
            @Override
            public Call createCall(FlashcardApi api) {
                return api.getSuggestedFlashcards(lessonId, VISIBLE_ITEM_COUNT);
            }

            @Override
            public void onSuccess(List<FlashcardModel> flashcards) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showFlashcards(flashcards);
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Exception e) {
                // Without suggestions the section is hidden.
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showFlashcards(null);
                }
            }
        }, FlashcardApi.class);
    }

    /**
     * Copies the suggestion, with its first answer, into the lesson.
     */
    public void onFlashcardSelected(final FlashcardModel flashcard, final int position) {
        // The new flashcard takes the suggestion's question and only its first answer; further
        // answers are not sent.
        final PageModel question = flashcard.getQuestion();
        final PageModel answer = flashcard.getAnswers().get(0);
        addCall = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<FlashcardApi, IdModel>() {
            @Override
            public Call createCall(FlashcardApi api) {
                // Text, first example, hint and image are passed as pairs, question before answer
                // in each pair. firstExample sends null for a page without examples.
                return api.createFlashcard(lessonId, question.getText(), answer.getText(),
                        firstExample(question), firstExample(answer), question.getHint(), answer.getHint(),
                        question.getImage(), answer.getImage());
            }

            @Override
            public void onSuccess(IdModel id) {
                // The suggestion object itself becomes the added flashcard. It takes the server's
                // new id and this lesson's id before it is posted, so subscribers receive a
                // flashcard of this lesson.
                flashcard.setId(id.getId());
                flashcard.setLessonId(lessonId);
                // The event is posted even when the view is already gone; only the view updates
                // and the reload depend on it.
                EventBus.getDefault().post(new FlashcardAddedEvent(flashcard));
                if (getView() != null) {
                    getView().onLoadingFinished(position);
                    // Each successful add is followed by a fresh load, started only while a view
                    // is attached.
                    loadSuggestions();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Exception e) {
                if (getView() != null) {
                    // onLoadingFinished is called on every failure, so the row is usable again
                    // whatever the error.
                    getView().onLoadingFinished(position);
                    // Only a response exception flagged as no-premium shows a dialog, with the
                    // text ErrorMessages makes from it. Other errors pass silently.
                    if (e instanceof MilerioResponseException && ((MilerioResponseException) e).isNoPremium()) {
                        getView().showPremiumDialog(ErrorMessages.getResponseErrorText(e));
                    }
                }
            }
        }, FlashcardApi.class);
    }

    private static String firstExample(PageModel page) {
        // Returns null for a null or empty examples list, otherwise element 0. For example, ["a",
        // "b"] gives "a", and [] gives null.
        return page.getExamples() != null && !page.getExamples().isEmpty() ? page.getExamples().get(0) : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadSuggestions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null reference means that kind of call never started.
        if (loadCall != null) {
            loadCall.cancel();
        }
        if (addCall != null) {
            addCall.cancel();
        }
    }
}
