/*
 * Filters a lesson's flashcards into a hard set, a new set or the full list, and asks the quiz
 * view to show a card for the matching launch source. When the requested count is zero or less, it
 * hides progress instead. It also shows either a lesson or a progress state. Deletion goes through
 * a callback service made by the application's event bus, and success posts a LessonDeletedEvent
 * on the default EventBus. Any call held in the two call fields is cancelled in onStop.
 */
package pl.milerio.view.lesson.details;

import app.quiz.lesson.QuizView;

import java.util.ArrayList;
import java.util.List;

import network.ApiCallback;

import api.LessonApi;

import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;

import mvp.BasePresenter;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.view.flashcards.quiz.QuizActivity;

import events.LessonDeletedEvent;

/**
 * Presenter of the lesson details screen.
 */
class LessonDetailsPresenter extends BasePresenter {

    /**
     * Fixed at construction; it is the id sent to the delete request and carried in the deleted
     * event.
     */
    private final int lessonId;

    /**
     * Handles to in-flight requests, kept so onStop can cancel them; each stays null until a call
     * is stored in it.
     */
    private Call hardQuizSubscription;
    private Call deleteSubscription;

    LessonDetailsPresenter(final QuizView v, final int lessonId) {
        super(v);
        this.lessonId = lessonId;
        setScreenName("Lesson Details");
    }

    /**
     * Keeps only flashcards whose isHard() is true, in lesson order; a null flashcard list gives
     * an empty list, and a null lesson makes the whole call do nothing.
     */
    void openHardFlashcardsQuiz(final LessonModel lessonModel, final int withCount) {
        if (lessonModel != null) {
            final List<FlashcardModel> hardFlashcards = new ArrayList<>();
            if (lessonModel.getFlashcards() != null) {
                for (final FlashcardModel flashcardModel : lessonModel.getFlashcards()) {
                    if (flashcardModel.isHard()) {
                        hardFlashcards.add(flashcardModel);
                    }
                }
            }
            openQuiz(withCount, hardFlashcards, QuizActivity.LaunchSource.HARD_FLASHCARDS);
        }
    }

    /**
     * withCount alone picks the outcome: with withCount 0 or below, the view's progress is hidden
     * and no card is shown; with, say, 5, the view shows a card tagged with launchSource;
     * flashcards may be null.
     */
    private void openQuiz(final int withCount, final List flashcards, QuizActivity.LaunchSource launchSource) {
        if (withCount > 0) {
            if (flashcards != null && flashcards.size() == withCount) {
                ((QuizView) getView()).showCard(launchSource);

            } else {
                ((QuizView) getView()).showCard(launchSource);

            }
        } else {
            ((QuizView) getView()).hideProgress();
        }
    }

    /**
     * Same filtering as the hard quiz, but on isNew(); a null list yields an empty list and a null
     * lesson does nothing.
     */
    void openNewFlashcardsQuiz(final LessonModel lessonModel, final int withCount) {
        if (lessonModel != null) {
            final List<FlashcardModel> newFlashcards = new ArrayList<>();
            if (lessonModel.getFlashcards() != null) {
                for (final FlashcardModel flashcardModel : lessonModel.getFlashcards()) {
                    if (flashcardModel.isNew()) {
                        newFlashcards.add(flashcardModel);
                    }
                }
            }
            openQuiz(withCount, newFlashcards, QuizActivity.LaunchSource.NEW_FLASHCARDS);
        }
    }

    /**
     * Passes the lesson's full flashcard list unfiltered, possibly null, which openQuiz accepts.
     */
    void openOtherQuiz(final LessonModel lessonModel, final int withCount) {

        if (lessonModel != null) {
            openQuiz(withCount, lessonModel.getFlashcards(), QuizActivity.LaunchSource.OTHER);
        }
    }

    /**
     * A null model is treated as not yet loaded, so a progress state with a string resource is
     * shown in place of the lesson.
     */
    void displayLesson(final LessonModel model) {
        if (model == null) {
            ((QuizView) getView()).showProgress(2131952274);
        } else {
            ((QuizView) getView()).showLesson(model);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Null checks are needed because a field holds a call only once a request has been stored
        // in it.
        if (hardQuizSubscription != null) {
            hardQuizSubscription.cancel();
        }
        if (deleteSubscription != null) {
            deleteSubscription.cancel();
        }
    }


    /**
     * Each call overwrites deleteSubscription, so onStop can cancel only the most recent delete
     * request.
     */
    void deleteLesson() {
        deleteSubscription = MilerioApplication.getInstance().getEventBus()
                .createCallbackService(new ApiCallback<LessonApi, Void>() {
                    @Override
                    public Call createCall(final LessonApi api) {
                        return api.deleteLesson(lessonId);
                    }

                    @Override
                    public void onError(final Exception exception) {
                        // The view may already be detached when the callback arrives, so both
                        // callbacks check getView() before using it.
                        if (getView() != null) {
                            ((QuizView) getView()).showLoading();
                            ((QuizView) getView()).showError(exception);
                        }
                    }

                    @Override
                    public void onSuccess(final Void model) {
                        // Posted before and apart from the view check, so subscribers learn of the
                        // deletion even when this screen's view is gone.
                        EventBus.getDefault().post(new LessonDeletedEvent(lessonId));
                        if (getView() != null) {
                            ((QuizView) getView()).showFinished();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // ignored
                    }
                }, LessonApi.class);
    }

}
