/*
 * Drives the screen shown after a quiz round. On creation it reads the last round: with no failed
 * cards it shows the final summary, otherwise a round or failed-round summary, and it sets the
 * matching analytics screen name. It also tracks how many new cards are left for today.
 * loadNewFlashcardsCount starts UploadAnswersService, and the UploadFinishedEvent received through
 * the default EventBus leads to a recount that is cached in newTodayCount and saved across
 * recreation. Registration with the default EventBus happens in the constructor, onCreate and
 * onResume, and unregistration in onStop and onDestroy. Other methods update rate-dialog and trial
 * flags in user settings and send one-off analytics events.
 */
package pl.milerio.view.flashcards.quiz;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import api.CourseApi;
import events.CourseEvent;
import mvp.BasePresenter;
import network.ApiCallback;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.CourseModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.AnalyticsTracker.EventAction;
import pl.milerio.utils.AnalyticsTracker.EventCategory;
import pl.milerio.utils.FirebaseUtils;
import pl.milerio.utils.UserSettings;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.flashcards.quiz.dto.QuizRoundResultDto;

public class QuizPresenter2 extends BasePresenter {
    private final QuizActivity.LaunchSource mode;
    /**
     * Set through setLeavingSummary. onDestroy posts its negation in the UploadFinishedEvent.
     */
    private boolean completed;
    private final QuizViewModel snapshot;
    private final List rounds;
    private retrofit2.Call roundResult;
    private QuizRoundResultDto lastRound;
    /**
     * -1 means "not yet computed". onCreate shows the count only when it is 0 or more.
     */
    private int newTodayCount;
    /**
     * Answer count given to the last loadNewFlashcardsCount call. The recount runs only while it
     * is positive.
     */
    int pendingUploads;

    public QuizPresenter2(QuizViewModel snapshot, QuizActivity.LaunchSource mode, List rounds, QuizView view) {
        super(view);
        this.completed = false;
        this.newTodayCount = -1;
        this.mode = mode;
        this.snapshot = snapshot;
        this.rounds = rounds;
        EventBus.getDefault().register(this);
    }

    private void refreshNewTodayCount() {
        if (this.pendingUploads > 0) {
            int computeNewTodayLimit = computeNewTodayLimit();
            this.newTodayCount = computeNewTodayLimit;
            showNewTodayCount(computeNewTodayLimit);
        }
    }

    /**
     * A limit of zero or below shows the "no new cards left" state. For example, a computed -2
     * calls showNoNewCardsLeft rather than showing a negative number.
     */
    private void showNewTodayCount(int newTodayCount) {
        if (newTodayCount <= 0) {
            ((QuizView) getView()).showNoNewCardsLeft();
        } else {
            ((QuizView) getView()).showNewTodayCount(newTodayCount);
        }
    }

    /**
     * Sums total minus failed over all rounds. For example, rounds of (10 total, 3 failed) and (3,
     * 0) give 7 + 3 = 10. An empty list gives 0, and an element that is not a QuizRoundResultDto
     * throws ClassCastException.
     */
    private int countLearnedFlashcards() {
        int count = 0;
        for (QuizRoundResultDto round : (List<QuizRoundResultDto>) rounds) {
            count += round.getTotalFlashcards() - round.getFailedFlashcards();
        }
        return count;
    }

    /**
     * The reduced value is written back into the snapshot, so each call subtracts the learned
     * total from the stored round count again. For example, a round count of 20, 10 learned and a
     * streak of 5 store 10 and return min(10, 5) = 5.
     */
    private int computeNewTodayLimit() {
        int learned = this.countLearnedFlashcards();
        int dailyLimit = snapshot.getRoundCount() - learned;
        snapshot.setRoundCount(dailyLimit);
        int perSessionLimit = snapshot.getStreak();
        return Math.min(dailyLimit, perSessionLimit);
    }

    /**
     * The show count is incremented before the comparison. With a remote threshold of 3, the third
     * call sets the rate-dialog flag, unless the dialog was already dismissed.
     */
    public void onFinalSummaryShown() {
        MilerioApplication.getInstance().getUserSettings().incrementFinalSummaryQuizShowCount();
        if (!MilerioApplication.getInstance().getUserSettings().isDismissedRateDialog()) {
            if (MilerioApplication.getInstance().getUserSettings().getFinalSummaryQuizShowCount() >= FirebaseUtils.getInstance().getBannerRateDaysCount()) {
                MilerioApplication.getInstance().getUserSettings().setCanShowRateDialog(true);
            }
        }
    }

    boolean isFromWidget() {
        return this.mode == QuizActivity.LaunchSource.WIDGET;
    }

    public void loadNewFlashcardsCount(int answerCount) {
        this.pendingUploads = answerCount;
        Intent intent = new Intent(MilerioApplication.getInstance(), UploadAnswersService.class);
        // The reload extra is true only when the user has not yet learned today.
        intent.putExtra("ReloadKey", !MilerioApplication.getInstance().getUserSettings().isLearnedToday());
        MilerioApplication.getInstance().startService(intent);
    }

    public void observeCoursePurchase(final int courseId) {
        // Returns early when the course is already recorded as a finished trial, so no request is
        // made.
        if (!MilerioApplication.getInstance().getUserSettings().getFinishedTrialsIds().contains(courseId)) {
            MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<CourseApi, Object>() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onError(Exception e) {
                }

                @Override
                public void onSuccess(Object nothing) {
                    CourseModel course = (CourseModel) nothing;
                    // Checked again because the set can change while the request is pending.
                    // Recording the id before tracking limits the "End Trial" event to one per
                    // course.
                    if (!MilerioApplication.getInstance().getUserSettings().getFinishedTrialsIds().contains(courseId)) {
                        MilerioApplication.getInstance().getUserSettings().addFinishedTrialId(courseId);
                        Bundle bundle = new Bundle();
                        bundle.putString("Język", course.getNativeLang() + "_" + course.getLearnLang());
                        bundle.putInt("Kurs", courseId);
                        AnalyticsTracker.trackEventWithBundle(EventCategory.COURSE, EventAction.CLICK, "End Trial", bundle, "course_click_trial_end");
                    }

                }

                @Override
                public retrofit2.Call createCall(CourseApi api) {
                    // Logged-in users get the authenticated course endpoint, and everyone else
                    // gets the no-auth one. Both ask for the same image size.
                    return MilerioApplication.getInstance().getUserSettings().isLoggedIn() ? api.getCourse(courseId, ImageSizesModel.SIZE_256) : api.getCourseNoAuth(courseId, ImageSizesModel.SIZE_256);
                }
            }, CourseApi.class);
        }

    }

    public void setLeavingSummary(boolean completed) {
        this.completed = completed;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the call if one is held, so its callback does not arrive after destruction.
        if (this.roundResult != null) {
            this.roundResult.cancel();
        }

        // Unregistering before the post below keeps this presenter from receiving its own event.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Posts only when the last round had failed cards.
        if (this.lastRound != null && this.lastRound.getFailedFlashcards() != 0) {
            EventBus.getDefault().post(new UploadAnswersService.UploadFinishedEvent(!this.completed));
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The constructor and onCreate may already have registered this object, and EventBus
        // throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Priority 1 delivers the event before default-priority subscribers on the same posting
     * thread.
     */
    @Subscribe(
            priority = 1,
            threadMode = ThreadMode.MAIN
    )
    public void onCourseBought(CourseEvent event) {
        ((QuizView) this.getView()).showCourseBought(event.getCourseId());
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(UploadAnswersService.UploadFinishedEvent event) {
        // Starts the upload service again with the stored count. refreshNewTodayCount then does
        // nothing unless that count is positive.
        this.loadNewFlashcardsCount(this.pendingUploads);
        refreshNewTodayCount();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The -1 sentinel is saved too, so a count that was never computed stays hidden after
        // recreation.
        outState.putInt("NEW_TODAY_KEY", this.newTodayCount);
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        if (savedState != null) {
            this.newTodayCount = savedState.getInt("NEW_TODAY_KEY");
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        UserSettings settings = MilerioApplication.getInstance().getUserSettings();
        // The rounds list must not be empty, because size() - 1 on an empty list throws
        // IndexOutOfBoundsException.
        this.lastRound = (QuizRoundResultDto) this.rounds.get(this.rounds.size() - 1);
        if (this.lastRound.getFailedFlashcards() == 0) {
            ((QuizView) this.getView()).showFinalSummary(this.rounds);
            String sourceLabel = this.isFromWidget() ? "Widget:Learnbox Summary" : "Learnbox Summary";
            this.setScreenName(sourceLabel);
        } else {
            // A threshold of 0 or less disables the failed-round summary. With a threshold of 3, a
            // round with 4 failed cards shows it, and one with 2 shows the normal round summary.
            // rounds.size() is passed as the round number.
            if (settings.getWrongAnswersForCleaningRounds() > 0 && this.lastRound.getFailedFlashcards() >= settings.getWrongAnswersForCleaningRounds()) {
                ((QuizView) this.getView()).showFailedRoundSummary(this.lastRound, this.rounds.size());
            } else {
                ((QuizView) this.getView()).showRoundSummary(this.lastRound, this.rounds.size());
            }

            String sourceLabel = this.isFromWidget() ? "Widget:Learnbox Round Summary" : "Learnbox Round Summary";
            this.setScreenName(sourceLabel);
        }

        if (this.newTodayCount >= 0) {
            this.showNewTodayCount(this.newTodayCount);
        }

    }

    void notifyLearningFinished(Context context) {
        // All four conditions must hold: a first-open date is recorded, today is that same day,
        // the final summary has been shown at least twice, and the device reports more than 3000
        // MB of memory.
        if (MilerioApplication.getInstance().getUserSettings().getFirstAppOpenDate() != null && ViewUtils.daysBetween(MilerioApplication.getInstance().getUserSettings().getFirstAppOpenDate(), new Date()) == 0 && MilerioApplication.getInstance().getUserSettings().getFinalSummaryQuizShowCount() >= 2 && ViewUtils.totalMemoryMb(context) > 3000L) {
            // Each prospect event is tracked at most once
            if (!MilerioApplication.getInstance().getUserSettings().isProspectV1Sent()
                    && MilerioApplication.getInstance().getLanguagesAssistant().getLearningLanguages() != null
                    && (MilerioApplication.getInstance().getLanguagesAssistant().getLearningLanguages().contains("=B") || MilerioApplication.getInstance().getLanguagesAssistant().getLearningLanguages().contains("=C"))) {
                AnalyticsTracker.trackEventWithValue(EventCategory.PROSPECT, EventAction.SHOW, "v1", "prospect_show_v1", null);
                MilerioApplication.getInstance().getUserSettings().setProspectV1Sent(true);
            }

            // Unlike v1, this event does not depend on the learning languages.
            if (!MilerioApplication.getInstance().getUserSettings().isProspectV2Sent()) {
                AnalyticsTracker.trackEventWithValue(EventCategory.PROSPECT, EventAction.SHOW, "v2", "prospect_show_v2", null);
                MilerioApplication.getInstance().getUserSettings().setProspectV2Sent(true);
            }
        }

    }
}
