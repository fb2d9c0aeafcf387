/*
 * Screen for adding a flashcard to a lesson, built on BaseFlashcardFragment and driven by an
 * AddFlashcardPresenter. The two factory methods pack the launch options into the arguments Bundle
 * under PARAM_* keys. createPresenter, initPresenter, initViews and the navigation callbacks read
 * those options back from the Bundle. The presenter calls back through the AddFlashcardView
 * methods to read the two text fields, select a lesson in the spinner, feed suggestions and open
 * the next screen after saving. Tapping a language flag starts the language list for a result,
 * which goes to the presenter before it looks for a matching lesson; tapping a suggestion copies
 * it into the form.
 */
package pl.milerio.view.flashcards.add;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import org.parceler.Parcels;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.component.ExpandableButton;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.LanguageModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.connection.model.PageModel;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.AppPreferences;
import pl.milerio.utils.AppStoreLauncher;
import pl.milerio.utils.MessageUtils;
import pl.milerio.view.flashcards.BaseFlashcardFragment;
import pl.milerio.view.language.list.LanguagesListActivity;
import pl.milerio.view.lesson.details.LessonTabActivity;
import pl.milerio.view.premium.PremiumActivity;

import app.ui.BaseActivity;

/**
 * Acts as its own suggestion listener and spinner listener; selectLesson detaches the spinner
 * listener while it changes the selection from code.
 */
public class AddFlashcardFragment extends BaseFlashcardFragment<AddFlashcardPresenter> implements AddFlashcardView, SuggestedFlashcardsListAdapter.FlashcardSuggestionListener, AdapterView.OnItemSelectedListener {


    //========================================================
    // View elements
    //========================================================

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btnMoreSuggested)
    ExpandableButton btnMoreSuggested;
    @BindView(R.id.ellMoreSuggested)
    LinearLayout ellMoreSuggested;
    @BindView(R.id.rvSuggestedFlashcards)
    RecyclerView rvSuggestedFlashcards;
    @BindView(R.id.tvPromoTitle)
    TextView tvPromoTitle;


    /**
     * Created in initPresenter and null before that, so showSuggestions drops any list that
     * arrives earlier.
     */
    private SuggestedFlashcardsListAdapter suggestionsAdapter;

    //========================================================
    // Basic clas logic
    //========================================================
    public static AddFlashcardFragment newInstanceWithQuestion(String question, String answer, int lessonId, String lessonName, String questionLangCode, String answerLangCode, String courseCode, String questionImage, boolean showRedirectDialog, boolean isNewLessonCreated, boolean showSuggestions, boolean continueAdding) {
        // Builds arguments for a form prefilled with a question, an answer and an optional
        // question image. PARAM_IS_FROM_SHORTCUT is not set here, so getBoolean returns false for
        // it later and showCreatedAndContinue never asks for the premium prompt in this variant.
        Bundle args = new Bundle();
        args.putInt("PARAM_LESSON_ID", lessonId);
        args.putString("PARAM_LESSON_NAME", lessonName);
        args.putString("PARAM_QUESTION_LANG", questionLangCode);
        args.putString("PARAM_ANSWER_LANG", answerLangCode);
        args.putString("PARAM_COURSE_NAME", courseCode);
        args.putString("PARAM_FLASHCARD_ANSWER", answer);
        args.putString("PARAM_FLASHCARD_QUESTION", question);
        args.putString("PARAM_FLASHCARD_QUESTION", question);
        args.putString("PARAM_FLASHCARD_IMAGE_URL", questionImage);
        args.putBoolean("PARAM_SHOW_LESSON_DETAILS", showRedirectDialog);
        args.putBoolean("PARAM_NEWLY_CREATED_LESSON", isNewLessonCreated);
        args.putBoolean("PARAM_SHOW_SUGGESTED", showSuggestions);
        // continueAdding is stored as a one-shot focus flag that initViews clears after it has
        // used it.
        args.putBoolean("PARAM_FOCUS_ET_ON_START", continueAdding);
        AddFlashcardFragment fragment = new AddFlashcardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static AddFlashcardFragment newInstanceWithAnswer(String answer, int lessonId, String lessonName, String questionLangCode, String answerLangCode, String courseCode, boolean showRedirectDialog, boolean isNewLessonCreated, boolean showSuggestions, boolean continueAdding, boolean startedFromShortcut) {
        // Prefills only the answer and records whether the screen was opened from a shortcut,
        // which showCreatedAndContinue reads; the question and image keys stay absent, so
        // initViews skips them.
        Bundle args = new Bundle();
        args.putInt("PARAM_LESSON_ID", lessonId);
        args.putString("PARAM_LESSON_NAME", lessonName);
        args.putString("PARAM_QUESTION_LANG", questionLangCode);
        args.putString("PARAM_ANSWER_LANG", answerLangCode);
        args.putString("PARAM_COURSE_NAME", courseCode);
        args.putString("PARAM_FLASHCARD_ANSWER", answer);
        args.putBoolean("PARAM_SHOW_LESSON_DETAILS", showRedirectDialog);
        args.putBoolean("PARAM_NEWLY_CREATED_LESSON", isNewLessonCreated);
        args.putBoolean("PARAM_SHOW_SUGGESTED", showSuggestions);
        args.putBoolean("PARAM_FOCUS_ET_ON_START", continueAdding);
        args.putBoolean("PARAM_IS_FROM_SHORTCUT", startedFromShortcut);
        AddFlashcardFragment fragment = new AddFlashcardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getQuestionText() {
        // Read by the presenter; gives an empty string for an empty field, which showEmptyFields
        // tests with TextUtils.isEmpty.
        return etFlashcardQuestion.getText().toString();
    }

    @Override
    public void showCreatedFlashcard(int lessonId, String lessonName, String courseName, String questionLangCode, String answerLangCode) {
        // Reopens the add screen through AddFlashcardActivity.Builder with the same lesson and
        // languages, carrying over the dialog and new-lesson flags from this screen's own
        // arguments.
        boolean showRedirectDialog = getArguments().getBoolean("PARAM_SHOW_LESSON_DETAILS");
        boolean isNewLessonCreated = getArguments().getBoolean("PARAM_NEWLY_CREATED_LESSON");
        startActivity(new AddFlashcardActivity.Builder(lessonId, lessonName, questionLangCode, answerLangCode, showRedirectDialog, showRedirectDialog, courseName, isNewLessonCreated, true, true, getActivity()));
    }

    @Override
    public String getAnswerText() {
        return etFlashcardAnswer.getText().toString();
    }

    @Override
    protected AddFlashcardPresenter createPresenter() {
        // Keys missing from the Bundle come back as 0, null or false; a lesson id of 0 is the same
        // value selectLesson sets when no lesson is chosen.
        int lessonId = getArguments().getInt("PARAM_LESSON_ID");
        String lessonName = getArguments().getString("PARAM_LESSON_NAME");
        String questionCode = getArguments().getString("PARAM_QUESTION_LANG");
        String answerCode = getArguments().getString("PARAM_ANSWER_LANG");
        String courseCode = getArguments().getString("PARAM_COURSE_NAME");
        boolean showSuggestions = getArguments().getBoolean("PARAM_SHOW_SUGGESTED");
        return new AddFlashcardPresenter(lessonId, lessonName, questionCode, answerCode, courseCode, showSuggestions, this);
    }

    @Override
    public void showCreatedAndContinue(int id, String nextLesson, String questionCode, boolean listOpened) {
        // The premium prompt is requested only when this screen was opened from a shortcut and
        // AppPreferences.isPremiumPrompt() returns false.
        boolean displayPremiumPrompt = getArguments().getBoolean("PARAM_IS_FROM_SHORTCUT") && !AppPreferences.isPremiumPrompt();
        Intent i = new LessonTabActivity.IntentBuilder(id, nextLesson, questionCode, true, listOpened, displayPremiumPrompt, getActivity());
        // With CLEAR_TOP, if a LessonTabActivity is already in the task, the activities above it
        // are finished so the lesson screen comes to the top instead of another copy being
        // stacked.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    public void showLanguagesUnavailable() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.languages_unavailable_dialog_title);
        builder.setMessage(R.string.languages_unavailable_dialog_message);
        // Confirming hands off to onDialogConfirmed; the negative button only dismisses the
        // dialog.
        builder.setPositiveButton(R.string.languages_unavailable_dialog_button, (dialog, which) -> AddFlashcardFragment.this.onDialogConfirmed(dialog, which));
        builder.setNegativeButton(R.string.no, null).create().show();
    }

    @Override
    public void selectLesson(LessonModel lesson) {
        // A null lesson resets the spinner to position 0 without animation and zeroes the
        // presenter's lesson id, leaving its languages as they are.
        if (lesson == null) {
            // The fragment is detached as spinner listener while the selection is changed from
            // code, so that change is not handled like a user pick, then reattached.
            spinnerLessons.setOnItemSelectedListener(null);
            spinnerLessons.setSelection(0, false);
            spinnerLessons.setOnItemSelectedListener(this);
            getPresenter().setLessonId(0);
        } else {
            spinnerLessons.setOnItemSelectedListener(null);
            // The position comes from indexOf, so the lesson must equal an entry of the adapter's
            // list. The presenter then takes its id and both language codes, keeping its languages
            // in step with the chosen lesson.
            spinnerLessons.setSelection(lessonAdapter.getLessons().indexOf(lesson), true);
            getPresenter().setLessonId(lesson.getId());
            getPresenter().setQuestionLanguageCode(lesson.getqLang());
            getPresenter().setAnswerLanguageCode(lesson.getaLang());
            spinnerLessons.setOnItemSelectedListener(this);
        }
    }

    @Override
    public void prepareRedirect() {
        MessageUtils.showToastResource(getActivity(), R.string.dialog_redirect_message, Toast.LENGTH_SHORT);
    }

    @Override
    public void showSuggestions(List suggestions) {
        if (suggestionsAdapter != null) {
            suggestionsAdapter.setItems(suggestions);
        }
    }

    @Override
    protected void initPresenter() {
        // Both labels use the same string, so the text stays the same in either state; the button
        // shows and hides ellMoreSuggested.
        btnMoreSuggested.setLessTextRes(R.string.suggested);
        btnMoreSuggested.setMoreTextRes(R.string.suggested);
        btnMoreSuggested.setExpandableLayout(ellMoreSuggested);
        btnMoreSuggested.setOnExpandableStateChangedListener(new ExpandableButton.OnExpandableStateChangedListener() {
            @Override
            public void onStateChanged(boolean expanded) {
                // Each toggle is logged and then stored in user settings, and the end of this
                // method reads that stored state back when the screen is set up again.
                if (expanded) {
                    AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.FLASHCARD, AnalyticsTracker.EventAction.CLICK, "Show Suggested", "flashcard_show_show_suggested", null);
                } else {
                    AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.FLASHCARD, AnalyticsTracker.EventAction.CLICK, "Hide Suggested", "flashcard_show_hide_suggested", null);
                }
                MilerioApplication.getInstance().getUserSettings().setSuggestedExpanded(expanded);
            }
        });

        // PARAM_SHOW_SUGGESTED acts as a hard switch: when false the section starts hidden and
        // setSuggestionsVisible can never show it.
        boolean showSuggestions = getArguments().getBoolean("PARAM_SHOW_SUGGESTED");
        btnMoreSuggested.setVisibility(showSuggestions ? View.VISIBLE : View.GONE);
        ellMoreSuggested.setVisibility(showSuggestions ? View.VISIBLE : View.GONE);

        rvSuggestedFlashcards.setLayoutManager(new LinearLayoutManager(getContext()));

        suggestionsAdapter = new SuggestedFlashcardsListAdapter(getContext(), this);
        rvSuggestedFlashcards.setAdapter(suggestionsAdapter);

        // Restores the last expanded state that the listener above saved.
        btnMoreSuggested.setExpanded(MilerioApplication.getInstance().getUserSettings().isSuggestedExpanded());

        setupPremiumLink();
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        // Prefill runs only on first creation; after a restore the fields keep what the user had
        // typed.
        if (savedInstanceState == null) {
            if (!TextUtils.isEmpty(getArguments().getString("PARAM_FLASHCARD_ANSWER"))) {
                etFlashcardAnswer.setText(getArguments().getString("PARAM_FLASHCARD_ANSWER"));
                // Any prefilled text clears the base class's langSelectionPending flag.
                langSelectionPending = false;
            }
            if (!TextUtils.isEmpty(getArguments().getString("PARAM_FLASHCARD_QUESTION"))) {
                etFlashcardQuestion.setText(getArguments().getString("PARAM_FLASHCARD_QUESTION"));
                langSelectionPending = false;
            }
            if (!TextUtils.isEmpty(getArguments().getString("PARAM_FLASHCARD_IMAGE_URL"))) {
                // The image goes to the presenter rather than straight to a view, with the same
                // true, true flags that onSuggestionSelected passes.
                getPresenter().setImageUrl(getArguments().getString("PARAM_FLASHCARD_IMAGE_URL"), true, true);
            }
        }

        if (switchStayOnScreen != null) {
            switchStayOnScreen.setVisibility(View.VISIBLE);
        }
        if (tvStayOnScreen != null) {
            tvStayOnScreen.setVisibility(View.VISIBLE);
        }

        boolean continueEditing = getArguments().getBoolean("PARAM_FOCUS_ET_ON_START");
        if (continueEditing) {
            etFlashcardQuestion.requestFocus();
            // Cleared in the arguments, which outlive the view, so focus is requested once and not
            // again when the view is recreated.
            getArguments().putBoolean("PARAM_FOCUS_ET_ON_START", false);
        }

        setupToolbar(R.color.color_lessons_background);

        // The promo is hidden for premium accounts. Otherwise it is shown only when a profile is
        // loaded, and left as the layout set it when both values are null.
        if (MilerioApplication.getInstance().getUserSettings().getUserPremium() != null && MilerioApplication.getInstance().getUserSettings().getUserPremium().hasPremiumAccount()) {
            clPromo.setVisibility(View.GONE);
        } else if (MilerioApplication.getInstance().getUserSettings().getUserProfile() != null) {
            clPromo.setVisibility(View.VISIBLE);
            // Remaining = limit - count picks the plural form and is also the format argument; for
            // example, limit 50 and count 42 give 8 flashcards left.
            tvPromoTitle.setText(getResources().getQuantityString(R.plurals.premium_flashcards_left_promo, MilerioApplication.getInstance().getUserSettings().getUserProfile().getFlashcardsLimit() - MilerioApplication.getInstance().getUserSettings().getUserProfile().getFlashcardsCount(), MilerioApplication.getInstance().getUserSettings().getUserProfile().getFlashcardsLimit() - MilerioApplication.getInstance().getUserSettings().getUserProfile().getFlashcardsCount()));
        }
    }

    private void onDialogConfirmed(DialogInterface dialog, int which) {
        // dialog and which are ignored; the only action is AppStoreLauncher.installVocApp.
        AppStoreLauncher.installVocApp(getContext());
    }

    private void setupToolbar(int colorRes) {
        // Casts the host to BaseActivity, so this fragment must be hosted by one.
        BaseActivity activity = (BaseActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
    }

    private void setupPremiumLink() {
        PremiumModel premium = MilerioApplication.getInstance().getUserSettings().getUserPremium();
        // The link text is built when premium is not valid or has no end date.
        if (!premium.isValid() || premium.getValidTo() == null) {

            String premiumWord = getString(R.string.premium);
            String addString = getString(R.string.premium_limits_show_details);
            // The text is the premium word, ". " and the details. With a 7-character word the
            // period sits at index 7, so spans from premiumWord.length() + 1 = 8 start at the
            // space and run to the end, leaving the word itself plain.
            SpannableString spannablePremium = new SpannableString(String.format("%s. %s", new Object[]{premiumWord, addString}));

            spannablePremium.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // Tapping the details part logs a premium show event and opens
                    // PremiumActivity.
                    AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.PREMIUM, AnalyticsTracker.EventAction.SHOW, "Adding flashcards", "premium_show_adding_flashcards", null);
                    startActivity(new PremiumActivity.PremiumIntentBuilder(getContext()));
                }
            }, premiumWord.length() + 1, spannablePremium.length(), 33);
            // NoUnderlineSpan over the same range is meant to remove the underline that the
            // clickable part would otherwise draw.
            spannablePremium.setSpan(new NoUnderlineSpan(), premiumWord.length() + 1, spannablePremium.length(), 33);
        }
    }

    @OnClick(R.id.flAnswerFlag)
    void onAnswerFlagClick() {
        // Opens the same list screen as the question flag; only request code 2222 tells the two
        // results apart in onActivityResult.
        Intent i = new LanguagesListActivity.IntentBuilder(getActivity(), true, false, null, false);
        startActivityForResult(i, 2222);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 1111 and 2222 match onQuestionFlagClick and onAnswerFlagClick. A result
        // that is not RESULT_OK is ignored, and data is read only on RESULT_OK.
        switch (requestCode) {

            // question language picked
            case 1111:
                if (resultCode == Activity.RESULT_OK) {
                    // A swap result swaps both languages and returns before reading LANGUAGE_KEY,
                    // so no language model is needed in that case.
                    boolean isSwap = data.getBooleanExtra("SWAP_LANGUAGES_KEY", false);
                    if (isSwap) {
                        getPresenter().swapLanguages();
                        getPresenter().selectMatchingLesson();
                        return;
                    }
                    // The picked language arrives as a Parceler-wrapped LanguageModel; after
                    // setting it, the presenter looks for a lesson that matches the new language
                    // pair.
                    LanguageModel languageModel = (LanguageModel) Parcels.unwrap(data.getParcelableExtra("LANGUAGE_KEY"));
                    getPresenter().setQuestionLanguage(languageModel);
                    getPresenter().selectMatchingLesson();
                }
                break;
            // answer language picked
            case 2222:
                if (resultCode == Activity.RESULT_OK) {
                    // Same swap handling as for the question language.
                    boolean isSwap = data.getBooleanExtra("SWAP_LANGUAGES_KEY", false);
                    if (isSwap) {
                        getPresenter().swapLanguages();
                        getPresenter().selectMatchingLesson();
                        return;
                    }
                    LanguageModel languageModel = (LanguageModel) Parcels.unwrap(data.getParcelableExtra("LANGUAGE_KEY"));
                    // Mirrors the question case but sets the answer language.
                    getPresenter().setAnswerLanguage(languageModel);
                    getPresenter().selectMatchingLesson();
                }
                break;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @OnClick(R.id.flQuestionFlag)
    void onQuestionFlagClick() {
        // Request code 1111 marks the result as the question language.
        Intent i = new LanguagesListActivity.IntentBuilder(getActivity(), true, false, null, false);
        startActivityForResult(i, 1111);
    }

    @Override
    public void setSuggestionsVisible(boolean areSuggestionsVisible) {
        // Suggestions show only when the presenter asks for them and the launch arguments allowed
        // them; the expanded state is reapplied from settings on every call.
        boolean showSuggestions = getArguments().getBoolean("PARAM_SHOW_SUGGESTED");
        btnMoreSuggested.setVisibility(areSuggestionsVisible && showSuggestions ? View.VISIBLE : View.GONE);
        ellMoreSuggested.setVisibility(areSuggestionsVisible && showSuggestions ? View.VISIBLE : View.GONE);
        rvSuggestedFlashcards.setVisibility(areSuggestionsVisible && showSuggestions ? View.VISIBLE : View.GONE);
        btnMoreSuggested.setExpanded(MilerioApplication.getInstance().getUserSettings().isSuggestedExpanded());
    }

    @Override
    public void onSuggestionSelected(FlashcardModel flashcardModel) {
        // Copies a tapped suggestion into the form. With no image, the presenter and the image
        // view are reset first; otherwise the suggestion's image URL replaces the current one.
        PageModel question = flashcardModel.getQuestion();
        String imageUrl = question.getImage();
        if (TextUtils.isEmpty(imageUrl)) {
            getPresenter().reset();
            resetImageView();
        } else {
            getPresenter().setImageUrl(imageUrl, true, true);
        }
        setQuestionText(question.getText());
        // Only the first answer is used; with none, the answer field and the example are left
        // unchanged.
        if (!flashcardModel.getAnswers().isEmpty()) {
            setAnswerText(flashcardModel.getAnswers().get(0).getText());
            getPresenter().updateExampleFor(question.getText(), flashcardModel.getAnswers().get(0).getText());
        }
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.FLASHCARD, AnalyticsTracker.EventAction.CLICK, "Suggestion", "flashcard_click_suggestion", null);
    }

    /**
     * Underline-type span whose drawing turns underlining off.
     */
    public class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setUnderlineText(false);
        }
    }

    @Override
    public void showEmptyFields() {
        // Each empty field gets its own error, so both can be flagged at once; filled fields are
        // left untouched.
        if (TextUtils.isEmpty(getQuestionText())) {
            etFlashcardQuestion.setError(getString(R.string.textErrorFieldRequired));
        }
        if (TextUtils.isEmpty(getAnswerText())) {
            etFlashcardAnswer.setError(getString(R.string.textErrorFieldRequired));
        }
    }

    /**
     * Called with the id of the lesson made for a flashcard that had none: the flashcard is saved
     * into it.
     */
    @Override
    public void openFlashcardEditor(int lessonId, boolean isNew) {
        saveToLesson(lessonId, isNew);
    }
}
