/*
 * Loads a folder's new and repeat flashcards through up to two network calls, passes the result to
 * the LearningPlanView, and sends flashcard status changes to the server. loadFlashcards picks the
 * requests by mode, and each success stores its container and calls publishResults. In the default
 * mode, publishResults waits until both containers are set, then counts intervals and calls
 * showLearningPlan. onFlashcardAction updates one status remotely and reports back through
 * onStatusChanged. All three calls are stored so onDestroy can cancel them.
 */
package pl.milerio.view.learningplan;

import U8.LearningPlanView;

import org.greenrobot.eventbus.EventBus;

import android.util.SparseIntArray;

import mvp.BasePresenter;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

import network.ApiCallback;

import api.FlashcardApi;
import api.FolderApi;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.view.flashcards.quiz.QuizActivity;

import events.FlashcardStatusChangedEvent;

public class LearningPlanPresenter extends BasePresenter implements LearningPlanAdapter.FlashcardActionListener {
    private ListContainerModel<FlashcardModel> newFlashcards;
    private Call newLoadCall;
    private ListContainerModel<FlashcardModel> repeatFlashcards;
    private Call repeatLoadCall;
    private Call statusCall;
    /**
     * Maps each interval value to the number of cards in newFlashcards that have it;
     * countIntervals rebuilds it.
     */
    private SparseIntArray intervalCounts = new SparseIntArray();
    /**
     * Set once in the constructor; it chooses which loads run and how publishResults fills the
     * containers.
     */
    QuizActivity.LaunchSource mode;
    private int folderId;

    public LearningPlanPresenter(LearningPlanView view, int folderId, QuizActivity.LaunchSource mode) {
        super(view);
        this.mode = mode;
        this.folderId = folderId;
    }

    /**
     * On success the getNewFlashcards result goes into the repeatFlashcards field. publishResults
     * then shows its items as the flashcard rows, and getFlashcardsForQuiz filters them by status.
     */
    private void loadNewFlashcards() {
        this.newLoadCall = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<FolderApi, ListContainerModel<FlashcardModel>>() {
            @Override
            public Call createCall(FolderApi api) {
                return api.getNewFlashcards(folderId, ImageSizesModel.getFlashcardAppropriateSize());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onSuccess(ListContainerModel<FlashcardModel> result) {
                repeatFlashcards = result;
                publishResults();
            }

            @Override
            public void onError(Exception e) {
                // The view may already be gone when the response arrives, so every callback checks
                // getView first.
                if (LearningPlanPresenter.this.getView() != null) {
                    ((LearningPlanView) LearningPlanPresenter.this.getView()).onLoadError();
                }
            }
        }, FolderApi.class);
    }

    /**
     * On success the getRepetitions result goes into the newFlashcards field. countIntervals
     * groups it by interval, and getFlashcardsForQuiz adds all of it.
     */
    private void loadRepeatFlashcards() {
        this.repeatLoadCall = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<FolderApi, ListContainerModel<FlashcardModel>>() {
            @Override
            public Call createCall(FolderApi api) {
                return api.getRepetitions(folderId, ImageSizesModel.getFlashcardAppropriateSize());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onSuccess(ListContainerModel<FlashcardModel> result) {
                newFlashcards = result;
                publishResults();
            }

            @Override
            public void onError(Exception e) {
                if (LearningPlanPresenter.this.getView() != null) {
                    ((LearningPlanView) LearningPlanPresenter.this.getView()).onLoadError();
                }
            }
        }, FolderApi.class);
    }

    /**
     * newFlashcards must be set before this runs. SparseIntArray.get returns 0 for a missing key,
     * so the first card with an interval stores 1: intervals 2, 2, 5 give {2:2, 5:1}. Clearing
     * first stops repeated calls from adding onto old counts.
     */
    private void countIntervals() {
        this.intervalCounts.clear();
        for (FlashcardModel flashcard : (List<FlashcardModel>) this.newFlashcards.getItems()) {
            int interval = flashcard.getInterval();
            this.intervalCounts.put(interval, this.intervalCounts.get(interval) + 1);
        }
    }

    private void publishResults() {
        if (getView() != null) {
            switch (this.mode) {
                // Only the new load ran, so newFlashcards is replaced by an empty container, and
                // intervalCounts is passed as it stands without recounting.
                case NEW_FLASHCARDS:
                    ListContainerModel<FlashcardModel> listContainerModel2 = new ListContainerModel<>();
                    this.newFlashcards = listContainerModel2;
                    listContainerModel2.setItems(new ArrayList<>());
                    if (getView() != null) {
                        ((LearningPlanView) getView()).showLearningPlan(this.intervalCounts, this.repeatFlashcards.getItems(), this.newFlashcards.getCount());
                        return;
                    }
                    return;
                // Only the repeat load ran, so repeatFlashcards is replaced by an empty container,
                // and the intervals are counted from the loaded data.
                case REPEAT_FLASHCARDS:
                    ListContainerModel<FlashcardModel> listContainerModel3 = new ListContainerModel<>();
                    this.repeatFlashcards = listContainerModel3;
                    listContainerModel3.setItems(new ArrayList<>());
                    countIntervals();
                    if (getView() != null) {
                        ((LearningPlanView) getView()).showLearningPlan(this.intervalCounts, this.repeatFlashcards.getItems(), this.newFlashcards.getCount());
                        return;
                    }
                    return;
                default:
                    // Both loads run and either may finish first; the first to return finds the
                    // other container null and does nothing, and the second publishes.
                    if (this.repeatFlashcards != null && this.newFlashcards != null) {
                        countIntervals();
                        if (getView() != null) {
                            ((LearningPlanView) getView()).showLearningPlan(this.intervalCounts, this.repeatFlashcards.getItems(), this.newFlashcards.getCount());
                            return;
                        }
                        return;
                    }
                    return;
            }
        }
    }

    /**
     * Returns repeat-side cards whose status is not 1, followed by every new-side card. For
     * example, repeat statuses 0, 1, 2 and two new cards give four cards; if both containers are
     * null, the list is empty.
     */
    public List getFlashcardsForQuiz() {
        List<FlashcardModel> flashcards = new ArrayList<>();
        ListContainerModel<FlashcardModel> listContainerModel = this.repeatFlashcards;
        if (listContainerModel != null) {
            for (FlashcardModel flashcard : (List<FlashcardModel>) listContainerModel.getItems()) {
                if (flashcard.getStatus() != 1) {
                    flashcards.add(flashcard);
                }
            }
        }
        ListContainerModel<FlashcardModel> listContainerModel2 = this.newFlashcards;
        if (listContainerModel2 != null) {
            flashcards.addAll(listContainerModel2.getItems());
        }
        return flashcards;
    }

    /**
     * Runs one load in each single mode and both in the default mode, matching what publishResults
     * expects for that mode.
     */
    public void loadFlashcards() {
        switch (this.mode) {
            case NEW_FLASHCARDS:
                loadNewFlashcards();
                return;
            case REPEAT_FLASHCARDS:
                loadRepeatFlashcards();
                return;
            default:
                loadNewFlashcards();
                loadRepeatFlashcards();
                return;
        }
    }

    /**
     * onSuccess reads the old status before overwriting it, so the view can show a
     * before-and-after message. onError leaves the model as it was and passes the old status
     * twice, so showStatusMessages stays silent and only the error toast appears. Both paths post
     * FlashcardStatusChangedEvent.
     */
    @Override
    public void onFlashcardAction(final int adapterPosition, final FlashcardModel flashcard, final int status) {
        this.statusCall = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<FlashcardApi, Void>() {
            @Override
            public Call createCall(FlashcardApi api) {
                return api.updateStatus(flashcard.getId(), status);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onSuccess(Void result) {
                EventBus.getDefault().post(new FlashcardStatusChangedEvent());
                int oldStatus = flashcard.getStatus();
                flashcard.setStatus(status);
                if (LearningPlanPresenter.this.getView() != null) {
                    ((LearningPlanView) LearningPlanPresenter.this.getView()).onStatusChanged(adapterPosition, oldStatus, status);
                }
            }

            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new FlashcardStatusChangedEvent());
                int oldStatus = flashcard.getStatus();
                if (LearningPlanPresenter.this.getView() != null) {
                    ((LearningPlanView) LearningPlanPresenter.this.getView()).onStatusChanged(adapterPosition, oldStatus, oldStatus);
                    ((LearningPlanView) LearningPlanPresenter.this.getView()).onLoadError();
                }
            }
        }, FlashcardApi.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each stored call is cancelled if present; a field stays null for a load that never
        // started, such as the skipped one in a single mode.
        Call subscription = this.newLoadCall;
        if (subscription != null) {
            subscription.cancel();
        }
        Call subscription2 = this.repeatLoadCall;
        if (subscription2 != null) {
            subscription2.cancel();
        }
        Call subscription3 = this.statusCall;
        if (subscription3 != null) {
            subscription3.cancel();
        }
    }
}
