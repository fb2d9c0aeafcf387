/*
 * Runs a flashcard quiz screen. initViews reads the launch intent (or the saved bundle after
 * recreation) and fills a QuizViewModel with a QuizStatusDto built from per-folder or per-lesson
 * user settings. It then takes flashcards from one of several sources: a stashed list, a lesson, a
 * folder, a locale lesson on restricted devices, a deep link, or the widget feed. Every source
 * ends in startQuizWithFlashcards, which fills the view model and adds a QuizFragment. The
 * fragment reports back through callbacks: showRoundResult swaps in QuizSummaryFragment, and the
 * next step either swaps a QuizFragment back in or finishes and relaunches this activity with an
 * edited intent.
 */
package pl.milerio.view.flashcards.quiz;

import air.biz.krokodyl.Milerio.AppEntry;
import pl.milerio.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import api.FolderApi;
import api.LessonApi;
import api.WidgetApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import device.DeviceCapabilities;

import dialogs.ConfirmationDialogFragment;
import dialogs.ProgressDialogFragment;

import events.CourseEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import network.ApiCallback;

import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.connection.model.WidgetListContainerModel;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.AppPreferences;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.FeatureFlags;
import pl.milerio.utils.LocaleResourceIds;
import pl.milerio.utils.MessageUtils;
import pl.milerio.utils.UrlUtils;
import pl.milerio.utils.UserSettings;
import pl.milerio.utils.ValueStash;
import pl.milerio.utils.ViewModelFactories;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.flashcards.quiz.dialogs.TutorialDialogFragment;
import pl.milerio.view.flashcards.quiz.dto.QuizRoundResultDto;
import pl.milerio.view.flashcards.quiz.dto.QuizStatusDto;

import retrofit2.Call;

import app.ui.BaseActivity;
import app.ui.BaseFragment;
import app.ui.ClassIntent;

// start learning flashcards activity
public class QuizActivity extends BaseActivity implements QuizFragment.QuizFragmentCallback, QuizSummaryFragment.QuizSummaryFragmentCallback, ConfirmationDialogFragment.ConfirmationListener {

    /**
     * How the activity was opened. It picks the request used to fetch flashcards and the tutorial
     * type. Only NEW_FLASHCARDS and REPEAT_FLASHCARDS return a non-null tutorial type.
     */
    public enum LaunchSource {
        NEW_FLASHCARDS {
            @Override
            public TutorialDialogFragment.TutorialType getTutorialType() {
                return TutorialDialogFragment.TutorialType.NEW_FLASHCARDS_LAUNCH;
            }
        },
        REPEAT_FLASHCARDS {
            @Override
            public TutorialDialogFragment.TutorialType getTutorialType() {
                return TutorialDialogFragment.TutorialType.RETRY_FLASHCARDS_LAUNCH;
            }
        },
        HARD_FLASHCARDS {
            @Nullable
            @Override
            public TutorialDialogFragment.TutorialType getTutorialType() {
                return null;
            }
        },
        WIDGET {
            @Nullable
            @Override
            public TutorialDialogFragment.TutorialType getTutorialType() {
                return null;
            }

            // WIDGET is the only constant that overrides this to false; every other source keeps
            // the default of true.
            @Override
            public boolean hasTutorial() {
                return false;
            }
        },
        OTHER {
            @Nullable
            @Override
            public TutorialDialogFragment.TutorialType getTutorialType() {
                return null;
            }
        },
        ALL {
            @Nullable
            @Override
            public TutorialDialogFragment.TutorialType getTutorialType() {
                return null;
            }
        },
        REMAINING_TODAY {
            @Nullable
            @Override
            public TutorialDialogFragment.TutorialType getTutorialType() {
                return null;
            }
        };

        /**
         * valueOf throws for an unknown name and for null, for example when the LaunchSourceKey
         * extra is missing. The catch turns both into OTHER, so "WIDGET" gives WIDGET while null
         * or "FOO" gives OTHER.
         */
        public static LaunchSource parse(final String value) {
            try {
                return valueOf(value);
            } catch (Exception e) {
                return OTHER;
            }
        }

        @Nullable
        public abstract TutorialDialogFragment.TutorialType getTutorialType();

        public boolean hasTutorial() {
            return true;
        }
    }

    /**
     * Set to true in onCreate and back to false in onDestroy, so other code can check whether an
     * instance of this screen is currently alive.
     */
    public static boolean running;

    /**
     * A null id means the value was not supplied. The load branch in initViews and the id handed
     * to QuizFragment (folder first, then lesson, else -1) both rely on this.
     */
    private Integer lessonId;
    private Integer folderId;
    /**
     * Set only from FolderIdWidgetKey. When present, it is the key used for the flashcard-side
     * setting in place of folderId or lessonId.
     */
    private Integer widgetFolderId;
    private LaunchSource launchSource;
    private Integer courseToBuyId;
    /**
     * The request handles are kept so onDestroy can cancel any request still in flight.
     */
    private Call  listRequest;
    private Call  widgetRequest;
    private Call  lessonRequest;
    /**
     * The quiz fragment currently shown, if any. dispatchTouchEvent forwards multi-finger gestures
     * to it, and showFragment sets it to null while the summary is shown.
     */
    private QuizFragment quizFragment;
    public QuizViewModel quizViewModel;
    /**
     * A fragment found or added under the tag QuizDataFragmentTag. The view model is handed to it
     * through restoreState before state is saved, and read back from it in initViews when the view
     * model has no status.
     */
    private QuizFragment2 dataFragment;

    /**
     * showingSummary tracks whether the summary is on screen now. summaryShowed records that a
     * summary was shown at least once; it is saved in the bundle and reported to the caller
     * through the result intent.
     */
    public boolean showingSummary;
    private boolean summaryShowed = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_quiz;
    }

    /**
     * Builds the screen name from the intent extras and also writes courseToBuyId, folderId and
     * lessonId as a side effect. Example: CourseToBuyKey 5 and LessonIdKey 7 build " courseId = 5
     * lessonId = 7", which trims to "QuizActivity(courseId = 5 lessonId = 7)".
     */
    @NonNull
    @Override
    public String getScreenName() {
        String report = "";
        // A course id of 0 counts as no course, so it is neither stored nor reported.
        if(getIntent().hasExtra("CourseToBuyKey") && getIntent().getIntExtra("CourseToBuyKey", 0) != 0) {
            courseToBuyId = getIntent().getIntExtra("CourseToBuyKey", 0);
            report += " courseId = " + courseToBuyId;
        }
        if(getIntent().hasExtra("FolderIdKey")) {
            folderId = getIntent().getIntExtra("FolderIdKey", 0);
            report += " folderId = " + folderId;
        }
        if(getIntent().hasExtra("LessonIdKey")) {
            lessonId = getIntent().getIntExtra("LessonIdKey", 0);
            report += " lessonId = " + lessonId;
        }
        if (getIntent().hasExtra("ReportKey")) {
            report += " name = " + getIntent().getStringExtra("ReportKey");
        }
        return getClass().getSimpleName() + "(" + report.trim() + ")";
    }

    @Override
    protected void goBack() {
        // handleExit may only open the register dialog instead of finishing, but the leave event
        // is tracked either way, using the current round number.
        handleExit();
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.QUIZ, AnalyticsTracker.EventAction.LEAVE, "Round:" + quizViewModel.getStatus().getRound(), "learnbox_leave_round", quizViewModel.getStatus().getRound());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        running = true;
        // Registration lets onCourseBought receive CourseEvent. onDestroy undoes it.
        EventBus.getDefault().register(this);

        // After recreation, the flag is read back and the result intent is set again, so the
        // caller still learns that a summary was shown.
        if(savedInstanceState != null){
            summaryShowed = savedInstanceState.getBoolean("SummaryShowedKey");
            final Intent intent = new Intent();
            intent.putExtra("SummaryShowedKey", summaryShowed);
            setResult(Activity.RESULT_OK, intent);
        }
    }

    /**
     * All three request handles are cancelled before super.onDestroy, so a response cannot reach
     * the callbacks of a screen that is gone.
     */
    @Override
    protected void onDestroy() {
        running = false;
        if (listRequest != null) {
            listRequest.cancel();
        }
        if (widgetRequest != null) {
            widgetRequest.cancel();
        }
        if (lessonRequest != null) {
            lessonRequest.cancel();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // The view model is handed to the data fragment before the bundle is written. initViews
        // reads it back with quizViewModel.restoreState(dataFragment) when the view model comes
        // back without a status.
        if (dataFragment != null) {
            dataFragment.restoreState(quizViewModel);
        }
        super.onSaveInstanceState(outState);
        // Only non-null ids are written. initViews treats 0 from getInt, which is also what a
        // missing key returns, as absent.
        if (lessonId != null) {
            outState.putInt("LessonIdKey", lessonId);
        }
        if (folderId != null) {
            outState.putInt("FolderIdKey", folderId);
        }
        if (courseToBuyId != null) {
            outState.putInt("CourseToBuyKey", courseToBuyId);
        }
        outState.putBoolean("SummaryShowedKey", summaryShowed);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ViewUtils.setTransparentStatusBar(this, false, true);

        // get data fragment or create new one
        final FragmentManager fm = getSupportFragmentManager();
        // The data fragment is looked up by tag first, so after recreation the existing instance
        // is reused rather than a second one being added.
        dataFragment = (QuizFragment2) fm.findFragmentByTag("QuizDataFragmentTag");
        if (dataFragment == null) {
            dataFragment = QuizFragment2.newInstance();
            fm.beginTransaction().add(dataFragment, "QuizDataFragmentTag").commit();
        }

        // The view model must exist before the intent extras below are copied into it and before
        // any load starts. startQuizWithFlashcards depends on its status.
        quizViewModel = ViewModelProviders.of(this, ViewModelFactories.provideFactory(this)).get(QuizViewModel.class);

        // handle volume buttons
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // hide title
        setTitle("");

        // get launch source
        launchSource = LaunchSource.parse(getIntent().getStringExtra("LaunchSourceKey"));

        // Cleared first so that after recreation the value comes only from the saved bundle. On a
        // fresh start it is read again from the intent, where 0 is ignored.
        courseToBuyId = null;
        // if absent, do init
        final UserSettings userSettings = MilerioApplication.getInstance().getUserSettings();
        // On a fresh start, the intent extras are copied into fields and the view model, and a new
        // QuizStatusDto is built from user settings. Each setting is keyed by folderId, then
        // lessonId, else -1, together with the suffix stored through setUserAnswer.
        if (savedInstanceState == null) {
            // get all needed extras
            if (getIntent().hasExtra("CourseToBuyKey") && getIntent().getIntExtra("CourseToBuyKey", 0) != 0) {
                courseToBuyId = getIntent().getIntExtra("CourseToBuyKey", 0);
            }
            if (getIntent().hasExtra("FolderIdKey")) {
                folderId = getIntent().getIntExtra("FolderIdKey", 0);
            }
            if (getIntent().hasExtra("FolderIdWidgetKey")) {
                widgetFolderId = getIntent().getIntExtra("FolderIdWidgetKey", 0);
            }
            if (getIntent().hasExtra("LessonIdKey")) {
                lessonId = getIntent().getIntExtra("LessonIdKey", 0);
            }
            if(getIntent().hasExtra("TotalFlashcardsKey")) {
                // The three counters are copied from the extras as they stand: TotalFlashcardsKey
                // into setCurrentIndex, RemaningFlashcardsKey into setRoundCount and
                // NewsFlashcardsKey into setStreak. onNextRound writes them back under the same
                // keys.
                quizViewModel.setCurrentIndex(getIntent().getIntExtra("TotalFlashcardsKey", 0));
            }
            if(getIntent().hasExtra("RemaningFlashcardsKey")) {
                quizViewModel.setRoundCount(getIntent().getIntExtra("RemaningFlashcardsKey", 0));
            }
            if(getIntent().hasExtra("NewsFlashcardsKey")) {
                quizViewModel.setStreak(getIntent().getIntExtra("NewsFlashcardsKey", 0));
            }
            // The suffix is "_folder" if either folder id is set, "_lesson" if only a lesson id is
            // set, and "" otherwise. The settings lookups below take it as their second argument,
            // so folder and lesson settings with the same numeric id stay apart.
            quizViewModel.setUserAnswer((folderId != null || widgetFolderId != null) ? "_folder" : lessonId != null ? "_lesson" : "");
            quizViewModel.setFlashcards(new ArrayList<>());
            quizViewModel.setStatus(new QuizStatusDto());
            quizViewModel.getStatus().setCourseToBuyId(courseToBuyId);
            quizViewModel.getStatus().setRound(1);
            quizViewModel.getStatus().setPlaybackSpeed(this, userSettings.getLastLearnboxPlaybackSpeed());
            quizViewModel.getStatus().setSoundEnabled(userSettings.isLastLearnboxSoundEnabled((folderId != null) ? folderId : lessonId != null ? lessonId : -1, quizViewModel.getUserAnswer()));

            // check switchFlashcardSide setting
            if (widgetFolderId != null) {
                // setQuestionToAnswer receives the negation of the stored switch-side flag. A
                // widget launch looks the flag up by widgetFolderId; other launches use the folder
                // or lesson id.
                quizViewModel.getStatus().setQuestionToAnswer(this, !userSettings.isLastLearnboxSwitchFlashcardSide(widgetFolderId, quizViewModel.getUserAnswer()));
            } else {
                quizViewModel.getStatus().setQuestionToAnswer(this, !userSettings.isLastLearnboxSwitchFlashcardSide((folderId != null) ? folderId : lessonId != null ? lessonId : -1, quizViewModel.getUserAnswer()));
            }

            quizViewModel.getStatus().setRandomOrder(userSettings.isRandomOrderEnabled((folderId != null) ? folderId : lessonId != null ? lessonId : -1, quizViewModel.getUserAnswer()));
            // Widget launches always use MODE_KNOW_DONTKNOW and ignore the stored learning mode.
            // Other launches take the mode saved for this folder or lesson.
            quizViewModel.getStatus().setLearningMode(launchSource == LaunchSource.WIDGET ? QuizPresenter.LearningMode.MODE_KNOW_DONTKNOW: userSettings.getLastLearningMode((folderId != null) ? folderId : lessonId != null ? lessonId : -1, quizViewModel.getUserAnswer()));

            // The start event is tracked for every source except WIDGET.
            if (launchSource != LaunchSource.WIDGET) {
                AnalyticsTracker.trackEventWithValue(
                        AnalyticsTracker.EventCategory.QUIZ,
                        AnalyticsTracker.EventAction.SHOW,
                        "Start learnbox",
                        "learnbox_show_start_learnbox",
                        null
                );
            }
        } else {
            // getInt returns 0 for a missing key, so 0 is read as absent and the field stays null.
            if (savedInstanceState.getInt("FolderIdKey") != 0) {
                folderId = savedInstanceState.getInt("FolderIdKey");
            }
            if (savedInstanceState.getInt("LessonIdKey") != 0) {
                lessonId = savedInstanceState.getInt("LessonIdKey");
            }
            if (savedInstanceState.getInt("CourseToBuyKey") != 0) {
                courseToBuyId = savedInstanceState.getInt("CourseToBuyKey");
            }
            // After recreation, the quiz fragment instance is found by tag so that touch gestures
            // reach it again.
            if(quizFragment == null) {
                quizFragment = (QuizFragment) fm.findFragmentByTag("QuizFragmentTag");
            }
        }

        // The status kept in the data fragment is restored only when the view model has none, for
        // example after the process was recreated. clearState then runs so the same state is not
        // applied twice.
        if (quizViewModel.hasNoStatus()) {
            quizViewModel.restoreState(dataFragment);
            dataFragment.clearState();
        }

        // check if we can start quiz
        if(getIntent().hasExtra("FlashcardsKey") && quizViewModel.getQuestions() == null) {
            final String id = getIntent().getStringExtra("FlashcardsKey");
            // The extra holds a key into ValueStash, not the flashcards. If the cast or the start
            // throws, the exception is dropped and no quiz fragment is added.
            Object data = ValueStash.getInstance().take(id);
            try {
                startQuizWithFlashcards((List) data);
            } catch (Exception e) {
                // ignored
            }
        }
        else if(lessonId != null && quizViewModel.getQuestions() == null) {
            // check user token
            final UserSettings settings = MilerioApplication.getInstance().getUserSettings();
            // With a user token, the lesson list is fetched for the chosen launch source. Without
            // one, the whole lesson is fetched through getLessonNoAuth.
            if (settings != null && settings.getUserTokenUuid() != null) {
                loadLessonList(lessonId, launchSource);
            } else {
                loadLessonFlashcards();
            }
        }
        else if(folderId != null && quizViewModel.getQuestions() == null) {
            // load flashcards first
            loadFolderList(folderId, launchSource);
        } else if (DeviceCapabilities.isRestrictedDevice(this)) {
            // On a restricted device the lesson id comes from LocaleResourceIds, whatever the
            // intent holds.
            lessonId = LocaleResourceIds.getLocaleResourceId(this);
            loadLessonFlashcards();
        } else if(FeatureFlags.isDeepLink(getIntent())) {
            // A deep link supplies the lesson id as the trailing id of its URL.
            lessonId = UrlUtils.parseTrailingIdFromUrl(getIntent().getData().toString());
            loadLessonFlashcards();
        } else if (launchSource == LaunchSource.WIDGET) {
            loadWidgetList();
        }
    }

    private void handleExit() {
        boolean tutorialRun = false;

        if (getIntent().getExtras() != null) {
            tutorialRun = getIntent().getExtras().getBoolean("TutorialKey", false);
        }

        // The screen closes directly for logged-in users, tutorial runs and restricted devices.
        // Anyone else first gets the register dialog, whose onYes and onNo both end up finishing.
        if (MilerioApplication.getInstance().getUserSettings().isLoggedIn() || tutorialRun || DeviceCapabilities.isRestrictedDevice(this)) {
            finish();
        } else {
            showRegisterDialog();
        }
    }

    private void showRegisterDialog() {
        final ConfirmationDialogFragment dialog =
                ConfirmationDialogFragment.newInstance(
                        R.string.quiz_have_no_account,
                        R.string.quizExitMessage,
                        R.string.quiz_register,
                        R.string.quiz_continue);
        // Both dialog buttons come back through onYes and onNo of ConfirmationListener, which this
        // activity implements.
        dialog.show(getSupportFragmentManager(), "DIALOG_DO_YOU_WANT_TO_REGISTER");
    }

    /**
     * Fetches a full lesson without authentication. No progress dialog is shown here, and the
     * hideProgressDialog calls do nothing when none is present.
     */
    private void loadLessonFlashcards(){
        lessonRequest = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<LessonApi, LessonModel>(){
            // The image size is computed once, when the callback object is created, and reused by
            // buildRequest.
            final String size = ImageSizesModel.getFlashcardAppropriateSize();

            @Override
            public Call createCall(final LessonApi api) {
                return buildRequest(api);
            }

            @Override
            public void onSuccess(LessonModel data) {
                handleResult(data);
            }

            // Any failure hides the progress dialog, shows a toast and closes the screen. The
            // other loaders handle errors the same way.
            @Override
            public void onError(Exception e) {
                // hide progress dialog
                hideProgressDialog();
                // show error info
                MessageUtils.showActivityToastAsync(QuizActivity.this, ErrorMessages.getDefaultErrorMessage(e, QuizActivity.this), Toast.LENGTH_SHORT);
                // close screen
                finish();
            }

            @Override
            public void onCancel() {
                hideProgressDialog();
            }

            private Call buildRequest(final LessonApi api) {
                // Reads the lessonId field at the moment the call is built, so the id set just
                // before the call (locale lesson or deep link) is the one used.
                return api.getLessonNoAuth(lessonId, size);
            }

            private void handleResult(final LessonModel data) {
                startQuizWithFlashcards(data.getFlashcards());
                hideProgressDialog();
            }
        }, LessonApi.class);
    }

    /**
     * Fetches one lesson's flashcards for a given launch source. The Call is stored in listRequest
     * so onDestroy can cancel it.
     */
    private void loadLessonList(final int lessonId, final LaunchSource launchSource) {
        showProgressDialog(R.string.progress_loading_list_data);
        listRequest = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<LessonApi, ListContainerModel>(){
            @Override
            public Call createCall(final LessonApi api) {
                return buildRequest(api);
            }

            @Override
            public void onSuccess(ListContainerModel data) {
                handleResult(data);
            }

            @Override
            public void onError(Exception e) {
                // hide progress dialog
                hideProgressDialog();
                // show error info
                MessageUtils.showActivityToastAsync(QuizActivity.this, ErrorMessages.getDefaultErrorMessage(e, QuizActivity.this), Toast.LENGTH_SHORT);
                // close screen
                finish();
            }

            @Override
            public void onCancel() {
                hideProgressDialog();
            }

            private Call buildRequest(final LessonApi api) {
                final String size = ImageSizesModel.getFlashcardAppropriateSize();
                final UserSettings settings = MilerioApplication.getInstance().getUserSettings();
                String userToken = null;
                if(settings != null) {
                    userToken = settings.getUserTokenUuid();
                }

                // NEW_FLASHCARDS maps to new cards, HARD_FLASHCARDS to hard cards and OTHER to all
                // cards.
                switch (launchSource) {
                    case NEW_FLASHCARDS:
                        return api.getNewFlashcards(lessonId, size);
                    case HARD_FLASHCARDS:
                        return api.getHardFlashcards(lessonId, size);
                    case OTHER:
                        return api.getAllFlashcards(lessonId, size);
                    default:
                        return null;
                }
            }

            // The list is started first and the progress dialog hidden afterwards. If the list is
            // empty, startQuizWithFlashcards finishes the screen.
            private void handleResult(final ListContainerModel data) {
                startQuizWithFlashcards(data.getItems());
                hideProgressDialog();
            }
        }, LessonApi.class);
    }

    /**
     * Fetches a folder's flashcards. The endpoint is chosen from the launch source, and the Call
     * shares the listRequest slot with the lesson list.
     */
    public void loadFolderList(final int folderId, final LaunchSource launchSource) {
        showProgressDialog(R.string.progress_loading_list_data);

        listRequest = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<FolderApi, ListContainerModel>(){
            @Override
            public Call createCall(final FolderApi api) {
                return buildRequest(api);
            }

            @Override
            public void onSuccess(ListContainerModel data) {
                handleResult(data);
            }

            @Override
            public void onError(Exception e) {
                // hide progress dialog
                hideProgressDialog();
                // show error info
                MessageUtils.showActivityToastAsync(QuizActivity.this, ErrorMessages.getDefaultErrorMessage(e, QuizActivity.this), Toast.LENGTH_SHORT);
                // close screen
                finish();
            }

            @Override
            public void onCancel() {
                hideProgressDialog();
            }

            private Call buildRequest(final FolderApi api) {
                // Five sources map to folder endpoints: NEW_FLASHCARDS to new cards,
                // HARD_FLASHCARDS to hard cards, REPEAT_FLASHCARDS to repetitions, REMAINING_TODAY
                // to today's remaining cards and ALL to all cards.
                switch (launchSource) {
                    case NEW_FLASHCARDS:
                        return api.getNewFlashcards(folderId, ImageSizesModel.getFlashcardAppropriateSize());
                    case HARD_FLASHCARDS:
                        return api.getHardFlashcards(folderId, ImageSizesModel.getFlashcardAppropriateSize());
                    case REPEAT_FLASHCARDS:
                        return api.getRepetitions(folderId, ImageSizesModel.getFlashcardAppropriateSize());
                    case REMAINING_TODAY:
                        return api.getRemainingToday(folderId, ImageSizesModel.getFlashcardAppropriateSize());
                    case ALL:
                        return api.getAllFlashcards(folderId, ImageSizesModel.getFlashcardAppropriateSize());
                    default:
                        return null;
                }
            }

            private void handleResult(final ListContainerModel data) {
                startQuizWithFlashcards(data.getItems());
                hideProgressDialog();
            }
        }, FolderApi.class);
    }

    /**
     * Fetches the widget feed. The Call is kept in widgetRequest for cancellation.
     */
    public void loadWidgetList() {
        showProgressDialog(R.string.progress_loading_list_data);

        widgetRequest = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<WidgetApi, WidgetListContainerModel>() {
            @Override
            public Call createCall(final WidgetApi api) {
                return buildRequest(api);
            }

            @Override
            public void onSuccess(WidgetListContainerModel data) {
                handleResult(data);
            }

            @Override
            public void onError(Exception e) {
                // hide progress dialog
                hideProgressDialog();
                // show error info
                MessageUtils.showActivityToastAsync(QuizActivity.this, ErrorMessages.getDefaultErrorMessage(e, QuizActivity.this), Toast.LENGTH_SHORT);
                // close screen
                finish();
            }

            @Override
            public void onCancel() {
                hideProgressDialog();
            }

            private Call buildRequest(final WidgetApi api) {
                // The request carries the daily goal and auth token stored in AppPreferences, read
                // when the call is built.
                int dailyGoal = AppPreferences.getDailyGoal(getApplicationContext());
                String token = AppPreferences.getAuthToken(getApplicationContext());
                return api.getWidgetFlashcards(ImageSizesModel.getFlashcardAppropriateSize(), dailyGoal, token);
            }

            private void handleResult(final WidgetListContainerModel data) {
                startQuizWithFlashcards(data.getItems());
                hideProgressDialog();
            }
        }, WidgetApi.class);

    }

    /**
     * These setters let outside callers replace the view model's question list or page order
     * directly.
     */
    public void setFlashcards(final List questions) {
        this.quizViewModel.setQuestions(questions);
    }

    public void setFlashcardOrder(final List pages) {
        this.quizViewModel.setPages(pages);
    }

    /**
     * Common end point of every load path. It fills the view model and adds the first
     * QuizFragment.
     */
    private void startQuizWithFlashcards(final List flashcards) {
        // check if we got data
        if (flashcards == null || flashcards.isEmpty()) {
            // close screen
            finish();
        } else {
            // set data
            quizViewModel.setQuestions(flashcards);
            // check if this is right one
            if (quizViewModel.getQuestions() != null) {
                // The status is built in initViews or restored from the data fragment. Without a
                // status the quiz cannot run, so the screen closes.
                if (quizViewModel.getStatus() == null) {
                    finish();
                    return;
                } else if (quizViewModel.getStatus().isRandomOrder()) {
                    // The shuffle works in place on the view model's own question list. The pages
                    // copy made next therefore keeps the shuffled order but is a separate list.
                    Collections.shuffle(quizViewModel.getQuestions());
                }
                quizViewModel.setPages(new ArrayList<>(quizViewModel.getQuestions()));
            }
            // The total count is the size of the loaded list. For example, 20 flashcards give a
            // total of 20, in either order.
            quizViewModel.getStatus().setTotalFlashcardsCount(quizViewModel.getQuestions().size());

            // create fragment
            final FragmentManager fm = getSupportFragmentManager();
            quizFragment = (QuizFragment) fm.findFragmentByTag("QuizFragmentTag");
            // A quiz or summary fragment already present means the activity was recreated, so
            // nothing new is added. commitAllowingStateLoss lets the commit go through even when
            // the response arrives after state was saved.
            if (quizFragment == null && fm.findFragmentByTag("QuizSummaryFragmentTag") == null) {
                boolean tutorialRun = false;
                if (getIntent().getExtras() != null) {
                    tutorialRun = getIntent().getExtras().getBoolean("TutorialKey", false);
                }
                // The fragment's id is folderId when set, else lessonId, else -1. For example,
                // folder 12 with no lesson gives 12.
                int id = (folderId != null) ? folderId : (lessonId != null) ? lessonId : -1;

                quizFragment = QuizFragment.newInstance(id, quizViewModel.getStatus(), launchSource, courseToBuyId, tutorialRun);
                fm.beginTransaction().add(R.id.container, quizFragment, "QuizFragmentTag").commitAllowingStateLoss();
            }
        }
    }

    /**
     * Finishes and relaunches with the same intent, switched to WIDGET and without FlashcardsKey.
     * The new instance then skips the stash branch in initViews and loads cards again.
     */
    @Override
    public void onContinueLearningWidget() {
        finish();
        final Intent startQuizIntent = getIntent();
        startQuizIntent.putExtra("LaunchSourceKey", LaunchSource.WIDGET.toString());
        startQuizIntent.removeExtra("FlashcardsKey");
        startActivity(startQuizIntent);
    }

    /**
     * The tag lookup keeps repeated calls from stacking a second progress dialog.
     */
    public void showProgressDialog(final int id) {
        // show only if wasn't shown before
        if(getSupportFragmentManager().findFragmentByTag("PROGRESS_DIALOG_TAG") == null) {
            final ProgressDialogFragment progressDialog = ProgressDialogFragment.newInstance(getString(id));
            getSupportFragmentManager().beginTransaction().add(progressDialog, "PROGRESS_DIALOG_TAG").commitAllowingStateLoss();
        }
    }

    /**
     * Does nothing when no progress dialog is present, so the load callbacks can call it in every
     * outcome.
     */
    public void hideProgressDialog() {
        final Fragment progressDialog = getSupportFragmentManager().findFragmentByTag("PROGRESS_DIALOG_TAG");
        if(progressDialog != null){
            getSupportFragmentManager().beginTransaction().remove(progressDialog).commitAllowingStateLoss();
        }
    }

    /**
     * The container's content is replaced, and quizFragment is updated to match. It is set to null
     * while the summary is shown, which stops dispatchTouchEvent from forwarding gestures.
     */
    private void showFragment(final BaseFragment newFragment, final String tag) {
        quizFragment = (newFragment instanceof QuizFragment) ? (QuizFragment) newFragment : null;
        final FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.replace(R.id.container, newFragment, tag)
                .commit();
    }

    @Override
    public void onViewReady() {
    }

    @Override
    public void onSummaryViewCreated() {
    }

    /**
     * The round result joins the round results and newStatus replaces the current status. The
     * result intent tells the caller a summary was shown, and onCreate repeats it after
     * recreation.
     */
    @Override
    public void showRoundResult(QuizRoundResultDto quizRoundResultDto, QuizStatusDto newStatus) {
        // The round results list keeps growing across rounds. The summary receives the whole list.
        quizViewModel.getRoundResults().add(quizRoundResultDto);
        quizViewModel.setStatus(newStatus);
        showingSummary = true;
        summaryShowed = true;
        final Intent intent = new Intent();
        intent.putExtra("SummaryShowedKey", summaryShowed);
        setResult(Activity.RESULT_OK, intent);

        boolean tutorialRun = false;
        if (getIntent().getExtras() != null) {
            tutorialRun = getIntent().getExtras().getBoolean("TutorialKey", false);
        }

        // The summary also receives the total question count and all three ids, so it can offer
        // the next step for the same source.
        showFragment(QuizSummaryFragment.newInstance(
                tutorialRun, launchSource, quizViewModel.getRoundResults(),
                quizViewModel.getQuestions().size(), courseToBuyId, folderId, widgetFolderId), "QuizSummaryFragmentTag");
    }

    @Override
    public void onNextRound() {
        // Relaunches this activity as NEW_FLASHCARDS without the stashed list. The three counters
        // are written back only under keys the intent already carries, so folder launches keep
        // them and other launches never gain them.
        finish();
        final Intent startQuizIntent = getIntent();
        startQuizIntent.putExtra("LaunchSourceKey", LaunchSource.NEW_FLASHCARDS.toString());
        startQuizIntent.removeExtra("FlashcardsKey");
        if(startQuizIntent.hasExtra("TotalFlashcardsKey")) startQuizIntent.putExtra("TotalFlashcardsKey", quizViewModel.getCurrentIndex());
        if(startQuizIntent.hasExtra("RemaningFlashcardsKey")) startQuizIntent.putExtra("RemaningFlashcardsKey", quizViewModel.getRoundCount());
        if(startQuizIntent.hasExtra("NewsFlashcardsKey")) startQuizIntent.putExtra("NewsFlashcardsKey", quizViewModel.getStreak());
        startActivity(startQuizIntent);
    }

    /**
     * Restarts with the current status. The round results from earlier rounds stay in the view model.
     */
    @Override
    public void onNextFlashcards() {
        showingSummary = false;
        boolean tutorialRun = false;
        if (getIntent().getExtras() != null) {
            tutorialRun = getIntent().getExtras().getBoolean("TutorialKey", false);
        }
        final int id = (folderId != null) ? folderId : (lessonId != null) ? lessonId : -1;
        final BaseFragment newFragment = QuizFragment.newInstance(id, quizViewModel.getStatus(), launchSource, courseToBuyId, tutorialRun);
        // The summary is replaced by a fresh quiz fragment built from the current status.
        // showFragment stores it in quizFragment, so touch gestures work again.
        showFragment(newFragment, "QuizFragmentTag");
    }

    @Override
    public void onFinish() {
        // The same exit rules apply as for the back action, but no leave event is tracked here.
        handleExit();
    }

    @Override
    public void onYes(int id) {
        // Restricted devices only get FeatureFlags.showUnsupported and the screen stays open.
        // Other devices start AppEntry with the referrer from the intent and finish.
        if (DeviceCapabilities.isRestrictedDevice(this)) {
            FeatureFlags.showUnsupported(this);
        } else {
            final String referrer = getIntent().getStringExtra("PARAM_EXTRA_REFERRER");
            startActivity(new AppEntry.LaunchIntent(this, referrer));
            finish();
        }
    }

    @Override
    public void onNo(int id) {
        // Declining registration simply closes the quiz.
        finish();
    }

    /**
     * Delivered on the main thread. When the bought course is the one this quiz offers, the course
     * id is cleared and the options menu rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseBought(CourseEvent event) {
        if (courseToBuyId != null && courseToBuyId.equals(event.getCourseId())) {
            courseToBuyId = null;
            invalidateOptionsMenu();
        }
    }

    @Override
    public void showTutorialDialog(final TutorialDialogFragment.TutorialType tutorialType, final Fragment targetFragment) {
        final Fragment tutorialDialog = TutorialDialogFragment.newInstance(tutorialType);
        // The target fragment and request code let the tutorial dialog report back to the fragment
        // that asked for it.
        tutorialDialog.setTargetFragment(targetFragment, 501);
        final String DIALOG_TAG = "FirstAnswerDialogTag";
        // The dialog is added into the quiz container on the back stack, so the back action pops
        // the dialog first, before goBack runs.
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom, R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom)
                .add(R.id.container, tutorialDialog, DIALOG_TAG)
                .addToBackStack(DIALOG_TAG)
                .commitAllowingStateLoss();
    }

    /**
     * Multi-finger taps are shortcuts while a quiz fragment is shown. A first finger enables side
     * switching. A second finger disables it, and two fingers play the audio text while three
     * fingers play the previous audio example; both of those cases consume the event. With four
     * fingers, switching is disabled but the event still goes to super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(quizFragment != null){
            final int action = MotionEventCompat.getActionMasked(ev);
            if (action == MotionEvent.ACTION_DOWN)
                quizFragment.setSwitchSidesEnabled(true);
            if(action == MotionEvent.ACTION_POINTER_DOWN) {
                quizFragment.setSwitchSidesEnabled(false);
                final int pointerCount = ev.getPointerCount();
                if(pointerCount == 2) {
                    quizFragment.onAudioTextClick();
                    return true;
                } else if(pointerCount == 3) {
                    quizFragment.onPreviousAudioExampleClick();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Intents for the launch paths that initViews checks. Each constructor puts only the extras
     * its path reads, and every one sets LaunchSourceKey, which is parsed back with
     * LaunchSource.parse.
     */
    public static class LaunchIntent extends ClassIntent {

        /**
         * Lesson launch that also carries the tutorial flag read by handleExit, showRoundResult
         * and startQuizWithFlashcards.
         */
        public LaunchIntent(Integer lessonId, LaunchSource launchSource, Integer courseToBuyId, String referrer, boolean tutorialRun, String report, Context context, Class<?> cls) {
            super(context, cls);
            if (lessonId != null) {
                putExtra("LessonIdKey", lessonId);
            }
            if (courseToBuyId != null) {
                putExtra("CourseToBuyKey", courseToBuyId);
            }
            putExtra("ReportKey", report);
            putExtra("PARAM_EXTRA_REFERRER", referrer);
            putExtra("LaunchSourceKey", launchSource.toString());
            putExtra("TutorialKey", tutorialRun);
        }

        /**
         * Lesson launch without the tutorial flag; getBoolean then falls back to false.
         */
        public LaunchIntent(Integer lessonId, LaunchSource launchSource, Integer courseToBuyId, String referrer, String report, Context context, Class<?> cls) {
            super(context, cls);
            putExtra("ReportKey", report);
            if (lessonId != null) {
                putExtra("LessonIdKey", lessonId);
            }
            if (courseToBuyId != null) {
                putExtra("CourseToBuyKey", courseToBuyId);
            }
            putExtra("PARAM_EXTRA_REFERRER", referrer);
            putExtra("LaunchSourceKey", launchSource.toString());
        }

        /**
         * Folder launch carrying the three counters that initViews copies into the view model and
         * onNextRound writes back.
         */
        public LaunchIntent(Integer folderId, int newFlashcardsCount, int totalFlashcardsCount, int remainingFlashcardsCount, LaunchSource launchSource, Integer courseToBuyId, String referrer, String report, Context context, Class<?> cls) {
            super(context, cls);
            putExtra("ReportKey", report);
            if (folderId != null) {
                putExtra("FolderIdKey", folderId);
            }
            if (courseToBuyId != null) {
                putExtra("CourseToBuyKey", courseToBuyId);
            }
            putExtra("PARAM_EXTRA_REFERRER", referrer);
            putExtra("NewsFlashcardsKey", newFlashcardsCount);
            putExtra("TotalFlashcardsKey", totalFlashcardsCount);
            putExtra("RemaningFlashcardsKey", remainingFlashcardsCount);
            putExtra("LaunchSourceKey", launchSource.toString());
        }

        /**
         * Launch with a ValueStash key. initViews takes that list before trying any network
         * source, while the ids still key the user settings.
         */
        public LaunchIntent(String flashcardsKey, Integer lessonId, Integer folderId, LaunchSource launchSource, Integer courseToBuyId, String referrer, String report, Context context, Class<?> cls) {
            super(context, cls);
            putExtra("ReportKey", report);
            if (folderId != null) {
                putExtra("FolderIdKey", folderId);
            }
            if (lessonId != null) {
                putExtra("LessonIdKey", lessonId);
            }
            if (courseToBuyId != null) {
                putExtra("CourseToBuyKey", courseToBuyId);
            }
            putExtra("FlashcardsKey", flashcardsKey);
            putExtra("PARAM_EXTRA_REFERRER", referrer);
            putExtra("LaunchSourceKey", launchSource.toString());
        }

        /**
         * Widget launch with a stashed list. The folder id goes under FolderIdWidgetKey, so only
         * the flashcard-side setting is keyed by it, and no report extra is added.
         */
        public LaunchIntent(String flashcardsKey, int folderId, LaunchSource launchSource, Context context, Class<?> cls) {
            super(context, cls);
            putExtra("FolderIdWidgetKey", folderId);
            putExtra("FlashcardsKey", flashcardsKey);
            putExtra("LaunchSourceKey", launchSource.toString());
        }
    }
}
