/*
 * Shows one lesson's details: its name, course label, demo badge and three flashcard categories
 * (all, new, hard), each with a count, an audio player and an action that asks the presenter to
 * start a quiz. The lesson is held in a QuizViewModel scoped to the host activity. newInstance
 * puts the lesson there before the fragment exists, and createPresenter reads it back. When the
 * view model is empty, createPresenter restores the lesson from a child QuizLessonFragment kept
 * under a tag, which onSaveInstanceState fills first. showLesson2 pushes a lesson into the views
 * and view model, refreshes the options menu and may offer a share dialog. The menu handlers open
 * editing, deletion, sharing, store, folder and registration flows.
 */
package pl.milerio.view.lesson.details;

import app.quiz.lesson.FlashcardCallback;
import app.quiz.lesson.QuizLessonFragment;
import app.quiz.lesson.QuizView;
import app.quiz.lesson.QuizViewModel;

import air.biz.krokodyl.Milerio.AppEntry;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ui.BaseFragment;

import java.util.List;

import network.ApiFactory;

import dialogs.CheckBoxDialogFragment;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.dialogs.assignLesson.AssignLessonToFolderDialogFragment;
import pl.milerio.dialogs.unassignLesson.UnassignLessonFromFolderDialogFragment;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.MessageUtils;
import pl.milerio.utils.ShareIntentBuilder;
import pl.milerio.utils.UserSettings;
import pl.milerio.view.component.AudioPlayerManager;
import pl.milerio.view.component.CategoryView;
import pl.milerio.view.course.professional.detail.ProfessionalCourseDetailActivity;
import pl.milerio.view.flashcards.add.AddFlashcardActivity;
import pl.milerio.view.flashcards.quiz.QuizActivity;
import pl.milerio.view.lesson.edit.EditLessonActivity;

import dialogs.ThemedDialogBuilder;

/**
 * Acts as the presenter's QuizView, receiving lesson, quiz and deletion callbacks, and as the
 * listener for the share-proposal checkbox dialog it adds in maybeShowShareProposal.
 */
public class LessonDetailsFragment extends BaseFragment<LessonDetailsPresenter> implements QuizView, CheckBoxDialogFragment.CheckBoxListener {
    private static final String ARG_COURSE_NAME = "COURSE_NAME";
    /**
     * Bundle key under which shareProposalShown survives recreation, so a restored fragment does
     * not offer the share dialog a second time.
     */
    private static final String SHARE_PROPOSAL_SHOWN = "SHARE_PROPOSAL_SHOWN";
    private QuizViewModel lessonViewModel;
    private QuizLessonFragment dataFragment;
    /**
     * Set once the share dialog has been added; saved in onSaveInstanceState and read back in
     * initViews.
     */
    private boolean shareProposalShown;

    /**
     * Request code for the edit screen launched in showLesson; onActivityResult acts only on
     * results carrying it.
     */
    private final int editLessonRequestCode = 2123;

    @BindView(R.id.category_all) CategoryView categoryAll;
    @BindView(R.id.category_new) CategoryView categoryNew;
    @BindView(R.id.category_hard) CategoryView categoryHard;
    @BindView(R.id.tv_lesson_name) TextView tvLessonName;
    @BindView(R.id.tv_course_name) TextView tvCourseName;
    @BindView(R.id.fab_add_flashcard) FloatingActionButton fabAddFlashcard;
    @BindView(R.id.tv_demo) TextView tvDemo;
    @BindView(R.id.tv_lesson_details_not_found) TextView tvLessonDetailsNotFound;
    @BindView(R.id.pb_loading) ProgressBar pbLoading;

    /**
     * Replaces this screen with AppEntry, passing the from_lesson parameter of the current lesson,
     * and finishes the host so back does not return here; needs a lesson in the view model.
     */
    private void openAppEntry() {
        Intent intent = new AppEntry.LaunchIntent(getActivity(), getFromLessonParam());
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Does nothing without a lesson; otherwise ApiFactory.buildUrl turns the lesson's URL into the
     * link, which is formatted into the share text and offered through a chooser.
     */
    private void shareLesson() {
        if (lessonViewModel.getLesson() != null) {
            startActivity(ShareIntentBuilder.create()
                    .setText(getString(R.string.app_share_format, ApiFactory.buildUrl(lessonViewModel.getLesson().getUrl())))
                    .createChooser(getContext(), getString(R.string.app_share_title)));
        }
    }

    /**
     * For lesson id 42 this yields "from_lesson=42"; callers must have a lesson in the view model,
     * because it is read without a null check.
     */
    private String getFromLessonParam() {
        return "from_lesson=" + lessonViewModel.getLesson().getId();
    }

    /**
     * True only when the host implements FlashcardCallback and reports isFinished; in
     * LessonTabActivity that is the PARAM_NEWLY_CREATED extra, so a lesson just created counts as
     * new.
     */
    private boolean isNewlyCreated() {
        return getActivity() instanceof FlashcardCallback && ((FlashcardCallback) getActivity()).isFinished();
    }

    /**
     * The three category actions ignore the clicked view and start the matching quiz; they are
     * wired through setOnActionClickListener in initViews, apart from the plain card tap handled
     * by onClick.
     */
    private void onAllCategoryAction(View v) {
        startAllQuiz();
    }

    private void onHardCategoryAction(View v) {
        startHardQuiz();
    }

    private void onNewCategoryAction(View v) {
        startNewQuiz();
    }

    /**
     * The lesson goes into the activity-scoped view model rather than the arguments, and only the
     * course name is put in the Bundle. The activity passed in must be the one that will host the
     * fragment, because createPresenter looks up the same view model through getActivity().
     */
    public static LessonDetailsFragment newInstance(LessonModel lesson, String courseName, FragmentActivity activity) {
        QuizViewModel lessonViewModel = ViewModelProviders.of(activity).get(QuizViewModel.class);
        lessonViewModel.setLesson(lesson);

        Bundle bundle = new Bundle();
        bundle.putString(ARG_COURSE_NAME, courseName);
        LessonDetailsFragment lessonFragment = new LessonDetailsFragment();
        lessonFragment.setArguments(bundle);
        return lessonFragment;
    }

    /**
     * Sends the lesson's id, short name and its getqLang and getaLang values to the add-flashcard
     * screen.
     */
    private void openAddFlashcard() {
        AddFlashcardActivity.Builder addFlashcardIntent = new AddFlashcardActivity.Builder(
                lessonViewModel.getLesson().getId(), lessonViewModel.getLesson().getShortName(),
                lessonViewModel.getLesson().getqLang(), lessonViewModel.getLesson().getaLang(),
                false, getActivity());
        startActivity(addFlashcardIntent);
    }

    /**
     * Offers sharing only if all five conditions hold: the setting allows it, it was not shown
     * yet, the lesson is newly created, the lesson has at least 5 flashcards, and it is not
     * private. A new public lesson with 4 flashcards gets nothing, while one with 5 gets the
     * dialog.
     */
    private void maybeShowShareProposal(final LessonModel lesson) {
        UserSettings userSettings = MilerioApplication.getInstance().getUserSettings();
        if (userSettings.canShowShareProposal() &&
                !shareProposalShown &&
                isNewlyCreated() &&
                lesson.getFlashcardsCount() >= 5 &&
                !lesson.isPriv()) {
            // The flag is set before the dialog is added, so a repeated showLesson2 call cannot
            // add a second dialog.
            shareProposalShown = true;

            Fragment dialog = CheckBoxDialogFragment.newInstance(
                    R.string.app_share_title,
                    R.string.share_learner_dialog_message,
                    R.string.share_learner_dialog_checkbox_text,
                    R.string.share_learner_dialog_button_share_text);
            // Targeting this fragment routes the dialog's button callbacks to onPositiveChecked
            // and onNegativeChecked; commitAllowingStateLoss lets the add go through even after
            // the state has been saved.
            dialog.setTargetFragment(this, 0);
            getFragmentManager().beginTransaction()
                    .add(dialog, "SHARE_PROPOSAL_DIALOG")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Declining stores the checkbox state directly as the can-show setting, as accepting does.
     */
    @Override
    public void onNegativeChecked(int id, boolean checked) {
        MilerioApplication.getInstance().getUserSettings().setCanShowShareProposal(checked);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_lesson_details;
    }

    @Override
    public void initViews(View parent, Bundle savedInstanceState) {
        // Restores the share flag before any lesson is shown, so maybeShowShareProposal sees the
        // saved value.
        if (savedInstanceState != null) {
            shareProposalShown = savedInstanceState.getBoolean(SHARE_PROPOSAL_SHOWN);
        }

        final UserSettings settings = MilerioApplication.getInstance().getUserSettings();
        // Without settings or a user token only the all category stays visible; the new and hard
        // cards are hidden.
        if(settings == null || settings.getUserTokenUuid()==null) {
            categoryNew.setVisibility(View.GONE);
            categoryHard.setVisibility(View.GONE);
        }

        categoryAll.setOnActionClickListener(v -> onAllCategoryAction(v));
        categoryHard.setOnActionClickListener(v -> onHardCategoryAction(v));
        categoryNew.setOnActionClickListener(v -> onNewCategoryAction(v));
    }

    private static final String TAG_DATA_FRAGMENT = "LessonDetailsDataFragmentTag";

    /**
     * lessonViewModel is assigned only here, and the menu, view and quiz methods read it
     * afterwards.
     */
    @Override
    protected LessonDetailsPresenter createPresenter() {
        lessonViewModel = ViewModelProviders.of(getActivity()).get(QuizViewModel.class);

        FragmentManager fm = getChildFragmentManager();
        // Looking the child up by tag first means a recreated fragment reuses the existing
        // QuizLessonFragment instead of adding a duplicate.
        dataFragment = (QuizLessonFragment) fm.findFragmentByTag(TAG_DATA_FRAGMENT);
        if (dataFragment  == null) {
            dataFragment = QuizLessonFragment.newInstance();
            fm.beginTransaction().add(dataFragment, TAG_DATA_FRAGMENT).commit();
        }

        // Only when the view model is empty is the lesson copied in from the child; the child's
        // copy is then cleared so it is not reused later.
        if (lessonViewModel.hasNoLesson()) {
            lessonViewModel.loadFrom(dataFragment);
            dataFragment.clearLesson();
        }

        // With no lesson from either source the host is finished, and a presenter with id 0 is
        // still returned so the caller gets a non-null presenter.
        if( lessonViewModel.getLesson() == null) {
            getActivity().finish();
            return new LessonDetailsPresenter(this, 0);
        }

        return new LessonDetailsPresenter(this, lessonViewModel.getLesson().getId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the edit screen's result is inspected, and resultCode is not checked; a
        // LESSON_DELETED_KEY extra of true closes this screen, since its lesson is gone.
        if(  requestCode == editLessonRequestCode) {

            if(data != null && data.getBooleanExtra("LESSON_DELETED_KEY", false) ) {
                showFinished();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Bound to the add button by the view binding; analytics are sent after the add screen is
     * started.
     */
    @OnClick(R.id.fab_add_flashcard)
    void onAddFlashcardClicked() {
        openAddFlashcard();
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.LESSON,
                AnalyticsTracker.EventAction.CLICK, "Add Flashcard:Button", "lesson_click_add_flashcard_button", null);
    }

    @OnClick({R.id.category_new, R.id.category_hard, R.id.category_all})
    public void onClick(View v) {
        // A plain tap on a category card only plays its audio, and only when audio is enabled,
        // which showLesson2 turns off for lessons without mp3.
        switch (v.getId()) {
            case R.id.category_all:
                if (categoryAll.isAudioEnabled())
                    categoryAll.playAudio();
                break;
            case R.id.category_hard:
                if (categoryHard.isAudioEnabled())
                    categoryHard.playAudio();
                break;
            case R.id.category_new:
                if (categoryNew.isAudioEnabled())
                    categoryNew.playAudio();
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_lesson_details, menu);
        // Without a lesson the store and unassign items keep their defaults from the menu
        // resource; with a lesson, unassign shows only if the lesson has at least one folder.
        if (lessonViewModel.getLesson() != null) {
            menu.findItem(R.id.menu_to_store).setVisible(lessonViewModel.getLesson().canBuy());
            MenuItem item = menu.findItem(R.id.action_unassign_from_folder);
            List<FolderModel> folders = lessonViewModel.getLesson().getFolders();
            item.setVisible(folders != null && !folders.isEmpty());
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the child reference makes onSaveInstanceState skip copying the lesson once the
        // view is gone.
        dataFragment = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.menu_add_flashcard:
                openAddFlashcard();
                AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.LESSON,
                        AnalyticsTracker.EventAction.CLICK, "Add Flashcard:Menu", "lesson_click_add_flashcard_menu", null);
                return true;
            case R.id.menu_to_store:
                startActivity(new ProfessionalCourseDetailActivity.IntentBuilder(getContext(), lessonViewModel.getLesson().getFromPackage()));
                AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.LESSON,
                        AnalyticsTracker.EventAction.CLICK, "Buy:Basket", "lesson_click_buy_basket", null);
                return true;
            // Editing goes through the presenter instead of opening the edit screen directly.
            case R.id.lesson_details_edit_menu:
                getPresenter().displayLesson(lessonViewModel.getLesson());
                return true;
            case R.id.lesson_details_delete_menu:
                // The lesson is deleted only after the positive button; the analytics event below
                // is sent when the dialog opens, whether or not the user confirms.
                new ThemedDialogBuilder(getActivity()).setTitle(R.string.lesson_info)
                        .setCancelable(true)
                        .setMessage(R.string.lesson_action_delete_confirm)
                        .setPositiveButton(R.string.action_remove, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getPresenter().deleteLesson();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.LESSON,
                        AnalyticsTracker.EventAction.CLICK, "Delete Lesson", "lesson_click_delete_lesson", null);
                return true;
            case R.id.lesson_action_share:
                shareLesson();
                AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.LESSON,
                        AnalyticsTracker.EventAction.CLICK, "Share", "lesson_click_share", null);
                return true;
            case R.id.action_assign_lesson:
                AssignLessonToFolderDialogFragment assignLessonToFolderDialog = AssignLessonToFolderDialogFragment.newInstance(lessonViewModel.getLesson().getId());
                // The folder dialogs are added under their own TAG with commitAllowingStateLoss,
                // as the share dialog is.
                getFragmentManager().beginTransaction()
                                    .add(assignLessonToFolderDialog, AssignLessonToFolderDialogFragment.TAG)
                                    .commitAllowingStateLoss();
                return true;
            case R.id.action_unassign_from_folder:
                UnassignLessonFromFolderDialogFragment dialog =
                        UnassignLessonFromFolderDialogFragment.newInstance(lessonViewModel.getLesson().getId(), lessonViewModel.getLesson().getFolders());
                getFragmentManager().beginTransaction()
                                    .add(dialog, UnassignLessonFromFolderDialogFragment.TAG)
                                    .commitAllowingStateLoss();
                return true;
            case R.id.action_register:
                openAppEntry();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // With no lesson canEdit is false, so the add, edit and delete items are hidden.
        boolean canEdit = lessonViewModel.getLesson() != null && lessonViewModel.getLesson().isCanEdit();
        menu.findItem(R.id.menu_add_flashcard).setVisible(canEdit);
        menu.findItem(R.id.lesson_details_edit_menu).setVisible(canEdit);
        menu.findItem(R.id.lesson_details_delete_menu).setVisible(canEdit);
        // The register item shows only to users who are not logged in.
        menu.findItem(R.id.action_register)
            .setVisible(!MilerioApplication.getInstance().getUserSettings().isLoggedIn());
        // Assign visibility changes only when a lesson is present; otherwise it keeps its current
        // state.
        if (lessonViewModel.getLesson() != null) {
            menu.findItem(R.id.action_assign_lesson).setVisible(lessonViewModel.getLesson().isAccess());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The lesson is copied into the child before saving, so after recreation createPresenter
        // can restore it when the view model comes back empty.
        if (dataFragment != null) {
            dataFragment.loadLessonFrom(lessonViewModel);
        }
        super.onSaveInstanceState(outState);
        outState.putBoolean(SHARE_PROPOSAL_SHOWN, shareProposalShown);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Renders immediately when the view model already holds a lesson, for example one set by
        // newInstance or restored in createPresenter.
        if (lessonViewModel.getLesson() != null) {
            showLesson2(lessonViewModel.getLesson());
        }
    }

    /**
     * Accepting logs the event, opens the share chooser, and stores the checkbox state as the
     * can-show setting.
     */
    @Override
    public void onPositiveChecked(int id, boolean checked) {
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.LESSON,
                AnalyticsTracker.EventAction.CLICK, "Share Proposal", "lesson_click_share_proposal", null);
        shareLesson();
        MilerioApplication.getInstance().getUserSettings().setCanShowShareProposal(checked);
    }

    /* QuizView */
    @Override
    public void showError(Exception e) {
        // Shown asynchronously as a short toast with the default message that ErrorMessages
        // derives from the exception.
        MessageUtils.showActivityToastAsync(getActivity(), ErrorMessages.getDefaultErrorMessage(e, getContext()), Toast.LENGTH_SHORT);
    }

    @Override
    public void showProgress(int stringId) {
        // Progress is reported as a short toast of the given string resource.
        MessageUtils.showToastResource(getActivity(), stringId, Toast.LENGTH_SHORT);
    }

    @Override
    public void hideProgress() {
        MessageUtils.showToastResource(getActivity(), R.string.deletion_success, Toast.LENGTH_SHORT);
    }

    /**
     * Called when a deletion fails, before the error is shown; only BaseFragment's progress dialog
     * can be up then.
     */
    @Override
    public void showLoading() {
        super.hideProgress();
    }

    @Override
    public void showFinished() {
        // Ends the host activity; used when the edit screen reports the lesson deleted.
        getActivity().finish();
    }

    @Override
    public void showCard(QuizActivity.LaunchSource launchSource) {
        // Skipped when detached. fromPackage is sent only for lessons that can be bought and stays
        // null otherwise, and shortName here holds the lesson's full name.
        if (getActivity() != null) {
            Integer fromPackage = null;
            if (lessonViewModel.getLesson().canBuy()) {
                fromPackage = lessonViewModel.getLesson().getFromPackage();
            }
            String shortName = lessonViewModel.getLesson().getName();
            startActivity(new QuizActivity.LaunchIntent(lessonViewModel.getLesson().getId(), launchSource, fromPackage, getFromLessonParam(), shortName, getContext(), QuizActivity.class));
        }
    }

    /**
     * View updates run only while attached, but the share check at the end runs either way. The
     * view model is set first so later reads, such as the FAB visibility and the menu refresh, see
     * this lesson.
     */
    public void showLesson2(LessonModel lesson) {
        if (getActivity() != null) {
            lessonViewModel.setLesson(lesson);

            tvLessonName.setText(lesson.getShortName());
            // For a null or empty course name the label is hidden; for any other value it is
            // formatted into label_course_name.
            String courseName = getArguments().getString(ARG_COURSE_NAME);
            tvCourseName.setText(String.format(getString(R.string.label_course_name), courseName));
            tvCourseName.setVisibility(TextUtils.isEmpty(courseName) ? View.GONE : View.VISIBLE);
            tvDemo.setVisibility(lesson.isDemo() ? View.VISIBLE : View.GONE);

            // The all, new and hard cards show flashcardsCount, remaining and hard. Their players
            // carry the launch sources OTHER, NEW_FLASHCARDS and HARD_FLASHCARDS, which decide the
            // kind of quiz each one opens.
            categoryAll.setCount(lesson.getFlashcardsCount());
            categoryAll.setPlayerManager(new AudioPlayerManager(this, lesson.getName(),
                    new AudioPlayerManager.PlayerTrackingInfo(AnalyticsTracker.EventCategory.LESSON, "Speaker:All", "lesson_click_speaker_all"),
                    null, lesson.getId(), QuizActivity.LaunchSource.OTHER));

            categoryNew.setCount(lesson.getRemaining());
            categoryNew.setPlayerManager(new AudioPlayerManager(this, lesson.getName(),
                    new AudioPlayerManager.PlayerTrackingInfo(AnalyticsTracker.EventCategory.LESSON, "Speaker:New", "lesson_click_speaker_new"),
                    null, lesson.getId(), QuizActivity.LaunchSource.NEW_FLASHCARDS));

            categoryHard.setCount(lesson.getHard());
            categoryHard.setPlayerManager(new AudioPlayerManager(this, lesson.getName(),
                    new AudioPlayerManager.PlayerTrackingInfo(AnalyticsTracker.EventCategory.LESSON, "Speaker:Hard", "lesson_click_speaker_hard"),
                    null, lesson.getId(), QuizActivity.LaunchSource.HARD_FLASHCARDS));

            // Audio is disabled on all three cards when the lesson has no mp3, and onClick then
            // plays nothing.
            if (!lesson.isMp3()) {
                categoryAll.setPlayEnabled(false);
                categoryNew.setPlayEnabled(false);
                categoryHard.setPlayEnabled(false);
            }
            fabAddFlashcard.setVisibility(lessonViewModel.getLesson().isCanEdit() ? View.VISIBLE : View.GONE);

            tvLessonDetailsNotFound.setVisibility(View.GONE);
            // Invalidating the menu makes onPrepareOptionsMenu recompute item visibility from the
            // new lesson.
            getActivity().invalidateOptionsMenu();
        }
        maybeShowShareProposal(lesson);
    }

    /**
     * Opens the edit screen for a result with editLessonRequestCode, so a deletion made there
     * closes this screen through onActivityResult.
     */
    @Override
    public void showLesson(LessonModel lesson) {
        // Only the first folder is passed on, or null when there are none; a null folder list
        // counts as none.
        List<FolderModel> folders = lesson.getFolders();
        FolderModel folder = (folders == null || folders.isEmpty()) ? null : folders.get(0);
        startActivityForResult(new EditLessonActivity.EditLessonIntentBuilder(lesson.getId(), lesson.getShortName(),
                                                        lesson.isPriv(), folder, getActivity()), editLessonRequestCode);
    }

    /* Actions */
    public void startNewQuiz() {
        // Passes the count shown on the card, set by the last showLesson2, rather than rereading
        // it from the lesson.
        getPresenter().openNewFlashcardsQuiz(lessonViewModel.getLesson(), categoryNew.getCount());
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.LESSON,
                AnalyticsTracker.EventAction.CLICK, "New", "lesson_click_new", null);
    }

    public void startHardQuiz() {
        // Same as startNewQuiz, using the hard card's count and the hard-flashcards presenter
        // call.
        getPresenter().openHardFlashcardsQuiz(lessonViewModel.getLesson(), categoryHard.getCount());
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.LESSON,
                AnalyticsTracker.EventAction.CLICK, "Hard", "lesson_click_hard", null);
    }

    public void startAllQuiz() {
        // Same pattern, using the all card's count and the presenter's openOtherQuiz.
        getPresenter().openOtherQuiz(lessonViewModel.getLesson(), categoryAll.getCount());
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.LESSON,
                AnalyticsTracker.EventAction.CLICK, "All", "lesson_click_all", null);
    }
}
