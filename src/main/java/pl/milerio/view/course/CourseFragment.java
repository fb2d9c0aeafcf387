/*
 * Drives one course or folder screen: three category rows (new, repeats, hard), a learning
 * progress bar, the name, an editable motivation line and an add-lesson button, and turns taps on
 * them into quiz launches, dialogs and presenter calls. The FolderModel comes from newInstance
 * arguments or saved state in onCreate. initViews then fills the views, queues one-time tap-target
 * tips and gives each category row an AudioPlayerManager. Presenter callbacks through FolderView
 * replace the model in showFolder and may start a quiz right away. Each quiz or learning-plan
 * launch uses request code 1748, and a result with SummaryShowedKey may bring up a one-time widget
 * dialog whose answer returns through onYes and onNo.
 */
package pl.milerio.view.course;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

import app.ui.BaseFragment;

import dialogs.ConfirmationDialogFragment;

import dialogs.ThemedDialogBuilder;

import folder.FolderSource;
import folder.FolderView;

import org.parceler.Parcels;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetSequence;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.exception.MilerioExecuteException;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.dialogs.EditTextDialogFragment;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.AppPreferences;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.MessageUtils;
import pl.milerio.utils.ReminderAlarms;
import pl.milerio.utils.UserSettings;
import pl.milerio.view.component.AudioPlayerManager;
import pl.milerio.view.component.CategoryView;
import pl.milerio.view.component.LearningProgressView;
import pl.milerio.view.course.professional.detail.ProfessionalCourseDetailActivity;
import pl.milerio.view.course.settings.CourseSettingsActivity;
import pl.milerio.view.flashcards.quiz.QuizActivity;
import pl.milerio.view.learningplan.LearningPlanActivity;
import pl.milerio.view.lesson.create.newl.NewLessonActivity;

public class CourseFragment extends BaseFragment<CoursePresenter>
        implements FolderView, ConfirmationDialogFragment.ConfirmationListener,
        EditTextDialogFragment.TextEntryListener {

    /**
     * Fragment-manager tag under which the widget question dialog is added.
     */
    private final String widgetDialogTag = "enable_widget_dialog";
    /**
     * Request code for the widget dialog; onNo compares against it and onYes handles it as case 1,
     * while the hard-flashcards dialog uses 0.
     */
    private final int widgetDialogRequestCode = 1;

    @BindView(R.id.categoryRepeats)
    CategoryView categoryRepeats;
    @BindView(R.id.categoryHard)
    CategoryView categoryHard;
    @BindView(R.id.categoryNew)
    CategoryView categoryNew;
    @BindView(R.id.tvFolderName)
    TextView tvName;
    @BindView(R.id.touchCatcher)
    View touchCatcher;
    @BindView(R.id.etMotivation)
    AppCompatEditText etMotivation;
    @BindView(R.id.btnConfirmMotivation)
    AppCompatImageButton btnConfirmMotivation;
    @BindView(R.id.btnRevertMotivation)
    AppCompatImageButton btnRevertMotivation;
    @BindView(R.id.fabAddLesson)
    FloatingActionButton fabAddLesson;
    @BindView(R.id.learningProgressCourse)
    LearningProgressView learningProgress;
    @BindView(R.id.ivCourseImage)
    ImageView ivThumb;

    /**
     * Course or folder shown here; set in onCreate, replaced by showFolder and saved again in
     * onSaveInstanceState. It is null only when neither the arguments nor the saved state held
     * one, and then createPresenter finishes the activity.
     */
    private FolderModel folder;
    /**
     * Local hidden flag, seeded from the folder in initViews and overwritten by setButtonsEnabled;
     * onPrepareOptionsMenu reads it to pick the motivation item title.
     */
    private boolean hidden;

    /**
     * Wraps the folder with Parceler under PARAM_COURSE, the key that onCreate and
     * onSaveInstanceState also use.
     */
    public static CourseFragment newInstance(FolderModel folder) {
        CourseFragment fragment = new CourseFragment();

        final Bundle args = new Bundle(1);
        args.putParcelable("PARAM_COURSE", Parcels.wrap(folder));
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Refreshes the three category rows from folder. Repeats are what remains today minus today's
     * new cards: 12 remaining today with 5 new gives 7 repeats, and the repeats row is enabled
     * only while its count is above zero.
     */
    private void updateCategoryCounts() {
        categoryNew.updateState(folder.getNewToday(), folder.isNewDone());
        categoryHard.setCount(folder.getHardCount());

        final int repeatsCount = folder.getRemainingToday() - folder.getNewToday();
        // True when cards remain overall or repeats are due today; a trial with neither gets the
        // reset message under the new row instead of the lessons-done text.
        boolean hasLearnableFlashcards = folder.getRemaining() > 0 || repeatsCount > 0;

        categoryRepeats.setCount(repeatsCount);
        categoryRepeats.setEnabled(categoryRepeats.getCount() > 0);


        // Play buttons on all three rows are switched off when the parent's course is not an MP3
        // course; if the parent has no course they are left unchanged.
        final FolderModel course = getParentCallback().getFolder();
        if (course != null && !course.isMp3()) {
            categoryNew.setPlayEnabled(false);
            categoryRepeats.setPlayEnabled(false);
            categoryHard.setPlayEnabled(false);
        }

        if (folder.isTrial() && !hasLearnableFlashcards) {
            categoryNew.setAdditionalText(R.string.trial_course_reset_message);
        } else {
            categoryNew.setAdditionalText(R.string.lessons_done);

        }

    }

    /**
     * Notice for a non-trial folder with no new flashcards today; OK only closes it.
     */
    private void showEmptyLessonsDialog() {
        DialogInterface.OnClickListener defaultListener = null;

        AlertDialog.Builder builder = new ThemedDialogBuilder(getActivity());
        builder.setMessage(R.string.new_flashcards_empty)
                .setPositiveButton(R.string.ok, defaultListener)
                .show();
    }

    /**
     * Shown to trial users with no new flashcards today. Confirming logs the Buy:New click and
     * calls the presenter's showEmptyState, the same call used by the header and basket buy
     * entries.
     */
    private void showBuyDialog() {
        final DialogInterface.OnClickListener buyListener = (dialog, which) -> {
            AnalyticsTracker.trackEventWithValue(
                    AnalyticsTracker.EventCategory.COURSE,
                    AnalyticsTracker.EventAction.CLICK,
                    "Buy:New",
                    "course_click_buy_new",
                    null
            );

            getPresenter().showEmptyState();
        };

        AlertDialog.Builder builder = new ThemedDialogBuilder(getActivity());
        builder.setMessage(R.string.lessons_done_buy)
                .setPositiveButton(R.string.lessons_enlarge, buyListener)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Shown when today's new cards are already done; confirming starts another NEW_FLASHCARDS
     * quiz, while cancel does nothing.
     */
    private void showNewFlashcardsDialog() {
        final DialogInterface.OnClickListener confirmOverrideListener =
                (dialog, which) -> startQuiz(QuizActivity.LaunchSource.NEW_FLASHCARDS);

        AlertDialog.Builder builder = new ThemedDialogBuilder(getActivity());
        builder.setMessage(R.string.new_flashcards_done)
                .setPositiveButton(R.string.ok, confirmOverrideListener)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Confirmation before studying hard cards. It targets this fragment with request code 0, which
     * onYes turns into a HARD_FLASHCARDS quiz. commitAllowingStateLoss lets the add go ahead even
     * after the fragment state has been saved.
     */
    private void showHardFlashcardsDialog() {
        Fragment dialog = ConfirmationDialogFragment.newInstance(R.string.hard_flashcards_title,
                R.string.new_flashcards_full, R.string.go, R.string.cancel);
        dialog.setTargetFragment(this, 0);
        getFragmentManager().beginTransaction()
                .add(dialog, "DIALOG_QUESTION_HARD_FLASHCARDS")
                .commitAllowingStateLoss();
    }

    /**
     * Offers the home-screen widget only before first launch is marked done, only below Android O
     * and only for users in the even "widget" bucket. Marking first launch done inside the branch
     * means the dialog appears at most once; the result tells whether it was shown.
     */
    private boolean showWidgetQuestionDialog() {
        if (!AppPreferences.isFirstLaunchDone(getActivity())
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                && UserSettings.isEvenBucket("widget")) {
            AnalyticsTracker.trackEventWithValue(
                    AnalyticsTracker.EventCategory.WIDGET_DIALOG,
                    AnalyticsTracker.EventAction.SHOW,
                    "Showed widget question dialog",
                    "widget_dialog_show_showed_widg_q_dial",
                    null
            );

            Fragment dialog = ConfirmationDialogFragment.newInstance(-1,
                    R.string.widget_dialog_title, R.string.widget_dialog_YES,
                    R.string.widget_dialog_NO);
            // Targeting with widgetDialogRequestCode sends the answer to the widget branches of
            // onYes and onNo.
            dialog.setTargetFragment(this, widgetDialogRequestCode);
            getFragmentManager().beginTransaction()
                    .add(dialog, widgetDialogTag)
                    .commitAllowingStateLoss();

            AppPreferences.markFirstLaunchDone(getActivity());
            return true;
        }
        return false;
    }

    /**
     * Null-safe check, true for plain folders and for My Sets; it decides whether the Add Lesson
     * menu item shows.
     */
    private boolean isFolderOrMySets() {
        return folder != null && (folder.isFolder() || folder.isMySets());
    }

    /**
     * A trial counts only when it belongs to a real course, i.e. a course id other than 0; this
     * gates the Buy menu item and the header tap.
     */
    private boolean isTrialCourse() {
        return folder.getCourseId() != 0 && folder.isTrial();
    }

    private boolean isFolder() {
        return folder != null && folder.isFolder();
    }

    /**
     * The parent fragment must implement FolderSource, or the cast throws ClassCastException.
     */
    private FolderSource getParentCallback() {
        return (FolderSource)getParentFragment();
    }


    /**
     * While the motivation field has focus its underline tint darkens, the confirm and revert
     * buttons appear and the add-lesson button is hidden. Losing focus reverses all three. Nothing
     * changes unless the edit text and both buttons are bound.
     */
    private void onMotivationFocusChanged(View v, boolean hasFocus) {
        if (etMotivation != null && btnConfirmMotivation != null && btnRevertMotivation != null) {
            etMotivation.setSupportBackgroundTintList(ColorStateList.valueOf(
                            ContextCompat.getColor(MilerioApplication.getInstance(),
                                    hasFocus ?
                                            R.color.primary_text : R.color.blue_grey_500
                            ))
            );

            btnConfirmMotivation.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
            btnRevertMotivation.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);

            fabAddLesson.setVisibility(hasFocus ? View.GONE : View.VISIBLE);

        }
    }

    /**
     * Acts only on prompt action types 4 and 6 and ignores every other state change. For those two
     * it returns focus to the touch catcher, if bound, and sets the listen-tip flag in user
     * settings.
     */
    private void onListenTapTargetClosed(MaterialTapTargetPrompt target, int actionType) {
        // prompt closed: remember that the tip has been shown
        switch (actionType) {
            case 6:
            case 4:
                if (touchCatcher != null) {
                    touchCatcher.requestFocus();
                }
                MilerioApplication.getInstance().getUserSettings()
                        .markFlagTrue("TapTargetCourseListenFlashcardsQueue");
                break;
            default: break;
        }
    }

    /**
     * Same handling as the listen prompt, but it sets the study-tip flag, spelled exactly as
     * initViews checks it.
     */
    private void onStudyTapTargetClosed(MaterialTapTargetPrompt target, int actionType) {
        // prompt closed: remember that the tip has been shown
        switch (actionType) {
            case 6:
            case 4:
                if (touchCatcher != null) {
                    touchCatcher.requestFocus();
                }
                MilerioApplication.getInstance().getUserSettings()
                        .markFlagTrue("TapTargetCaourseCategoryNew");
                break;
            default: break;
        }
    }

    private void onNewActionClicked(View button) {
        startNewFlashcards();
    }

    private void onRepeatActionClicked(View button) {
        startRepeatFlashcards();
    }

    /**
     * Takes a fresh model from the presenter and redraws the rows, progress, name and motivation.
     * When the parent reports it is loaded, a quiz starts at once: a done folder starts
     * NEW_FLASHCARDS only if cards remain, a folder whose new cards are done starts
     * REPEAT_FLASHCARDS, and any other starts REMAINING_TODAY.
     */
    @Override
    public void showFolder(FolderModel folder) {
        this.folder = folder;

        updateCategoryCounts();

        learningProgress.bindFolder(folder, true);

        tvName.setText(folder.getName());
        etMotivation.setText(folder.getMotivation());

        if (getParentCallback().isLoaded()) {
            // 1. learning completely done
            if (folder.isDone()) {
                // A done folder with nothing remaining starts no quiz.
                if (folder.getRemaining() > 0) {
                    startQuiz(QuizActivity.LaunchSource.NEW_FLASHCARDS);
                }
            } else {
                // 2. new done, remaining repeat flashcards left
                if (folder.isNewDone()) {
                    startQuiz(QuizActivity.LaunchSource.REPEAT_FLASHCARDS);
                }
                // 3. new flashcards available
                else {
                    startQuiz(QuizActivity.LaunchSource.REMAINING_TODAY);
                }
            }
        }
    }

    /**
     * Chooses by today's new-card count. With 0 it shows the buy dialog for trials or the empty
     * notice otherwise; a positive count not yet done starts NEW_FLASHCARDS; a positive count
     * already done asks before starting again. A negative count matches no branch. The click is
     * logged in every case.
     */
    public void startNewFlashcards() {
        if (folder.getNewToday() == 0) {
            if (folder.isTrial()) {
                showBuyDialog();
            } else {
                showEmptyLessonsDialog();
            }
        } else if (folder.getNewToday() > 0 && !folder.isNewDone()) {
            startQuiz(QuizActivity.LaunchSource.NEW_FLASHCARDS);
        } else if (folder.getNewToday() > 0 && folder.isNewDone()) {
            showNewFlashcardsDialog();
        }

        AnalyticsTracker.trackEventWithValue(
                AnalyticsTracker.EventCategory.COURSE,
                AnalyticsTracker.EventAction.CLICK,
                "New",
                "course_click_new",
                null
        );
    }

    /**
     * Order matters: due repeats come first, then hard cards through the confirmation dialog, and
     * otherwise an all-done toast. It reads the count set on the repeats row by
     * updateCategoryCounts, not the model, and it logs the click in every case.
     */
    public void startRepeatFlashcards() {
        if (categoryRepeats.getCount() > 0) {
            startQuiz(QuizActivity.LaunchSource.REPEAT_FLASHCARDS);
        }
        else if (folder != null && folder.getHardCount() > 0) {
            showHardFlashcardsDialog();
        }
        else {
            MessageUtils.showToastResource(getActivity(), R.string.all_done, Toast.LENGTH_SHORT);
        }

        AnalyticsTracker.trackEventWithValue(
                AnalyticsTracker.EventCategory.COURSE,
                AnalyticsTracker.EventAction.CLICK,
                "Repeats",
                "course_click_repeats",
                null
        );

    }

    /**
     * The course id is sent only for trial courses with a real id and is null otherwise. When a
     * learning session has started, the quiz opens directly with the folder's new, total and
     * remaining counts; otherwise the learning plan screen opens with the same source and course
     * id. Both use request code 1748, which onActivityResult checks.
     */
    public void startQuiz(QuizActivity.LaunchSource launchSource) {

        Integer courseId = folder.getCourseId() != 0 && folder.isTrial()
                ? folder.getCourseId()
                : null;

        if (AppPreferences.isSessionStarted()) {
            final Intent startQuizIntent = new QuizActivity.LaunchIntent(
                    folder.getId(),
                    folder.getNewFlashcards(),
                    folder.getAllCount(),
                    folder.getRemaining(),
                    launchSource,
                    courseId,
                    null,
                    folder.getName(),
                    getContext(),
                    QuizActivity.class
            );
            startActivityForResult(startQuizIntent, 1748);
        } else {
            LearningPlanActivity.LearningPlanIntent learningPlanIntent =
                    new LearningPlanActivity.LearningPlanIntent(
                            null,
                            folder.getId(),
                            launchSource,
                            courseId,
                            null,
                            folder.getName(),
                            getContext(),
                            LearningPlanActivity.class
                    );
            startActivityForResult(learningPlanIntent, 1748);
        }
    }



    /*
        FolderView overrides
     */

    @Override
    public void hideProgress() {
        // Finishes the host activity.
        getActivity().finish();
    }

    @Override
    public void showProgress() {
        super.hideProgress();
    }

    @Override
    public void setTitle2(int titleRes) {
        // Forwards the title resource to the base class's showProgress overload.
        showProgress(titleRes);
    }

    @Override
    public void showMessage(String motivation) {
        etMotivation.setText(motivation);
    }

    /**
     * My Sets opens the new-lesson screen without a folder; any other folder passes itself.
     */
    @Override
    public void showEmpty() {
        final Intent intent = new NewLessonActivity.IntentBuilder(
                folder.isMySets() ? null : folder, true, getActivity());
        startActivity(intent);
    }

    @Override
    public void navigateBack() {
        final Intent intent = new CourseSettingsActivity.IntentBuilder(this.folder, getActivity());
        startActivity(intent);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        fabAddLesson.setVisibility(isRefreshing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRetry() {
        // Opens a rename dialog filled with the current name; the text comes back through
        // onTextEntered, which passes it to the presenter's renameFolder.
        EditTextDialogFragment dialog =
                EditTextDialogFragment.newInstanceWithText(
                        R.string.rename, R.string.ok, R.string.cancel, folder.getName());
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "DIALOG_CHANGE_NAME");

        AnalyticsTracker.trackScreenView("Edit Folder");
    }

    @Override
    public void showError(Exception error) {
        MessageUtils.showActivityToastAsync(getActivity(), ErrorMessages.getDefaultErrorMessage(error, getContext()), Toast.LENGTH_SHORT);
    }

    /*
        ConfirmationListener overrides
     */
    @Override
    public void onYes(int action) {
        // Case 0 is the hard-flashcards dialog's request code and case 1 the widget dialog's;
        // other values do nothing.
        switch (action) {
            case 0:
                startQuiz(QuizActivity.LaunchSource.HARD_FLASHCARDS);
                break;
            case 1:
                AnalyticsTracker.trackEventWithValue(
                        AnalyticsTracker.EventCategory.WIDGET_DIALOG,
                        AnalyticsTracker.EventAction.CLICK,
                        "Widget question dialog - clicked YES",
                        "widget_dialog_click_widg_q_dial_yes",
                        null
                );

                // The widget-enabled preference is stored before the widget service starts.
                AppPreferences.getPrefs(MilerioApplication.getInstance()).edit()
                        .putBoolean(getString(R.string.widget_enabled_pref_name), true).apply();

                ReminderAlarms.startWidgetService(getContext());
                break;
        }
    }

    /*
        TextEntryListener overrides
     */
    @Override
    public void onTextEntered(String result, int t) {
        getPresenter().renameFolder(result);
    }

    @Override
    protected CoursePresenter createPresenter() {
        // Without a folder, the failure is logged and the activity finished, but a presenter is
        // still built with a null folder and id -1 so the method can return.
        int folderId = -1;
        if (folder != null) {
            folderId = folder.getId();
        } else {
            AnalyticsTracker.logException(new MilerioExecuteException("Can't create CourseFragment folder == null"));
            getActivity().finish();
        }

        return new CoursePresenter(this, folder, folderId);
    }

    @Override
    public void showToast(String message) {
        // Applies the given name to both the model and the header text.
        folder.setName(message);
        tvName.setText(message);
    }

    @Override
    public void close() {
        // Opens the detail screen of the folder's course by its course id.
        startActivity(new ProfessionalCourseDetailActivity.IntentBuilder(getContext(), folder.getCourseId()));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_course_v2;
    }

    @Override
    public void onNo(int action) {
        // Only a decline of the widget dialog is logged; declining the hard-flashcards dialog does
        // nothing.
        if(action == widgetDialogRequestCode) {
            AnalyticsTracker.trackEventWithValue(
                    AnalyticsTracker.EventCategory.WIDGET_DIALOG,
                    AnalyticsTracker.EventAction.CLICK,
                    "Widget question dialog - clicked NO",
                    "widget_dialog_click_widg_q_dial_no",
                    null
            );
        }
    }

    @Override
    protected boolean useOptionsMenu() {
        return false;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // The hint and focus listener are set before the folder check, so they work even when no
        // folder is present; everything after the check needs one.
        etMotivation.setHint(R.string.course_motivation);

        etMotivation.setOnFocusChangeListener((v, hasFocus) -> onMotivationFocusChanged(v, hasFocus));

        setHasOptionsMenu(true);

        if (folder == null) {
            return;
        }

        // Seeds the menu's hidden state from the model; later changes come through
        // setButtonsEnabled.
        hidden = folder.isHidden();

        tvName.setText(folder.getName());

        updateCategoryCounts();

        learningProgress.bindFolder(folder, true);

        etMotivation.setText(folder.getMotivation());

        Picasso.get().load(folder.getImage()).into(ivThumb);
        // Tints the course image with the theme green colour.
        ivThumb.setColorFilter(
                ContextCompat.getColor(getContext(), R.color.milerio_green_v3)
        );

        // Up to two one-time prompts are queued. Each is added only if its tip is not yet enabled
        // in user settings and the new row shows cards, and the sequence is shown only when at
        // least one prompt was added.
        MaterialTapTargetSequence sequence = new MaterialTapTargetSequence();

        if (!MilerioApplication.getInstance().getUserSettings()
                .isTipEnabled("TapTargetCourseListenFlashcardsQueue") &&
                categoryNew.getCount() > 0) {
            sequence.addPrompt(
                    new MaterialTapTargetPrompt.Builder(getActivity())
                            .setTarget(categoryNew.getTapTargetSoundView())
                            .setPrimaryText(R.string.main_tip_listen_flashcards)
                            .setBackgroundColour(ContextCompat.getColor(getActivity(), R.color.tap_target_outer_circle))
                            .setAutoDismiss(true)
                            .setAutoFinish(true)
                            .setPromptStateChangeListener((tap, action) -> onListenTapTargetClosed(tap, action))
            );
        }

        if (!MilerioApplication.getInstance().getUserSettings()
                .isTipEnabled("TapTargetCaourseCategoryNew") &&
                categoryNew.getCount() > 0) {
            sequence.addPrompt(
                new MaterialTapTargetPrompt.Builder(getActivity())
                        .setTarget(categoryNew.getTapTargetStudyView())
                    .setPrimaryText(R.string.course_tip_study)
                    .setBackgroundColour(ContextCompat.getColor(getActivity(), R.color.tap_target_outer_circle))
                    .setAutoDismiss(true)
                    .setAutoFinish(true)
                    .setPromptStateChangeListener((tap, action) -> onStudyTapTargetClosed(tap, action))
            );
        }

        if (sequence.size() > 0) {
            sequence.show();
        }

        // Each row gets its own player manager with the folder name and id, no course id and the
        // launch source of that row; the tracking label and event name tell the rows apart in
        // analytics.
        categoryNew.setPlayerManager(new AudioPlayerManager(
                this,
                folder.getName(),
                new AudioPlayerManager.PlayerTrackingInfo(
                        AnalyticsTracker.EventCategory.COURSE,
                        "Speaker:New",
                        "course_click_speaker_new"
                ),
                folder.getId(),
                null,
                QuizActivity.LaunchSource.NEW_FLASHCARDS)
        );
        categoryRepeats.setPlayerManager(new AudioPlayerManager(
                this,
                folder.getName(),
                new AudioPlayerManager.PlayerTrackingInfo(
                        AnalyticsTracker.EventCategory.COURSE,
                        "Speaker:Repeats",
                        "course_click_speaker_repeats"
                ),
                folder.getId(),
                null,
                QuizActivity.LaunchSource.REPEAT_FLASHCARDS)
        );
        categoryHard.setPlayerManager(new AudioPlayerManager(
                this,
                folder.getName(),
                new AudioPlayerManager.PlayerTrackingInfo(
                        AnalyticsTracker.EventCategory.COURSE,
                        "Speaker:Hard",
                        "course_click_speaker_hard"
                ),
                folder.getId(),
                null,
                QuizActivity.LaunchSource.HARD_FLASHCARDS)
        );
        // The hard row keeps its count and player but has no study action here; only the new and
        // repeats rows get click listeners.
        categoryHard.hideStudyControls();
        categoryNew.setOnActionClickListener(v -> onNewActionClicked(v));
        categoryRepeats.setOnActionClickListener(v -> onRepeatActionClicked(v));
    }

    /**
     * Takes the new hidden state: shows the matching toast, stores it in hidden and rebuilds the
     * menu, so the motivation item title changes.
     */
    @Override
    public void setButtonsEnabled(boolean isEnabled) {
        MessageUtils.showToastResource(
                getActivity(),
                isEnabled ? R.string.course_hidden : R.string.course_shown,
                Toast.LENGTH_SHORT);
        hidden = isEnabled;
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from quiz or learning-plan launches (1748) that carry data are checked; the
        // widget question may follow when the summary was shown.
        if (requestCode == 1748 && data != null) {
            if (data.getBooleanExtra("SummaryShowedKey", false)) {
                showWidgetQuestionDialog();
            }
        }
    }

    @OnTextChanged(R.id.etMotivation)
    public void onEtMotivationTextChanged(CharSequence s) {
        // The hint shows only while the field is empty, so it does not sit behind typed text.
        if (TextUtils.isEmpty(s)) {
            etMotivation.setHint(R.string.course_motivation);
        } else {
            etMotivation.setHint("");
        }
    }

    @OnClick(R.id.btnConfirmMotivation)
    public void onBtnConfirmMotivationClicked() {
        // Saves the typed text, then moves focus to the main container. Losing focus runs the
        // focus listener, which hides the confirm and revert buttons, and then the keyboard is
        // closed.
        getPresenter().saveMotivation(etMotivation.getText().toString());


        getView().findViewById(R.id.mainContainerLayout).requestFocus();
        hideKeyboard();
    }

    @OnClick(R.id.pageHeaderRootLayout)
    public void onCourseHeaderClicked() {

        // Only trial courses react to a header tap, logging Buy:Header and calling showEmptyState
        // like the other buy entries.
        if (isTrialCourse()) {
            AnalyticsTracker.trackEventWithValue(
                    AnalyticsTracker.EventCategory.COURSE,
                    AnalyticsTracker.EventAction.CLICK,
                    "Buy:Header",
                    "course_click_buy_header",
                    null
            );

            getPresenter().showEmptyState();
        }
    }

    @OnClick(R.id.btnRevertMotivation)
    public void onBtnRevertMotivation() {
        // Drops the edit by leaving the field and closing the keyboard, then asks the presenter to
        // show the stored motivation again.
        getView().findViewById(R.id.mainContainerLayout).requestFocus();
        hideKeyboard();
        getPresenter().showMotivation();
    }

    @OnClick(R.id.fabAddLesson)
    public void onAddLessonClicked() {
        // Logged as the button entry; the menu's addLesson item makes the same presenter call with
        // its own label.
        AnalyticsTracker.trackEventWithValue(
                AnalyticsTracker.EventCategory.COURSE,
                AnalyticsTracker.EventAction.CLICK,
                "Add Lesson:Button",
                "course_click_add_lesson_button",
                null
        );

        getPresenter().showFolderSettings();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the folder from the arguments first and falls back to saved state; both happen
        // before super.onCreate runs.
        if (getArguments() != null) {
            folder = Parcels.unwrap(getArguments().getParcelable("PARAM_COURSE"));
        }

        if (folder == null && savedInstanceState != null) {
            folder = Parcels.unwrap(savedInstanceState.getParcelable("PARAM_COURSE"));
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_course_f, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        switch(id) {
            case R.id.motivation:
                // Passes the model's hidden flag to the presenter, whose answer comes back through
                // setButtonsEnabled.
                getPresenter().setMotivationEnabled(folder.isHidden());
                return true;
            case R.id.delete:
                AnalyticsTracker.trackEventWithValue(
                        AnalyticsTracker.EventCategory.COURSE,
                        AnalyticsTracker.EventAction.CLICK,
                        "Delete",
                        "course_click_delete",
                        null
                );

                // Delete and reset each ask first; only OK calls the presenter, and cancel or
                // dismissing the dialog does nothing.
                DialogInterface.OnClickListener deleteListener = (dialog, button) -> {
                    getPresenter().resetProgress();
                };

                DialogInterface.OnClickListener nullListener = (dialog, button) -> {};
                AlertDialog.Builder delBuilder = new ThemedDialogBuilder(getActivity());
                delBuilder.setTitle(R.string.delete_folder_title)
                        .setCancelable(true).setMessage(R.string.delete_folder_msg)
                        .setPositiveButton(R.string.ok, deleteListener)
                        .setNegativeButton(R.string.cancel, nullListener).show();
                return true;
            case R.id.reset:
                DialogInterface.OnClickListener resetListener = (dialog, button) -> {
                    getPresenter().startResetCourse();
                };

                DialogInterface.OnClickListener nullListener2 = (dialog, button) -> {};
                AlertDialog.Builder resetBuilder = new ThemedDialogBuilder(getActivity());
                resetBuilder.setTitle(R.string.reset_course_dialog_title)
                        .setCancelable(true).setMessage(R.string.reset_course_dialog_msg)
                        .setPositiveButton(R.string.ok, resetListener)
                        .setNegativeButton(R.string.cancel, nullListener2).show();
                return true;
            case R.id.buy:
                AnalyticsTracker.trackEventWithValue(
                        AnalyticsTracker.EventCategory.COURSE,
                        AnalyticsTracker.EventAction.CLICK,
                        "Buy:Basket",
                        "course_click_buy_basket",
                        null
                );

                getPresenter().showEmptyState();
                return true;
            // Opens the course detail screen by course id; onPrepareOptionsMenu hides this item
            // when no paid course is behind the folder.
            case R.id.course_details:
                startActivity(new ProfessionalCourseDetailActivity.IntentBuilder(
                        getContext(), folder.getCourseId()
                ));
                return true;
            case R.id.addLesson:
                AnalyticsTracker.trackEventWithValue(
                        AnalyticsTracker.EventCategory.COURSE,
                        AnalyticsTracker.EventAction.CLICK,
                        "Add Lesson:Menu",
                        "course_click_add_lesson_menu",
                        null
                );

                getPresenter().showFolderSettings();
                return true;
            case R.id.courseLearningSettings:
                getPresenter().openLearning();
                return true;


            case R.id.newLesson:
                getPresenter().openAddLesson();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Details stay visible only for a non-trial, non-free course with a real id. The items
        // below show delete per the folder's own flag, new lesson only for plain folders, add
        // lesson for folders and My Sets, buy only for trial courses, and reset for every type
        // except HEART.
        if (folder.getCourseId() == 0 || folder.isTrial() || folder.isFree()) {
            menu.findItem(R.id.course_details).setVisible(false);
        }

        menu.findItem(R.id.delete).setVisible(folder.isCanDelete());

        menu.findItem(R.id.newLesson).setVisible(isFolder());

        menu.findItem(R.id.addLesson).setVisible(isFolderOrMySets());

        menu.findItem(R.id.buy).setVisible(isTrialCourse());

        // The title follows the local hidden field, not the model, so it reflects the last
        // setButtonsEnabled call.
        menu.findItem(R.id.motivation).setTitle(hidden ? R.string.course_show : R.string.course_hide);
        menu.findItem(R.id.reset).setVisible(folder.getType() != FolderModel.Type.HEART);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts focus on the touch catcher rather than the motivation field, whose focus would show
        // its edit buttons and hide the add-lesson button.
        touchCatcher.requestFocus();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the current folder under PARAM_COURSE, the fallback key read in onCreate.
        outState.putParcelable("PARAM_COURSE", Parcels.wrap(folder));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void refreshList() {
        // Only confirms the finished reset with a toast; the rows are not redrawn here.
        MessageUtils.showToastResource(getActivity(), R.string.flashcards_reset, Toast.LENGTH_SHORT);
    }
}
