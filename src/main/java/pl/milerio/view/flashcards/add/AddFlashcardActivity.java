/*
 * Builds the add-flashcard screen from the launching intent and shows one AddFlashcardFragment.
 * initViews reads question and answer text and lesson data from extras, then picks one of three
 * paths: a blank answer form when no text came in, a question form when a question exists, or a
 * language check of the answer through EnrichApi before the form is added. The fields set in
 * initViews are read later by the detection callback and by goBack, so they must be filled before
 * either runs. goBack can reopen the lesson details screen before finishing.
 */
package pl.milerio.view.flashcards.add;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

import api.EnrichApi;

import java.util.Locale;

import network.ApiCallback;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.MessageUtils;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.lesson.details.LessonTabActivity;

import retrofit2.Call;

/**
 * Hosts a single AddFlashcardFragment under the tag "ADD_FLASHCARD_FRAGMENT" in
 * R.id.fragment_container. Every path that shows the form adds one fragment, and only when none
 * is present yet.
 */
public class AddFlashcardActivity extends BaseActivity {

    /**
     * Passed to the fragment and to LessonTabActivity; null when the launching Builder did not set
     * it.
     */
    private String courseName;

    /**
     * -1 when the intent carries no PARAM_LESSON_ID, as with the question/answer and shortcut
     * builders.
     */
    private int lessonId;

    private String lessonName;

    /**
     * When true, leaving this screen opens the lesson details before finishing.
     */
    private boolean showLessonDetails;

    private boolean newlyCreated;

    /**
     * Sends the answer to language detection asynchronously, so the container stays empty until a
     * callback arrives. On cancel no form is added at all.
     */
    private void checkAnswerLanguage(String answer, boolean showLessonDetailsAfterAddingFlashcard, String questionLanguage,
                                     String answerLanguage, boolean showSuggested, boolean focusOnStart) {
        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<EnrichApi, String>() {
            @Override
            public Call createCall(EnrichApi api) {
                return api.detectLanguage(answer);
            }

            @Override
            public void onSuccess(String result) {
                // The user's own language from premium settings, used as the question language
                // when the detected one differs.
                final String myLanguage = MilerioApplication.getInstance().getUserSettings().getUserPremium().getLanguage();
                String countryLanguage = Locale.getDefault().getLanguage();

                // fall back to the device language when nothing was detected
                if (TextUtils.isEmpty(result)) {
                    result = countryLanguage;
                }

                final String detected = result;
                // Same language: the text fills both question and answer, with both languages
                // equal (user "pl", detected "pl" gives pl/pl). Otherwise an answer-only form gets
                // question language = user language and answer language = detected (user "pl",
                // detected "en" gives pl/en).
                if (detected.equals(myLanguage)) {
                    addFlashcardFragment(answer, answer, showLessonDetailsAfterAddingFlashcard, myLanguage, detected,
                        showSuggested, focusOnStart);
                } else {
                    // The shortcut flag is not kept in a field, so it is read from the intent
                    // again here.
                    boolean isFromShortcut = getIntent().getBooleanExtra("PARAM_IS_FROM_SHORTCUT", false);
                    getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,
                        AddFlashcardFragment.newInstanceWithAnswer(answer, lessonId, lessonName, myLanguage, detected,
                            courseName, showLessonDetailsAfterAddingFlashcard, newlyCreated, showSuggested, focusOnStart,
                            isFromShortcut), "ADD_FLASHCARD_FRAGMENT")
                        .commitAllowingStateLoss();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Exception e) {
                getIntent().getBooleanExtra("PARAM_IS_FROM_SHORTCUT", false);
                // When detection fails, the form falls back to the languages passed in the intent
                // and gets false for the shortcut flag.
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,
                    AddFlashcardFragment.newInstanceWithAnswer(answer, lessonId, lessonName, questionLanguage, answerLanguage,
                        courseName, showLessonDetailsAfterAddingFlashcard, newlyCreated, showSuggested, focusOnStart, false),
                    "ADD_FLASHCARD_FRAGMENT")
                    .commitAllowingStateLoss();
            }

        }, EnrichApi.class);
    }

    /**
     * Adds the question form. The image URL comes only from the PARAM_FLASHCARD_IMAGE_URL extra
     * and stays null without it. commitAllowingStateLoss lets the commit go through even after the
     * activity state was saved, which can happen when this runs from the detection callback.
     */
    private void addFlashcardFragment(String strQuestion, String answer, boolean showLessonDetailsAfterAddingFlashcard,
                                      String questionLanguage, String answerLanguage, boolean showSuggested, boolean focusOnStart) {
        String imageURL = null;

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("PARAM_FLASHCARD_IMAGE_URL")) {
            imageURL = getIntent().getExtras().getString("PARAM_FLASHCARD_IMAGE_URL");
        }
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,
            AddFlashcardFragment.newInstanceWithQuestion(strQuestion, answer, lessonId, lessonName, questionLanguage, answerLanguage,
                courseName, imageURL, showLessonDetailsAfterAddingFlashcard, newlyCreated, showSuggested, focusOnStart),
            "ADD_FLASHCARD_FRAGMENT").commitAllowingStateLoss();

    }

    /**
     * Takes the first source present, in this order: PARAM_ANSWER, shared EXTRA_TEXT, then
     * selected EXTRA_PROCESS_TEXT; with none, the passed default is returned. A PARAM_ANSWER key
     * mapped to null still wins and yields null.
     */
    private String getAnswer(String answer) {
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("PARAM_ANSWER")) {
            answer = getIntent().getStringExtra("PARAM_ANSWER");
        } else if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(Intent.EXTRA_TEXT)) {
            answer = getIntent().getStringExtra(Intent.EXTRA_TEXT);
            AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.FLASHCARD, AnalyticsTracker.EventAction.SHOW, "Creating flashcards - share", "flashcard_show_create_flashcards_share", null);
        } else if (Build.VERSION.SDK_INT >= 23 && !TextUtils.isEmpty(getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT))) {
            answer = getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT).toString();
            AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.FLASHCARD, AnalyticsTracker.EventAction.SHOW, "Creating flashcards - custom text", "flashcard_show_create_flashcards_txt", null);
        }
        return answer;
    }

    /**
     * Returns the default unless PARAM_QUESTION is present; a key holding null gives null.
     */
    private String getQuestion(String question) {
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("PARAM_QUESTION")) {
            question = getIntent().getStringExtra("PARAM_QUESTION");
        }
        return question;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Both back paths end here, so the lesson details screen opens whenever showLessonDetails was
     * set, using the stored lesson id, name and course.
     */
    @Override
    protected void goBack() {
        if(showLessonDetails) {
            startActivity(new LessonTabActivity.IntentBuilder(lessonId, lessonName, courseName, true, newlyCreated, this));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ViewUtils.setTransparentStatusBar(this, false, true);

        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.FLASHCARD, AnalyticsTracker.EventAction.SHOW, "Creating flashcards",
            "flashcard_show_creating_flashcards", null);

        // Empty defaults let the later isEmpty checks treat missing extras as no text.
        String question = "";
        String answer = "";

        question = getQuestion(question);
        answer = getAnswer(answer);

        // These fields must be set before the form setup below, since the detection callback and
        // goBack read them.
        showLessonDetails = getIntent().getBooleanExtra("PARAM_SHOW_LESSON_DETAILS", false);
        boolean showLessonDetailsAfterAddingFlashcard = getIntent().getBooleanExtra("PARAM_SHOW_LESSON_DETAILS_AFTER_ADDING_FLASHCARD", false);
        courseName = getIntent().getStringExtra("PARAM_COURSE_NAME");
        lessonId = getIntent().getIntExtra("PARAM_LESSON_ID", -1);
        lessonName = getIntent().getStringExtra("PARAM_LESSON_NAME");
        boolean isFromShortcut = getIntent().getBooleanExtra("PARAM_IS_FROM_SHORTCUT", false);
        newlyCreated = getIntent().getBooleanExtra("PARAM_NEWLY_CREATED", false);

        // After recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a second form; without a restored one, the form is set up again.
        if (savedInstanceState == null
            || getSupportFragmentManager().findFragmentByTag("ADD_FLASHCARD_FRAGMENT") == null) {
            String questionLanguage = getIntent().getStringExtra("PARAM_QUESTION_LANG");
            String answerLanguage = getIntent().getStringExtra("PARAM_ANSWER_LANG");
            boolean showSuggested = getIntent().getBooleanExtra("PARAM_SHOW_SUGGESTED", false);
            boolean focusOnStart = getIntent().getBooleanExtra("PARAM_FOCUS_ET_ON_START", false);
            // With no text at all, a blank answer form opens with the intent's languages and no
            // login check.
            if (TextUtils.isEmpty(question) && TextUtils.isEmpty(answer)) {
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,
                        AddFlashcardFragment.newInstanceWithAnswer("", lessonId, lessonName, questionLanguage, answerLanguage, courseName,
                                showLessonDetailsAfterAddingFlashcard, newlyCreated, showSuggested, focusOnStart, isFromShortcut), "ADD_FLASHCARD_FRAGMENT")
                        .commitAllowingStateLoss();
            } else {
                // Any supplied text requires a user token; without one a message is shown and the
                // activity closes with no form added.
                if (TextUtils.isEmpty(MilerioApplication.getInstance().getUserSettings().getUserToken())) {
                    MessageUtils.showMessage(AddFlashcardActivity.this, R.string.user_not_logged_in, Toast.LENGTH_SHORT);
                    finish();
                    return;
                }
                // only an answer was given, so its language is detected first
                if (TextUtils.isEmpty(question)) {
                    checkAnswerLanguage(answer, showLessonDetailsAfterAddingFlashcard, questionLanguage, answerLanguage,
                        showSuggested, focusOnStart);

                } else {
                    // A question is present, so the form opens with it directly; the answer may be
                    // empty.
                    addFlashcardFragment(question, answer, showLessonDetailsAfterAddingFlashcard, questionLanguage,
                        answerLanguage, showSuggested, focusOnStart);
                }
            }
        }
    }

    /**
     * Intent builders for this activity. Each constructor sets only its own extras, and initViews
     * reads the missing ones as false, -1 or null.
     */
    public static class Builder extends ClassIntent {
        /**
         * Prefilled question and answer with no lesson extras, so lessonId reads as -1.
         */
        public Builder(String question, String answer, String questionLanguage, String answerLanguage, String imageURL, Context context) {
            super(context, AddFlashcardActivity.class);
            putExtra("PARAM_QUESTION_LANG", questionLanguage);
            putExtra("PARAM_ANSWER_LANG", answerLanguage);
            putExtra("PARAM_QUESTION", question);
            putExtra("PARAM_ANSWER", answer);
            putExtra("PARAM_FLASHCARD_IMAGE_URL", imageURL);
        }

        public Builder(int lessonId, String lessonName, String questionLanguage, String answerLanguage, boolean showLessonDetails,
                       boolean showLessonDetailsAfterAddingFlashcard, String courseName, boolean newlyCreated, boolean showSuggested, boolean focusOnStart, Context context) {
            super(context, AddFlashcardActivity.class);
            putExtra("PARAM_LESSON_ID", lessonId);
            putExtra("PARAM_LESSON_NAME", lessonName);
            putExtra("PARAM_QUESTION_LANG", questionLanguage);
            putExtra("PARAM_ANSWER_LANG", answerLanguage);
            putExtra("PARAM_SHOW_LESSON_DETAILS", showLessonDetails);
            putExtra("PARAM_SHOW_LESSON_DETAILS_AFTER_ADDING_FLASHCARD", showLessonDetailsAfterAddingFlashcard);
            putExtra("PARAM_COURSE_NAME", courseName);
            putExtra("PARAM_NEWLY_CREATED", newlyCreated);
            putExtra("PARAM_SHOW_SUGGESTED", showSuggested);
            putExtra("PARAM_FOCUS_ET_ON_START", focusOnStart);
        }

        /**
         * Shorthand that leaves lesson details off, does not mark the lesson as newly created or
         * show suggestions, and sets no course name.
         */
        public Builder(int lessonId, String lessonName, String questionLanguage, String answerLanguage, boolean focusOnStart, Context context) {
            this(lessonId, lessonName, questionLanguage, answerLanguage, false, false, null, false, false, focusOnStart, context);
        }

        /**
         * Opens with focus on the input and the shortcut flag false.
         */
        public Builder(Context context) {
            super(context, AddFlashcardActivity.class);
            putExtra("PARAM_IS_FROM_SHORTCUT", false);
            putExtra("PARAM_FOCUS_ET_ON_START", true);
        }

        /**
         * Sets only the shortcut flag, so focus on start reads as false.
         */
        public Builder(Context context, boolean isFromShortcut) {
            super(context, AddFlashcardActivity.class);
            putExtra("PARAM_IS_FROM_SHORTCUT", isFromShortcut);
        }
    }
}
