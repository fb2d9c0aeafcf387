/*
 * Runs the quiz screen. It shows the current flashcard and the previously answered one, hosts a
 * child learning-mode fragment, and passes user input to a QuizPresenter. That presenter is built
 * from the fragment arguments and a QuizViewModel scoped to the activity. The presenter calls back
 * through the QuizView2 methods to bind pages, progress, round results and hide/favourite
 * feedback. Toolbar items open dialogs or activities, or flip a learning-session flag in
 * AppPreferences. Two SwipeRevealLayouts move together, so revealing the previous card also slides
 * the learning-mode panel. The host activity must implement QuizFragmentCallback, and
 * courseToBuyId is carried across recreation through the saved instance state.
 */
package pl.milerio.view.flashcards.quiz;

import org.greenrobot.eventbus.Subscribe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import app.ui.BaseActivity;
import app.ui.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import device.DeviceCapabilities;
import dialogs.ConfirmationDialogFragment;
import display.StatusBarUtils;
import events.BuyPremiumEvent;
import pl.milerio.view.flashcards.quiz.modes.BaseModeFragment;
import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.component.recycler.swipe.SwipeRevealLayout;
import pl.milerio.connection.model.FlashcardColour;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.PageModel;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.dialogs.ReportErrorDialogFragment;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.AppPreferences;
import pl.milerio.utils.FeatureFlags;
import pl.milerio.utils.MessageUtils;
import pl.milerio.utils.UserSettings;
import pl.milerio.utils.ViewModelFactories;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.flashcards.edit.EditFlashcardActivity;
import pl.milerio.view.flashcards.quiz.components.QuizProgressView;
import pl.milerio.view.flashcards.quiz.dialogs.TutorialDialogFragment;
import pl.milerio.view.flashcards.quiz.dto.QuizRoundResultDto;
import pl.milerio.view.flashcards.quiz.dto.QuizStatusDto;
import pl.milerio.view.flashcards.quiz.modes.CopyOrWriteModesFragment;
import pl.milerio.view.flashcards.quiz.modes.LookupModeFragment;
import pl.milerio.view.premium.PremiumActivity;
import pl.milerio.view.settings.SettingsActivity;

/**
 * Besides the presenter view contract, this class receives results from the learning-modes dialog,
 * the tutorial dialog, the confirmation dialog and the copy/write mode's keyboard notifications.
 */
public class QuizFragment extends BaseFragment<QuizPresenter> implements QuizView2, LearningModesDialogFragment.ModesCallbacks,
        TutorialDialogFragment.TutorialListener, ConfirmationDialogFragment.ConfirmationListener,
        CopyOrWriteModesFragment.ParentKeyboardListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btFavourite)
    AppCompatImageButton btFavourite;
    @BindView(R.id.tvFlashcard)
    TextView tvFlashcard;
    @BindView(R.id.tvFlashcardHint)
    TextView tvFlashcardHint;
    @BindView(R.id.tvFlashcardExamples)
    TextView tvFlashcardExamples;
    @BindView(R.id.qpvQuizProgress)
    QuizProgressView qpvQuizProgress;
    @BindView(R.id.tvFlashcardsCount)
    TextView tvFlashcardsCount;
    @BindView(R.id.ivFlashcardSpeaker)
    ImageView ivFlashcardSpeaker;
    @BindView(R.id.ivExampleFlashcardSpeaker)
    ImageView ivExampleFlashcardSpeaker;
    @BindView(R.id.flLearningModeContainer)
    FrameLayout flLearningModeContainer;
    @BindView(R.id.srlLearningMode)
    SwipeRevealLayout srlLearningMode;
    @BindView(R.id.srlFlashcard)
    SwipeRevealLayout srlFlashcard;
    @BindView(R.id.cvFlashcards)
    CardView cvFlashcards;
    @BindView(R.id.clFlashcard)
    ConstraintLayout clFlashcard;
    @BindView(R.id.clFlashcardExamples)
    ConstraintLayout clFlashcardExamples;
    @BindView(R.id.tvPreviousFlashcard)
    TextView tvPreviousFlashcard;
    @BindView(R.id.tvPreviousFlashcardHint)
    TextView tvPreviousFlashcardHint;
    @BindView(R.id.tvPreviousFlashcardExamples)
    TextView tvPreviousFlashcardExamples;
    @BindView(R.id.ivPreviousFlashcardSpeaker)
    ImageView ivPreviousFlashcardSpeaker;
    @BindView(R.id.ivPreviousExampleFlashcardSpeaker)
    ImageView ivPreviousExampleFlashcardSpeaker;
    @BindView(R.id.clPreviousFlashcardExamples)
    ConstraintLayout clPreviousFlashcardExamples;
    @Nullable
    @BindView(R.id.ivFlashcardImage)
    ImageView ivFlashcardImage;
    @Nullable
    @BindView(R.id.rlFlashcardImageContainer)
    RelativeLayout rlFlashcardImageContainer;
    @Nullable
    @BindView(R.id.rlPreviousFlashcardImageContainer)
    RelativeLayout rlPreviousFlashcardImageContainer;
    @Nullable
    @BindView(R.id.ivPreviousFlashcardImage)
    ImageView ivPreviousFlashcardImage;
    @Nullable
    @BindView(R.id.llFlashcardsContainer)
    ConstraintLayout llFlashcardsContainer;
    @Nullable
    @BindView(R.id.clFlashcardsContainer)
    ConstraintLayout clFlashcardsContainer;
    @Nullable
    @BindView(R.id.clPreviousFlashcardsContainer)
    ConstraintLayout clPreviousFlashcardsContainer;
    @Nullable
    @BindView(R.id.svFlashcardContainer)
    ScrollView svFlashcardContainer;
    @BindView(R.id.btChangeSide)
    AppCompatImageButton btChangeSide;
    @BindView(R.id.btnShowCurrrentFlashcard)
    AppCompatButton btnShowCurrrentFlashcard;
    @BindView(R.id.btnInstallApp)
    AppCompatButton btnInstallApp;
    @BindView(R.id.rlQuiz)
    RelativeLayout rlQuiz;
    @Nullable
    @BindView(R.id.viewSpacerPreviousFlashcard)
    View viewSpacerPreviousFlashcard;

    /**
     * Assigned in createPresenter from the activity's ViewModel store, so it is shared with the
     * activity and outlives a recreation of this fragment.
     */
    private QuizViewModel viewModel;
    /**
     * Set by showResult, or recovered by tag in initViews after recreation. It stays null until a
     * mode fragment is attached, so calls forwarded to it are dropped until then.
     */
    private BaseModeFragment learningModeFragment;

    private Menu menu;
    /**
     * Read in initViews and re-read on BuyPremiumEvent. onSlide treats null the same as an account
     * without premium.
     */
    private PremiumModel premiumModel;
    /**
     * True from showTutorialOption until onTutorialDismissed.
     */
    private boolean tutorialShown;
    /**
     * Set to true in onCreate and cleared when a round ends with failed flashcards. showSummary
     * sends it to the upload service as ReloadKey.
     */
    private boolean reloadRequired;
    /**
     * Null means no course is pending. The value 0 is also treated as absent, because
     * Bundle.getInt returns 0 for a missing key.
     */
    private Integer courseToBuyId;
    /**
     * Taken in onCreate from the learning language's isDarkMode flag. bindFlashcard shows the
     * examples block only when this is true.
     */
    private boolean showExamples;
    /**
     * Defaults to false, so taps handled by onSwitchSidesClick do nothing until
     * setSwitchSidesEnabled(true) is called.
     */
    private boolean switchSidesEnabled;

    /**
     * Packs every launch parameter into the arguments Bundle. The keys are read back in onCreate,
     * createPresenter and the menu callbacks. courseToBuy is stored only when non-null, so a null
     * reads back as 0 later.
     */
    public static QuizFragment newInstance(int lessonId, QuizStatusDto quizStatusDto, QuizActivity.LaunchSource launchSource,
                                           @Nullable Integer courseToBuy, boolean isTutorial) {
        QuizFragment fragment = new QuizFragment();
        Bundle args = new Bundle();

        args.putParcelable("StatusKey", Parcels.wrap(quizStatusDto));
        args.putSerializable("LaunchSourceKey", launchSource);
        args.putBoolean("TUTORIAL", isTutorial);
        args.putInt("LESSON_ID", lessonId);
        if (courseToBuy != null) {
            args.putInt("CourseToBuyKey", courseToBuy);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * onCreate already verified that the activity implements QuizFragmentCallback. When the
     * fragment is detached, getActivity() is null and so is this result.
     */
    private QuizFragmentCallback getCallback() {
        return (QuizFragmentCallback) getActivity();
    }

    @Override
    public Context getContext3() {
        return getContext();
    }

    /**
     * Static accessor that the anonymous swipe listener in initViews uses to read the current
     * premium state.
     */
    private static PremiumModel getPremiumModel(QuizFragment fragment) {
        return fragment.premiumModel;
    }

    /**
     * Action of the undo snackbar shown by updateTimer. It asks the presenter to restore the
     * flashcard with the captured id.
     */
    private void onUndoFavouriteClick(long flashcardId, View v) {
        getPresenter().restoreFlashcard(flashcardId);
    }

    /**
     * Navigation-click handler installed only in widget mode by applyToolbarColor. It shows a
     * toast, then hideProgress finishes the host activity.
     */
    private void onBackClick(View v) {
        Toast.makeText(getActivity(), R.string.unable_show_lesson_app, Toast.LENGTH_LONG).show();
        hideProgress();
    }

    /**
     * Closes both swipe layouts with animation, which brings the current card and the
     * learning-mode panel back into view.
     */
    @OnClick(R.id.btnShowCurrrentFlashcard)
    public void btnShowCurrrentFlashcardClick() {
        srlFlashcard.close(true);
        srlLearningMode.close(true);
    }

    @Optional
    @OnClick(R.id.ivFlashcardImage)
    public void onFlashcardImageClicked() {
        getPresenter().buyImage();
    }

    /**
     * Status 2 is the same value showFlashcard compares against when it picks the full-star icon.
     */
    @OnClick(R.id.btFavourite)
    public void onClickBtFavourite() {
        getPresenter().setFlashcardStatus(2);
    }

    /**
     * Shows or hides the change-side button; the progress bar itself is not touched.
     */
    @Override
    public void setProgressVisible(boolean isProgressVisible) {
        btChangeSide.setVisibility(isProgressVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void navigateBack() {
        startActivity(new PremiumActivity.PremiumIntentBuilder(getActivity()));
    }

    /**
     * Forwards the page to the active mode fragment. The call is ignored while none is attached.
     */
    @Override
    public void showPage(PageModel page, ArrayList allAnswers, boolean isPreviewMode) {
        if (learningModeFragment != null) {
            learningModeFragment.onCardLoaded(page, allAnswers, isPreviewMode);
        }
    }

    /**
     * Bound to several card areas and the change-side button. Every tap is ignored unless
     * switching sides has been enabled.
     */
    @OnClick({R.id.ivFlashcardImage, R.id.flLearningModeContainer, R.id.rlFlashcardImageContainer, R.id.llFlashcardsContainer, R.id.btChangeSide, 2131362652, 2131362138})
    @Optional
    public void onSwitchSidesClick() {
        if (switchSidesEnabled) {
            getPresenter().toggleSides();
        }
    }

    public void setSwitchSidesEnabled(boolean switchSidesEnabled) {
        this.switchSidesEnabled = switchSidesEnabled;
    }

    @Override
    public void onQuestionToAnswerChanged(boolean isQuestionToAnswer) {
        getPresenter().setQuestionToAnswer(isQuestionToAnswer);
    }

    @Override
    public void onLearningModeSelected(QuizPresenter.LearningMode learningMode) {
        getPresenter().changeLearningMode(learningMode);
    }

    @Override
    public void showRound(int round) {
        if (learningModeFragment != null) {
            learningModeFragment.showRound(round);
        }
    }

    /**
     * The counter shows index + 1 clamped to total. For example, index 3 of 10 shows "4 / 10", and
     * index 10 of 10 still shows "10 / 10". The widget start event is sent only at index 1 during
     * the mode fragment's first iteration.
     */
    @Override
    public void showPageProgress(int index, int total, ArrayList progress) {
        if (getPresenter().isWidget() && index == 1) {
            if (learningModeFragment != null && learningModeFragment.getIteration() == 1) {
                AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.WIDGET_QUIZ, AnalyticsTracker.EventAction.CLICK,
                        "Start learn", "learnbox_widget_start_learn", null);
            }
        }
        tvFlashcardsCount.setText(String.format(Locale.getDefault(), "%d / %d", Math.min(index + 1, total), total));
        qpvQuizProgress.setFlashcardsTotalCount(total);
        qpvQuizProgress.setAnswers(progress, index);
    }

    @Override
    public void showScore(Integer score) {
        // Objects.equals is null-safe: with no pending course it matches only a null score. On a
        // match the pending course is cleared and the menu rebuilt.
        if (Objects.equals(courseToBuyId, score)) {
            courseToBuyId = null;
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Loads the given string with Picasso as an image location into the flashcard image and tints
     * it with a half-black filter. Nothing happens when the layout has no image view.
     */
    @Override
    public void showMessage(String message) {
        if (ivFlashcardImage != null) {
            Picasso.get().load(message).noFade().into(ivFlashcardImage);
            ivFlashcardImage.setColorFilter(ContextCompat.getColor(getContext(), R.color.black_50pc));
        }
    }

    /**
     * Picasso fetch downloads the resource into its cache without displaying it.
     */
    @Override
    public void showError(String errorMessage) {
        Picasso.get().load(errorMessage).fetch();
    }

    /**
     * Replaces the child fragment in the learning-mode container under the tag that initViews uses
     * to find it again after recreation. The progress view switches to lookup mode only for
     * LookupModeFragment.
     */
    @Override
    public void showResult(BaseModeFragment quizModeFragment, QuizPresenter.LearningMode learningMode, boolean learningModesEnabled) {
        if (learningModesEnabled && !tutorialShown) {
            getString(learningMode.getModeResources().titleRes);
        }

        learningModeFragment = quizModeFragment;

        qpvQuizProgress.setLookupMode(quizModeFragment instanceof LookupModeFragment);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_learning_mode_container, quizModeFragment, "LEARNING_MODE_FRAGMENT");
        fragmentTransaction.commit();
    }

    /**
     * Paired with onPause, which switches the toolbar to quiz_primary, so the accent colour
     * applies only while the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        applyToolbarColor(R.color.quiz_toolbar_accent);
    }

    /**
     * Binds a page into either the current or the previous card views, depending on the views
     * passed in. The speaker icons set here belong to the same card as the views passed in.
     */
    private void bindFlashcard(TextView tvFlashcard, TextView tvFlashcardExamples, TextView tvFlashcardHint, ConstraintLayout clFlashcardExamples, PageModel pageModel) {
        // Text audio needs both the presenter's permission for this page and an audio text.
        // Example audio also needs an example audio and at least one example.
        boolean canPlayTextAudio = getPresenter().canPlayAudio(pageModel) &&
                pageModel.getAudioText() != null;
        boolean canPlayExampleAudio = getPresenter().canPlayAudio(pageModel) &&
                pageModel.getAudioExample() != null && pageModel.getExamples().size() > 0;


        SpannableString flashcardText = new SpannableString(pageModel.getText());
        // Colour spans are applied only while debug logging is on and the page carries colour
        // metadata. Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        if (AppPreferences.isDebugLogging() && pageModel.getMeta() != null && pageModel.getMeta().getColour() != null) {
            for (FlashcardColour fg : pageModel.getMeta().getColour()) {
                flashcardText.setSpan(new BackgroundColorSpan(Color
                        .parseColor(fg.getBackgroundColor())), fg.getOffset(), fg.getLength(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                flashcardText.setSpan(new ForegroundColorSpan(Color
                        .parseColor(fg.getTextColor())), fg.getOffset(), fg.getLength(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tvFlashcard.setText(flashcardText);
        // Reference identity with the previous-card text view decides which pair of speaker icons
        // to toggle. The same method therefore serves both cards.
        boolean isPrevious = tvFlashcard == tvPreviousFlashcard;
        (isPrevious ? ivPreviousFlashcardSpeaker : ivFlashcardSpeaker).setVisibility(canPlayTextAudio ? View.VISIBLE : View.GONE);
        (isPrevious ? ivPreviousExampleFlashcardSpeaker : ivExampleFlashcardSpeaker).setVisibility(canPlayExampleAudio ? View.VISIBLE : View.GONE);

        // The hint is cleared and hidden in the else branch, so a hint from the page shown earlier
        // in these views does not linger.
        if (MilerioApplication.getInstance().getUserSettings().getLearningLanguage().isShowHints() && pageModel.getHint() != null) {
            tvFlashcardHint.setText(pageModel.getHint());
            tvFlashcardHint.setVisibility(View.VISIBLE);
        } else {
            tvFlashcardHint.setText("");
            tvFlashcardHint.setVisibility(View.GONE);
        }

        // Examples are joined with newlines and the last newline is removed. For example, ["a",
        // "b"] builds "a\nb\n", which is trimmed to "a\nb". The size check ensures the delete
        // never runs on an empty builder.
        if (showExamples && pageModel.getExamples() != null && pageModel.getExamples().size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String exampleText : pageModel.getExamples()) {
                stringBuilder.append(exampleText);
                stringBuilder.append("\n");
            }
            stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
            clFlashcardExamples.setVisibility(View.VISIBLE);
            tvFlashcardExamples.setText(stringBuilder);
        } else {
            clFlashcardExamples.setVisibility(View.GONE);
        }
    }

    /**
     * setContainersEnabled inverts its flag, so preview mode disables the containers. Invalidating
     * the options menu makes onPrepareOptionsMenu re-evaluate the items for the new card.
     */
    @Override
    public void showFlashcard(PageModel pageModel, FlashcardModel flashcard, boolean isPreviewMode) {
        setContainersEnabled(isPreviewMode);
        tvTitle.setText(flashcard.getLessonTitle());

        bindFlashcard(tvFlashcard, tvFlashcardExamples, tvFlashcardHint, clFlashcardExamples, pageModel);

        btFavourite.setImageResource(flashcard.getStatus() == 2 ? R.drawable.ic_star_full : R.drawable.ic_star);

        getActivity().invalidateOptionsMenu();
    }

    /**
     * Passing false re-enables the containers before the page is bound into the current-card
     * views.
     */
    @Override
    public void showPageDetails(PageModel page) {
        setContainersEnabled(false);
        bindFlashcard(tvFlashcard, tvFlashcardExamples, tvFlashcardHint, clFlashcardExamples, page);
    }

    @Override
    public void restartQuiz() {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Does nothing until onCreateOptionsMenu has stored the menu. mutate() gives each icon its own
     * drawable state, so tinting does not alter other uses of the same drawable resource.
     */
    private void tintMenuIcons(int colorRes) {
        if (menu != null) {
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).getIcon() != null) {
                    Drawable drawable = menu.getItem(i).getIcon().mutate();
                    DrawableCompat.setTint(drawable, getActivity().getResources().getColor(colorRes));
                    menu.getItem(i).setIcon(drawable);
                }
            }
        }
    }

    /**
     * The overflow icon is reset from its resource on every call before the filter is applied. In
     * widget mode the navigation button is rewired to onBackClick.
     */
    private void applyToolbarColor(@ColorRes int colorRes) {
        toolbar.setOverflowIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_toolbar_overflow));
        if (toolbar.getOverflowIcon() != null) {
            toolbar.getOverflowIcon()
                    .setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getActivity(), colorRes), PorterDuff.Mode.SRC_ATOP));
        }
        if (getPresenter().isWidget()) {
            toolbar.setNavigationOnClickListener(this::onBackClick);
        }
        tintMenuIcons(colorRes);
    }

    /**
     * Fails fast when the host does not implement the callback. A pending course comes from the
     * arguments on first creation and from the saved state after recreation; 0 means none in both.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (!(getActivity() instanceof QuizFragmentCallback)) {
            throw new IllegalStateException("This fragment shall be associated with QuizFragmentCallback");
        }
        showExamples = MilerioApplication.getInstance().getUserSettings().getLearningLanguage().isDarkMode();

        if (savedInstanceState == null && getArguments().getInt("CourseToBuyKey") != 0) {
            courseToBuyId = getArguments().getInt("CourseToBuyKey");
        } else if (savedInstanceState != null && savedInstanceState.getInt("CourseToBuyKey") != 0) {
            courseToBuyId = savedInstanceState.getInt("CourseToBuyKey");
        }
        reloadRequired = true;
    }

    /**
     * The flag is inverted: true disables both containers and false enables them. The image
     * container exists only in some layouts.
     */
    private void setContainersEnabled(boolean isEnabled) {
        if (rlFlashcardImageContainer != null) {
            rlFlashcardImageContainer.setEnabled(!isEnabled);
        }
        flLearningModeContainer.setEnabled(!isEnabled);
    }

    /**
     * In tutorial mode no menu is inflated and the menu field stays null, so tintMenuIcons does
     * nothing there.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getArguments().getBoolean("TUTORIAL", false)) {
            return;
        }
        this.menu = menu;
        inflater.inflate(R.menu.menu_quiz, menu);

        tintMenuIcons(R.color.quiz_toolbar_accent);

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * An editable flashcard shows Edit and hides Report, and the reverse otherwise. The session
     * item is hidden once a session has started. Widget mode then overrides these, leaving
     * Settings visible and hiding the rest.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (getArguments().getBoolean("TUTORIAL", false)) {
            return;
        }
        boolean isReviewStatus = getPresenter().isEditable();
        menu.findItem(R.id.action_report_error).setVisible(!isReviewStatus);
        menu.findItem(R.id.action_edit).setVisible(isReviewStatus);

        getPresenter().getCurrentFlashcard();

        MenuItem sessionItem = menu.findItem(R.id.action_learning_session);
        MenuItem settingsItem = menu.findItem(R.id.action_settings);

        sessionItem.setIcon(AppPreferences.isSessionStarted() ? R.drawable.ic_nightmode_off : R.drawable.ic_nightmode_on);
        sessionItem.setTitle(AppPreferences.isSessionStarted() ? R.string.learning_session_stop : R.string.learning_session_start);
        sessionItem.setVisible(!AppPreferences.isSessionStarted());

        if (getPresenter().isWidget()) {
            settingsItem.setVisible(true);
            sessionItem.setVisible(false);
            menu.findItem(R.id.action_learning_mode).setVisible(false);
            menu.findItem(R.id.action_report_error).setVisible(false);
            menu.findItem(R.id.action_edit).setVisible(false);
        }
    }

    /**
     * Dialogs get this fragment as their target so their results come back here. For Edit, the
     * previous flashcard is chosen when srlFlashcard is open, meaning the previous card is on
     * screen. The session item flips the stored flag and rebuilds the menu. Settings starts with
     * NEW_TASK|CLEAR_TASK, which clears the existing task. Home only shows a toast and falls
     * through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        FragmentManager fragmentManager = getFragmentManager();
        int menuItemId = item.getItemId();
        if (menuItemId == R.id.action_learning_mode) {
            LearningModesDialogFragment dialogFragment = LearningModesDialogFragment
                    .newInstance(getPresenter().getQuizStatus(),
                            courseToBuyId);
            dialogFragment.setTargetFragment(this, 101);
            dialogFragment.show(fragmentManager, "LearningModeDialogTag");
            if (getPresenter().isWidget()) {
                AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.WIDGET_QUIZ, AnalyticsTracker.EventAction.CLICK, "Learning Mode", "widget_learnbox_click_learning_mode", null);
            } else {
                AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.QUIZ, AnalyticsTracker.EventAction.CLICK, "Learning Mode", "learnbox_click_learning_mode", null);
            }
            return true;
        } else if (menuItemId == R.id.action_report_error) {
            ReportErrorDialogFragment dialogFragment = ReportErrorDialogFragment
                    .newInstance(getPresenter().getCurrentFlashcardId(), getClass().getSimpleName());
            dialogFragment.setTargetFragment(this, 102);
            dialogFragment.show(fragmentManager, "FlashcardErrorDialogTag");
            return true;
        } else if (menuItemId == R.id.action_edit) {
            Intent intent = new EditFlashcardActivity.EditFlashcardIntentBuilder(srlFlashcard.isClosed()
                    ? getPresenter().getCurrentFlashcard() : getPresenter().getPreviousFlashcard(), getActivity());
            startActivity(intent);
            return true;
        } else if (menuItemId == R.id.action_hide) {
            getPresenter().hideFlashcard();
            return true;
        } else if (menuItemId == R.id.action_learning_session) {
            boolean isSessionStarted = !AppPreferences.isSessionStarted();
            AppPreferences.setSessionActive(isSessionStarted);

            getActivity().invalidateOptionsMenu();
            if (isSessionStarted) {
                MessageUtils.showToastResource(getActivity(),
                        R.string.learning_session_started_msg, Toast.LENGTH_SHORT);
            } else {
                MessageUtils.showToastResource(getActivity(),
                        R.string.learning_session_stopped_msg, Toast.LENGTH_SHORT);
            }
            return true;
        } else if (menuItemId == R.id.action_settings) {
            Intent intent = new SettingsActivity.SettingsIntent(getContext(), getString(R.string.settings_app), "");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return true;
        } else if (menuItemId == android.R.id.home) {
            Toast.makeText(getActivity(), "Home", Toast.LENGTH_SHORT).show();
        }
        Log.v("QuizFragment", "clicked:" + menuItemId);
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only request code 43 hides the current flashcard; other confirmation codes are ignored.
     */
    @Override
    public void onYes(int reqCode) {
        if (reqCode == 43) {
            getPresenter().hideFlashcard();
        }
    }

    @Override
    public void onNo(int reqCode) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_quiz;
    }


    @Override
    protected boolean useOptionsMenu() {
        return false;
    }

    /**
     * Image containers are sized to 30% of the display height; on a 2000 px tall display both
     * become 600 px high. The layout listener is never removed, so it reapplies the minimum
     * heights on every layout pass. The action bar is set before applyToolbarColor so the toolbar
     * it styles is the one in use.
     */
    @Override
    public void initViews(View view, Bundle savedInstanceState) {

        if (rlFlashcardImageContainer != null && rlPreviousFlashcardImageContainer != null) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rlFlashcardImageContainer.getLayoutParams();
            layoutParams.height = (int) (size.y * 0.3);

            rlFlashcardImageContainer.setLayoutParams(layoutParams);

            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) rlPreviousFlashcardImageContainer.getLayoutParams();
            layoutParams1.height = (int) (size.y * 0.3);

            rlPreviousFlashcardImageContainer.setLayoutParams(layoutParams1);
        }

        ViewUtils.setTransparentStatusBar(getActivity(), false, true);
        if (svFlashcardContainer != null) {
            svFlashcardContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Let the flashcard containers fill at least the visible height of the scroll view
                    if (svFlashcardContainer != null) {
                        if (clPreviousFlashcardsContainer != null &&
                                clPreviousFlashcardsContainer.getHeight() < svFlashcardContainer.getHeight()) {
                            clPreviousFlashcardsContainer.setMinHeight(svFlashcardContainer.getHeight());
                        }
                        if (clFlashcardsContainer != null &&
                                clFlashcardsContainer.getHeight() < svFlashcardContainer.getHeight()) {
                            clFlashcardsContainer.setMinHeight(svFlashcardContainer.getHeight());
                        }
                    }
                }
            });
        }

        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        applyToolbarColor(R.color.quiz_toolbar_accent);

        // After recreation the child manager may still hold the mode fragment under this tag, so
        // the reference and the progress view's lookup mode are restored from it.
        this.learningModeFragment = (BaseModeFragment) getChildFragmentManager().findFragmentByTag("LEARNING_MODE_FRAGMENT");

        if (learningModeFragment != null) {
            qpvQuizProgress.setLookupMode(learningModeFragment instanceof LookupModeFragment);
        }

        premiumModel = MilerioApplication.getInstance().getUserSettings().getUserPremium();

        // Dragging starts locked; showAnswerFeedback unlocks the flashcard layout outside the
        // widget activity.
        srlLearningMode.setLockDrag(true);
        srlFlashcard.setLockDrag(true);

        srlFlashcard.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
            @Override
            public void onOpened(SwipeRevealLayout view) {
                srlLearningMode.open(true);
            }

            @Override
            public void onSlide(SwipeRevealLayout view, float progress) {
                // Once the reveal passes 30% on a device without install-app support, an account
                // without premium gets a snackbar and both layouts snap shut. The learning-mode
                // offset still follows progress on every slide.
                if (progress > .3 && !DeviceCapabilities.isInstallAppSupported(getContext()) && (getPremiumModel(QuizFragment.this) == null || !getPremiumModel(QuizFragment.this).hasPremiumAccount())) {
                    AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.PREMIUM_RESTRICTION, AnalyticsTracker.EventAction.SHOW, "Preview flashard", "no_premium_preview_flashcard", null);
                    MessageUtils.showSnackbar(srlFlashcard, R.string.premium_card_preview_hint);
                    srlFlashcard.close(true);
                    srlLearningMode.close(true);
                }
                srlLearningMode.setSlideOffset(progress);
            }

            @Override
            public void onClosed(SwipeRevealLayout view) {
                srlLearningMode.close(true);
            }
        });

        // With install-app support the install button is shown, and the learning-mode layout loses
        // its bottom alignment when its params are RelativeLayout params.
        if (DeviceCapabilities.isInstallAppSupported(getContext())) {
            btnInstallApp.setText(getString(R.string.install_app_button, getString(R.string.app_name)));
            btnInstallApp.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParams = srlLearningMode.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                relativeLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                srlLearningMode.setLayoutParams(relativeLayoutParams);
            }
        }

        // Widget mode hides the previous card and the show-current button, clears the container
        // backgrounds, and keeps both swipe layouts locked.
        if (getPresenter().isWidget()) {
            if (clPreviousFlashcardsContainer != null) {
                clPreviousFlashcardsContainer.setVisibility(View.GONE);
            }
            if (llFlashcardsContainer != null) {
                llFlashcardsContainer.setBackgroundColor(Color.TRANSPARENT);
            }
            btnShowCurrrentFlashcard.setVisibility(View.GONE);
            flLearningModeContainer.setBackgroundColor(Color.TRANSPARENT);
            srlFlashcard.setLockDrag(true);
            srlLearningMode.setLockDrag(true);
        }
    }

    /**
     * Restores the primary toolbar colour while the fragment is not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        applyToolbarColor(R.color.quiz_primary);
    }

    @Override
    public void onTutorialDismissed(TutorialDialogFragment.TutorialType tutorialType) {
        // Returns early when the fragment is no longer attached.
        if (getContext() == null) {
            return;
        }
        tutorialShown = false;
        getPresenter().onTutorialAction(tutorialType);
    }

    @Override
    public void onSoundToggled(boolean isSound) {
        getPresenter().setSoundEnabled(isSound);
    }

    @Override
    public void onPlaybackSpeedChanged(float value) {
        getPresenter().setPlaybackSpeed(value);
    }

    @Override
    public void onRandomOrderChanged(boolean isOn) {
        getPresenter().setRandomOrder(isOn);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (courseToBuyId != null) {
            outState.putInt("CourseToBuyKey", courseToBuyId);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Requires viewModel, which createPresenter assigns.
     */
    @Override
    public void onPremiumUnlocked(boolean isUnlocked) {
        viewModel.getStatus().setPremiumFeaturesOneTimeUnlocked(isUnlocked);
    }

    /**
     * Shows the loading bar when true and hides it when false.
     */
    @Override
    public void setSubmitEnabled(boolean isSubmitEnabled) {
        pbLoading.setVisibility(isSubmitEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onKeyboardVisible() {
        // Scrolls so the card's bottom edge lines up with the bottom of the visible area. For
        // example, a bottom of 900 in a 600-high scroll view scrolls to 300. ScrollView clamps
        // values outside its scroll range.
        if (svFlashcardContainer != null) {
            svFlashcardContainer.scrollTo(0, clFlashcard.getBottom() - svFlashcardContainer.getHeight());
        }
    }

    /**
     * Taps on the previous card ask the presenter to play its audio; false selects the example
     * audio and true the main text.
     */
    @OnClick({R.id.tvPreviousFlashcardExamples, R.id.clPreviousFlashcardExamples})
    public void onPreviousFlashcardAudioExamplePlayClick() {
        getPresenter().playPreviousAudioIfAllowed(false);
    }

    @OnClick({R.id.tvPreviousFlashcard, R.id.tvPreviousFlashcardHint, 2131362151})
    public void onPreviousFlashcardAudioTextPlayClick() {
        getPresenter().playPreviousAudioIfAllowed(true);
    }

    /**
     * Same split for the current card: false plays the example audio and true the main text.
     */
    @OnClick({R.id.tvFlashcardExamples, R.id.clFlashcardExamples})
    public void onAudioExamplePlayClick() {
        getPresenter().playAudio(false);
    }

    @OnClick({R.id.tvFlashcard, R.id.tvFlashcardHint, R.id.clFlashcard})
    public void onAudioTextPlayClick() {
        getPresenter().playAudio(true);
    }

    @Optional
    @OnClick({R.id.rlPreviousFlashcardImageContainer, R.id.ivPreviousFlashcardImage, 2131362662})
    public void onPreviousFlashhcardSwitchSidesClick() {
        getPresenter().toggleAnswerSide();
    }

    /**
     * Delegates to the current-card text audio handler.
     */
    public void onAudioTextClick() {
        onAudioTextPlayClick();
    }

    /**
     * Delegates to the current-card example audio handler.
     */
    public void onPreviousAudioExampleClick() {
        onAudioExamplePlayClick();
    }

    /**
     * Delivered on the main thread. It re-reads the premium state so the swipe restriction in
     * onSlide sees the update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyPremiumEvent(BuyPremiumEvent premiumEvent) {
        premiumModel = MilerioApplication.getInstance().getUserSettings().getUserPremium();
    }

    /**
     * With no view model or no pages, the host activity is finished and the superclass is not
     * called. Otherwise the superclass runs first and then the activity is told the view is ready.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (viewModel == null || viewModel.getPages() == null) {
            hideProgress();
        } else {
            super.onViewCreated(view, savedInstanceState);
            getCallback().onViewReady();
        }
    }


    /**
     * The cast requires the host to be a QuizActivity; any other host throws ClassCastException.
     */
    @Override
    public void showFlashcards(List<FlashcardModel> flashcards) {
        ((QuizActivity) getActivity()).setFlashcardOrder(flashcards);
    }

    /**
     * Finishes the host activity rather than only hiding a progress indicator. onBackClick and
     * onViewCreated rely on this.
     */
    @Override
    public void hideProgress() {
        getActivity().finish();
    }

    @OnClick(R.id.btnInstallApp)
    public void onClickBtnInstallApp() {
        FeatureFlags.openInstallPage(getContext());
    }

    /**
     * Any failed flashcard in the round turns off the reload flag later sent with the answer
     * upload. Then the activity receives the new order and the round result.
     */
    @Override
    public void showRoundResults(List<FlashcardModel> pages, QuizRoundResultDto results, QuizStatusDto status) {
        if (results.getFailedFlashcards() != 0) {
            reloadRequired = false;
        }
        showFlashcards(pages);
        getCallback().showRoundResult(results, status);
    }

    @Override
    public void finishQuiz() {
        // Vibrates for 200 ms.
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200L);
    }

    @Override
    public void showSummary(List answerModels) {
        UserSettings settings = MilerioApplication.getInstance().getUserSettings();
        // The upload service starts only when a user token is present. startService can throw
        // IllegalStateException, for example when the app is not allowed to start services from
        // the background; that case is logged instead of crashing.
        if (settings != null && settings.getUserTokenUuid() != null) {
            try {
                Intent intent = new Intent(getActivity(), UploadAnswersService.class);
                intent.putExtra("ReloadKey", reloadRequired);
                getActivity().startService(intent);
            } catch (IllegalStateException e) {
                AnalyticsTracker.logException(e);
            }
        }
    }

    @Override
    protected QuizPresenter createPresenter() {
        // The view model comes from the activity's provider, so the presenter and the host
        // activity share it. The launch source supplies the tutorial type, and a missing course
        // key reaches the presenter as 0.
        ViewModelFactories factory = ViewModelFactories.getInstance(getContext());
        viewModel = ViewModelProviders.of(getActivity(), factory).get(QuizViewModel.class);
        UserSettings settings = MilerioApplication.getInstance().getUserSettings();

        QuizActivity.LaunchSource launchSource = (QuizActivity.LaunchSource) getArguments().getSerializable("LaunchSourceKey");
        TutorialDialogFragment.TutorialType tutorialType = launchSource.getTutorialType();

        return new QuizPresenter(getArguments().getInt("LESSON_ID"),
                getArguments().getBoolean("TUTORIAL"),
                settings, tutorialType, launchSource,
                this, viewModel, getArguments()
                .getInt("CourseToBuyKey"),
                DeviceCapabilities.isInstallAppSupported(getContext()));
    }

    /**
     * Like showFlashcards, this requires the host to be a QuizActivity.
     */
    @Override
    public void showPages(List<PageModel> pages) {
        ((QuizActivity) getActivity()).setFlashcards(pages);
    }

    @Override
    public void showAnswerFeedback(PageModel flashcard, String translation, boolean showTranslation) {
        // Creates a 48 dp cross icon centred in rlQuiz and adds it invisible. In addRule, -1 is
        // RelativeLayout.TRUE.
        ImageView ivFeedback = new ImageView(getContext());
        ivFeedback.setImageResource(R.drawable.ic_cross_small);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(StatusBarUtils.dpToPx(48), StatusBarUtils.dpToPx(48));
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        ivFeedback.setLayoutParams(params);
        ivFeedback.setVisibility(View.INVISIBLE);
        rlQuiz.addView(ivFeedback);

        // Unlocking the drag lets the user reveal the previous card, except inside
        // QuizWidgetActivity.
        if (!(getActivity() instanceof QuizWidgetActivity)) {
            srlFlashcard.setLockDrag(false);
        }
        bindFlashcard(tvPreviousFlashcard, tvPreviousFlashcardExamples, tvPreviousFlashcardHint, clPreviousFlashcardExamples, flashcard);
        // The old drawable is cleared before Picasso loads the new image, so the previous card's
        // picture does not remain while loading. This happens only when a translation image should
        // be shown.
        if (ivPreviousFlashcardImage != null && showTranslation) {
            ivPreviousFlashcardImage.setImageDrawable(null);
            Picasso.get().load(translation).noFade().into(ivPreviousFlashcardImage);
            ivPreviousFlashcardImage.setColorFilter(ContextCompat.getColor(getContext(), R.color.black_50pc));
        }
    }

    @Override
    public void showTutorialOption(TutorialDialogFragment.TutorialType tutorialType) {
        // Tutorial launches never offer a tutorial option. Otherwise tutorialShown is set and the
        // activity shows the dialog with this fragment as listener.
        if (getArguments().getBoolean("TUTORIAL")) {
            return;
        }
        tutorialShown = true;
        getCallback().showTutorialDialog(tutorialType, this);
    }

    @Override
    public void updateTimer(int visibilityType, long flashcardId) {
        // Value 0 shows the auto-hide toast and an empty star. Value 1 shows an undo snackbar for
        // 3750 ms. Value 2 shows the hidden toast and a full star. Any other value only refreshes
        // the menu.
        switch (visibilityType) {
            case 0:
                MessageUtils.showToastResource(getActivity(), R.string.flashcard_hide_auto, Toast.LENGTH_SHORT);
                if (btFavourite != null) {
                    btFavourite.setImageResource(R.drawable.ic_star);
                }
                break;
            case 1:
                final Snackbar snackbar = ((Snackbar) Snackbar.make(tvFlashcard, R.string.flashcard_hidden_undo, Snackbar.LENGTH_INDEFINITE).setDuration(3750))
                        .setActionTextColor(ContextCompat.getColor(getContext(), R.color.snacbar_action_color))
                        .setAction(R.string.undo_action, view -> onUndoFavouriteClick(flashcardId, view));
                snackbar.show();
                break;
            case 2:
                MessageUtils.showToastResource(getActivity(), R.string.flashcard_hidden, Toast.LENGTH_SHORT);
                if (btFavourite != null) {
                    btFavourite.setImageResource(R.drawable.ic_star_full);
                }
                break;
        }
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Clears the options-menu flag that onCreate set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        setHasOptionsMenu(false);
    }

    /**
     * Must be implemented by the host activity; onCreate throws IllegalStateException otherwise.
     */
    public interface QuizFragmentCallback {

        void showTutorialDialog(TutorialDialogFragment.TutorialType tutorialType, Fragment targetFragment);

        void onViewReady();

        void showRoundResult(QuizRoundResultDto quizResult, QuizStatusDto status);
    }
}
