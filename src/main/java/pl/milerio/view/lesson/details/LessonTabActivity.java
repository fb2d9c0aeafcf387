/*
 * Hosts the lesson screen. On first creation it adds a LessonTabFragment, tagged with that class's
 * simple name and built from a lesson id and flags in the launch intent; on restore it relies on
 * the fragment manager to bring the fragment back. The lesson id comes from the intent's data URL
 * when one is present and a feature flag allows parsing it, otherwise from the LESSON_ID extra.
 * Through FlashcardCallback it reports whether the lesson is newly created. For a lesson flagged
 * for naming, the first back press asks the tab fragment for its naming dialog instead of closing.
 * IntentBuilder writes the extras these methods read.
 */
package pl.milerio.view.lesson.details;

import app.quiz.lesson.FlashcardCallback;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;

import pl.milerio.R;
import pl.milerio.utils.FeatureFlags;
import pl.milerio.utils.UrlUtils;
import pl.milerio.utils.ViewUtils;

public class LessonTabActivity extends BaseActivity implements FlashcardCallback {
    /**
     * Starts true and is cleared the first time naming is requested, so later back presses close
     * the screen; it is not saved in state and so resets when the activity is recreated.
     */
    private boolean askForNamingPending = true;

    private int getLessonId() {
        String dataString = getIntent().getDataString();

        // The lesson-URL parser is tried before the flashcards-URL parser; without a data URL, or
        // with both flags off, the extra is used, and -1 is returned when it is also absent.
        if(dataString != null && FeatureFlags.isLessonUrlEnabled()) {
            return UrlUtils.parseTrailingIdFromUrl(dataString);
        }else if(dataString != null && FeatureFlags.isFlashcardsUrlEnabled()) {
            return  UrlUtils.parseFlashcardsIdFromUrl(dataString);
        }else
            return getIntent().getIntExtra("LESSON_ID", -1);
    }

    @Override
    public boolean onAnswer(boolean backWasPressed) {
        // Returns true when it has taken the back press: that happens only while naming is pending
        // and PARAM_ASK_FOR_NAMING_LESSON is true. The flag is cleared, and true returned, even if
        // the fragment is not found.
        if (askForNamingPending) {
            if (getIntent().hasExtra("PARAM_ASK_FOR_NAMING_LESSON")
                    && getIntent().getExtras().getBoolean("PARAM_ASK_FOR_NAMING_LESSON")) {
                askForNamingPending = false;
                LessonTabFragment fragment = (LessonTabFragment) getSupportFragmentManager()
                        .findFragmentByTag(LessonTabFragment.class.getSimpleName());
                if (fragment != null) {
                    fragment.showNamingDialog(backWasPressed);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isFinished() {
        // Read by LessonDetailsFragment to decide whether the lesson counts as newly created;
        // false when the extra is absent.
        return getIntent().getBooleanExtra("PARAM_NEWLY_CREATED", false);
    }

    @Override
    public void onBackPressed() {
        // Finishes with RESULT_OK unless onAnswer used the press to show the naming dialog.
        if (!onAnswer(true)) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_lesson;
    }

    @Override
    public String getScreenName() {
        // Gives for example "LessonTabActivity(lessonId = 42 lessonName Verbs)", with "-" as the
        // name when the intent has no extras.
        return getClass().getSimpleName() + "(lessonId = "+ getLessonId() + " lessonName " + (getIntent().getExtras() != null? getIntent().getExtras().getString("LESSON_NAME") : "-") + ")";
    }

    @Override
    protected void goBack() {
        onBackPressed();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ViewUtils.setTransparentStatusBar(this, false, true);
        // The volume keys adjust the music stream, which the lesson's audio players use.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setHomeUpEnabled(true);
        setTitle(R.string.lesson_details);

        // Only on first creation, because after a restore the fragment manager already holds the
        // tagged fragment and adding it again would duplicate it.
        if (savedInstanceState == null) {
            LessonTabFragment fragment = LessonTabFragment.newInstance(getLessonId(),
                    getIntent().getStringExtra("COURSE_NAME"),
                    getIntent().getBooleanExtra("CHANGE_TAB_TO_FLASHCARD", false),
                    getIntent().getBooleanExtra("PARAM_CLOSE_BTN", false));
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment, LessonTabFragment.class.getSimpleName()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything of its own.
        return true;
    }

    public static class IntentBuilder extends ClassIntent {
        /**
         * Sets CHANGE_TAB and CHANGE_TAB_TO_FLASHCARD both to changeTab, fixes the close button
         * off, and puts no naming extra.
         */
        public IntentBuilder(int lessonId, String shortName, String lessonScope, boolean changeTab, boolean isNewFlaschards, Context context) {
            super(context, LessonTabActivity.class);
            this.putExtra("LESSON_ID", lessonId);
            this.putExtra("LESSON_NAME", shortName);
            this.putExtra("COURSE_NAME", lessonScope);
            this.putExtra("CHANGE_TAB", changeTab);
            this.putExtra("CHANGE_TAB_TO_FLASHCARD", changeTab);
            this.putExtra("PARAM_NEWLY_CREATED", isNewFlaschards);
            this.putExtra("PARAM_CLOSE_BTN", false);
        }

        /**
         * Differs from the first constructor: CHANGE_TAB is always false, the close button is
         * taken from closeBtn, and a newly created lesson is also flagged for naming, which
         * onAnswer reads.
         */
        public IntentBuilder(int lessonId, String shortName, String lessonScope, boolean changeTab, boolean isNewFlaschards, boolean closeBtn, Context context) {
            super(context, LessonTabActivity.class);
            this.putExtra("LESSON_ID", lessonId);
            this.putExtra("LESSON_NAME", shortName);
            this.putExtra("COURSE_NAME", lessonScope);
            this.putExtra("CHANGE_TAB", false);
            this.putExtra("CHANGE_TAB_TO_FLASHCARD", changeTab);
            this.putExtra("PARAM_NEWLY_CREATED", isNewFlaschards);
            this.putExtra("PARAM_ASK_FOR_NAMING_LESSON", isNewFlaschards); // If new, force asking for naming
            this.putExtra("PARAM_CLOSE_BTN", closeBtn);
        }
    }
}
