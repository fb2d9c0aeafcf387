/*
 * Runs the quiz and lock-screen quiz screens end to end under Robolectric. Each test signs a user
 * in, puts a lesson into server.store() with lessonOf, launches the quiz, taps through cards and
 * checks both the screen and what the store recorded. Helpers find the quiz and its mode fragment
 * by fragment tag, close the first-answer tutorial whenever it shows, and switch modes through the
 * menu dialog. They also run UploadAnswersService by hand, because Robolectric only records a
 * started service. Every read or write of the store in these helpers holds the store's lock.
 */
package pl.milerio.view.flashcards.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import air.biz.krokodyl.Milerio.AppEntry;
import backend.Store;
import pl.milerio.AppTestBase;
import pl.milerio.R;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.utils.AppPreferences;
import pl.milerio.view.flashcards.edit.EditFlashcardActivity;
import pl.milerio.view.flashcards.quiz.modes.CopyOrWriteModesFragment;
import pl.milerio.view.flashcards.quiz.modes.KnowDontKnowModeFragment;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.widget.LearnboxWidgetService;

public class QuizJobsTest extends AppTestBase {

    /**
     * A single id source shared by lessons and cards; each lessonOf call advances it once for the
     * lesson and once per card, so ids don't repeat within a run.
     */
    private static int nextId = 700000;

    /** A lesson of the newest user (the signed-in one) with the given question/answer pairs. */
    private static Store.Lesson lessonOf(String... pairs) {
        // The lock is held for the whole build, so the lesson and all its cards go into the store
        // together.
        synchronized (server.store()) {
            // Keeps the last user in the map's iteration order.
            Store.User user = null;
            for (Store.User u : server.store().users.values()) {
                user = u;
            }
            Store.Lesson l = new Store.Lesson();
            l.id = nextId++;
            // With no user in the store, the lesson's owner is 0.
            l.owner = user == null ? 0 : user.id;
            l.name = "Animals";
            l.qLang = "en";
            l.aLang = "pl";
            server.store().lessons.put(l.id, l);
            // Arguments are question and answer pairs: lessonOf("dog", "pies", "cat", "kot") makes
            // two cards, dog/pies then cat/kot, in that order in l.cards, which cardOf and
            // statusOf index by position. An odd count throws ArrayIndexOutOfBoundsException on
            // the last question.
            for (int i = 0; i < pairs.length; i += 2) {
                Store.Card c = new Store.Card();
                c.id = nextId++;
                c.lesson = l.id;
                c.qText = pairs[i];
                c.aText = pairs[i + 1];
                server.store().cards.put(c.id, c);
                l.cards.add(c.id);
            }
            return l;
        }
    }

    /** The quiz of a lesson, started as the lesson screen's "learn" button starts it. */
    private static ActivityController<QuizActivity> learn(Store.Lesson lesson) {
        // The quiz is launched with source NEW_FLASHCARDS and the lesson's name; setup() takes the
        // activity through create, start and resume.
        Intent intent = new QuizActivity.LaunchIntent(lesson.id, QuizActivity.LaunchSource.NEW_FLASHCARDS, null, null,
                lesson.name, RuntimeEnvironment.getApplication(), QuizActivity.class);
        ActivityController<QuizActivity> quiz = Robolectric.buildActivity(QuizActivity.class, intent).setup();
        // Waits until the mode fragment is added and has a view, since the later helpers read
        // views from it.
        waitFor("the first card", () -> modeFragment(quiz.get()) != null && modeFragment(quiz.get()).getView() != null);
        return quiz;
    }

    private static Fragment quizFragment(QuizActivity quiz) {
        return quiz.getSupportFragmentManager().findFragmentByTag("QuizFragmentTag");
    }

    private static Fragment modeFragment(QuizActivity quiz) {
        Fragment f = quizFragment(quiz);
        // Null until the quiz fragment is added, because its child fragment manager can't be used
        // before it is attached. The mode fragment lives in that child manager, not in the
        // activity's.
        return f == null || !f.isAdded() ? null : f.getChildFragmentManager().findFragmentByTag("LEARNING_MODE_FRAGMENT");
    }

    /** Closes the first-time tutorial overlay when one is shown. */
    private static void closeTutorial(QuizActivity quiz) {
        waitFor("the screen to settle", () -> true);
        Fragment tutorial = quiz.getSupportFragmentManager().findFragmentByTag("FirstAnswerDialogTag");
        // The tutorial is optional: with no such fragment, or one without a view, the method
        // returns without clicking.
        if (tutorial != null && tutorial.getView() != null) {
            View close = tutorial.getView().findViewById(R.id.btClose);
            (close != null && close.isShown() ? close : tutorial.getView().findViewById(R.id.btCloseLegacy)).performClick();
            waitFor("the tutorial to close", () -> quiz.getSupportFragmentManager().findFragmentByTag("FirstAnswerDialogTag") == null);
        }
    }

    /** Opens the learning-mode dialog from the quiz menu. */
    private static LearningModesDialogFragment openModes(QuizActivity quiz) {
        // The dialog is opened through the menu item, as a user opens it, and then found by its
        // tag.
        shadowOf(quiz).clickMenuItem(R.id.action_learning_mode);
        waitFor("the modes dialog", () -> quiz.getSupportFragmentManager().findFragmentByTag("LearningModeDialogTag") != null);
        return (LearningModesDialogFragment) quiz.getSupportFragmentManager().findFragmentByTag("LearningModeDialogTag");
    }

    /** Picks a mode in the learning-mode dialog of the quiz menu. */
    private static void chooseMode(QuizActivity quiz, QuizPresenter.LearningMode mode) {
        // The mode rows are found by tag, and each tag is the enum constant's name.
        openModes(quiz).getDialog().findViewById(R.id.ll_modes_container).findViewWithTag(mode.name()).performClick();
        // A throwaway fragment from createModeFragment supplies the class to expect. The wait ends
        // once the shown mode fragment has that class and has a view.
        waitFor("the mode", () -> mode.createModeFragment(null, null, 0, 0, false, false).getClass().isInstance(modeFragment(quiz))
                && modeFragment(quiz).getView() != null);
    }

    /** Clicks a view of the mode shown; the looper then runs, as between two taps (Butter Knife lets one click through per pass). */
    private static void click(QuizActivity quiz, int id) {
        modeFragment(quiz).getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void write(QuizActivity quiz, String answer) {
        ((EditText) modeFragment(quiz).getView().findViewById(R.id.et_written_word)).setText(answer);
    }

    /** Runs the answer upload the quiz started when it left the cards, until the stand-in holds the lesson's answers. */
    private static void uploadAnswers(QuizActivity quiz, Store.Lesson lesson, int count) {
        // Takes the oldest recorded service start, which must be the answer upload.
        Intent upload = shadowOf(quiz).getNextStartedService();
        assertEquals(UploadAnswersService.class.getName(), upload.getComponent().getClassName());
        // startCommand(0, 1) passes flags 0 and start id 1.
        ServiceController<UploadAnswersService> service = Robolectric.buildService(UploadAnswersService.class, upload).create().startCommand(0, 1);
        // Waits for exactly count answers to this lesson's cards, then destroys the service.
        waitFor("the answers on the stand-in", () -> answersOf(lesson).size() == count);
        service.destroy();
    }

    /** The answers the stand-in recorded for the lesson's cards: question, note and mode. */
    private static List<String> answersOf(Store.Lesson lesson) {
        // Entries are built as question:note:mode in the order of the store's answers list, for
        // example "dog:1:TEXT". Answers to other lessons' cards are left out.
        List<String> result = new ArrayList<>();
        synchronized (server.store()) {
            for (Store.Answer a : server.store().answers) {
                if (lesson.cards.contains(a.card)) {
                    result.add(server.store().cards.get(a.card).qText + ":" + a.note + ":" + a.mode);
                }
            }
        }
        return result;
    }

    private static Store.Card cardOf(Store.Lesson lesson, int index) {
        synchronized (server.store()) {
            // index is the card's position in lesson.cards, which is its order in the lessonOf
            // arguments.
            return server.store().cards.get(lesson.cards.get(index));
        }
    }

    /** The signed-in user's status of a card on the stand-in (1 hidden, 2 starred). */
    private static int statusOf(Store.Lesson lesson, int index) {
        synchronized (server.store()) {
            // Progress is kept per user id and then per card id. The lesson's owner is used as the
            // signed-in user here.
            Map<Long, Store.Progress> mine = server.store().progress.get(lesson.owner);
            Store.Progress p = mine == null ? null : mine.get(lesson.cards.get(index));
            // The status is 0 when either map has no entry.
            return p == null ? 0 : p.status;
        }
    }

    private static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String shownCard(QuizActivity quiz) {
        // tvFlashcard shows whichever side is up, so after show-answer it holds the answer, for
        // example "pies".
        return ((TextView) quiz.findViewById(R.id.tvFlashcard)).getText().toString();
    }

    @Test
    public void learnsLessonInWritingMode() {
        signInReturningUser();
        Store.Lesson lesson = lessonOf("dog", "pies", "cat", "kot");
        QuizActivity quiz = learn(lesson).get();
        closeTutorial(quiz);
        chooseMode(quiz, QuizPresenter.LearningMode.MODE_WRITING);

        // The first card gets the right answer and is sent with the positive button.
        write(quiz, "pies");
        click(quiz, R.id.btn_positive_answer);
        // A tutorial may appear after any answer, so it is closed before waiting for the next
        // card.
        closeTutorial(quiz);
        waitFor("the second card", () -> shownCard(quiz).equals("cat"));
        // The second card gets the wrong answer, "pies" for "cat"; the test then reveals the
        // answer and marks it negative.
        write(quiz, "pies");
        click(quiz, R.id.btn_show_answer);
        click(quiz, R.id.btn_answer_negative);
        closeTutorial(quiz);
        waitFor("the summary", () -> quiz.getSupportFragmentManager().findFragmentByTag("QuizSummaryFragmentTag") != null);
        View summary = quiz.getSupportFragmentManager().findFragmentByTag("QuizSummaryFragmentTag").getView();
        // One miss out of two cards gives 1 card to repeat and 50%.
        assertEquals("1 flashcard to repeat", ((TextView) summary.findViewById(R.id.tv_summary_desc)).getText().toString());
        assertEquals("You know 50% of the flashcards", ((TextView) summary.findViewById(R.id.tv_summary_percentage)).getText().toString());

        uploadAnswers(quiz, lesson, 2);
        // The note is 1 for the known card and 0 for the missed one, both in mode TEXT and in
        // answer order.
        assertEquals(Arrays.asList("dog:1:TEXT", "cat:0:TEXT"), answersOf(lesson));
    }

    @Test
    public void quizRestoredAfterItsProcessWasGoneKeepsItsSideAndSpeed() {
        signInReturningUser();
        ActivityController<QuizActivity> controller = learn(lessonOf("dog", "pies", "cat", "kot"));
        closeTutorial(controller.get());
        Bundle saved = new Bundle();
        // The activity is paused and stopped before its state is saved, as when the app goes to
        // the background.
        controller.pause().stop().saveInstanceState(saved);
        // the host keeps only the parcelled state of a process it ends
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Reading with QuizActivity's class loader lets the app's own Parcelables in the bundle be
        // unparcelled.
        Bundle restored = parcel.readBundle(QuizActivity.class.getClassLoader());
        parcel.recycle();
        controller.destroy();

        // A new activity with the same intent and only the unparcelled bundle plays the part of
        // the recreated process.
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, controller.getIntent()).setup(restored).get();
        waitFor("the first card", () -> modeFragment(quiz) != null && modeFragment(quiz).getView() != null);
        // The shown card and the speed label must both come back from the bundle alone.
        assertEquals("dog", shownCard(quiz));
        assertEquals("1.0x", ((TextView) openModes(quiz).getDialog().findViewById(R.id.tv_playback_speed)).getText().toString());
    }

    @Test
    public void knowDontKnowModeRecordsAnswersAndTheNextRoundAsksForNewCards() throws Exception {
        signInReturningUser();
        Store.Lesson lesson = lessonOf("dog", "pies", "cat", "kot");
        QuizActivity quiz = learn(lesson).get();
        closeTutorial(quiz);
        // With no mode chosen, the quiz opens in KnowDontKnowModeFragment.
        assertTrue(modeFragment(quiz) instanceof KnowDontKnowModeFragment);

        // Show-answer flips the card to its answer before the user grades it.
        click(quiz, R.id.btn_show_answer);
        closeTutorial(quiz);
        assertEquals("pies", shownCard(quiz));
        click(quiz, R.id.btn_answer_negative);
        closeTutorial(quiz);
        waitFor("the second card", () -> shownCard(quiz).equals("cat"));
        click(quiz, R.id.btn_show_answer);
        click(quiz, R.id.btn_answer_positive);
        closeTutorial(quiz);
        waitFor("the summary", () -> quiz.getSupportFragmentManager().findFragmentByTag("QuizSummaryFragmentTag") != null);

        // The next-round button starts a new quiz intent with launch source NEW_FLASHCARDS and
        // finishes this quiz. The test keeps that intent to launch later.
        quiz.findViewById(R.id.btn_next_round).performClick();
        Intent nextRound = shadowOf(quiz).getNextStartedActivity();
        assertEquals(QuizActivity.LaunchSource.NEW_FLASHCARDS.name(), nextRound.getStringExtra("LaunchSourceKey"));
        assertTrue(quiz.isFinishing());
        uploadAnswers(quiz, lesson, 2);
        // Here dog was missed (0) and cat was known (1), both in mode IFKNOW.
        assertEquals(Arrays.asList("dog:0:IFKNOW", "cat:1:IFKNOW"), answersOf(lesson));

        // Both cards are answered now, so the next round finds no new ones and closes; a user starts
        // it later than the app's one-second HTTP cache of the first round's cards.
        Thread.sleep(1100);
        QuizActivity again = Robolectric.buildActivity(QuizActivity.class, nextRound).setup().get();
        waitFor("the next round to close", again::isFinishing);
    }

    @Test
    public void aKnownLessonEndsInTheFinalSummaryOfItsRound() {
        signInReturningUser();
        QuizActivity quiz = learn(lessonOf("dog", "pies")).get();
        closeTutorial(quiz);
        click(quiz, R.id.btn_show_answer);
        closeTutorial(quiz);
        click(quiz, R.id.btn_answer_positive);
        closeTutorial(quiz);
        waitFor("the summary", () -> quiz.getSupportFragmentManager().findFragmentByTag("QuizSummaryFragmentTag") != null);
        // One card known at the first try ends after a single round, so the summary lists one
        // round row. The expected label has two spaces between the word and the number.
        ViewGroup rounds = quiz.findViewById(R.id.ll_round_results_container);
        assertEquals(1, rounds.getChildCount());
        assertEquals("Round  1", ((TextView) rounds.getChildAt(0).findViewById(R.id.tvRoundNumber)).getText().toString());
    }

    @Test
    public void oneFromManyModeMarksTheWrongChoice() {
        signInReturningUser();
        // Three cards give the first card's question several answers to choose from.
        Store.Lesson lesson = lessonOf("dog", "pies", "cat", "kot", "cow", "krowa");
        QuizActivity quiz = learn(lesson).get();
        closeTutorial(quiz);
        chooseMode(quiz, QuizPresenter.LearningMode.MODE_ONE_FROM_MANY);

        // Scans the answer container for radio buttons. The one reading "pies" is the right one,
        // and the first other one becomes the wrong pick; children that aren't radio buttons are
        // skipped.
        RadioButton wrong = null;
        RadioButton right = null;
        ViewGroup options = modeFragment(quiz).getView().findViewById(R.id.ll_answers_container);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (options.getChildAt(i) instanceof RadioButton) {
                RadioButton option = (RadioButton) options.getChildAt(i);
                if (option.getText().toString().equals("pies")) {
                    right = option;
                } else if (wrong == null) {
                    wrong = option;
                }
            }
        }
        // The colour checks follow the click directly, with no looper run in between.
        wrong.performClick();
        assertEquals(ContextCompat.getColor(quiz, R.color.answer_wrong), wrong.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(quiz, R.color.answer_correct), right.getCurrentTextColor());
        // After a wrong pick, the correct option shows in the correct colour and is disabled.
        assertFalse(right.isEnabled());
        // Moving on from the card is a separate button in this mode.
        click(quiz, R.id.btn_next);
        closeTutorial(quiz);
        waitFor("the second card", () -> shownCard(quiz).equals("cat"));
        quiz.finish();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lookupModeShowsTheAnswerThenTheNextCard() {
        signInReturningUser();
        Store.Lesson lesson = lessonOf("dog", "pies", "cat", "kot");
        QuizActivity quiz = learn(lesson).get();
        closeTutorial(quiz);
        chooseMode(quiz, QuizPresenter.LearningMode.MODE_LOOKUP);

        // In lookup mode the first next flips the card to its answer and the second moves to the
        // next card. Previous goes back a card, and no summary appears.
        click(quiz, R.id.btn_next);
        assertEquals("pies", shownCard(quiz));
        click(quiz, R.id.btn_next);
        waitFor("the second card", () -> shownCard(quiz).equals("cat"));
        click(quiz, R.id.btn_previous);
        waitFor("the first card again", () -> shownCard(quiz).equals("dog"));
        assertNull(quiz.getSupportFragmentManager().findFragmentByTag("QuizSummaryFragmentTag"));
    }

    @Test
    public void learningModeAndSoundAreKeptPerLesson() {
        signInReturningUser();
        Store.Lesson lesson = lessonOf("dog", "pies", "cat", "kot");
        // A second lesson that never had a mode chosen shows whether the choice carries across
        // lessons.
        Store.Lesson other = lessonOf("red", "czerwony");
        ActivityController<QuizActivity> quiz = learn(lesson);
        closeTutorial(quiz.get());
        chooseMode(quiz.get(), QuizPresenter.LearningMode.MODE_WRITING);
        LearningModesDialogFragment dialog = openModes(quiz.get());
        // The switch is clicked once, and the check after relaunch expects it off.
        dialog.getDialog().findViewById(R.id.sw_sound).performClick();
        dialog.dismiss();
        // The quiz is destroyed so that the next launch starts from saved settings only.
        quiz.pause().stop().destroy();

        ActivityController<QuizActivity> again = learn(lesson);
        // The writing mode's fragment is CopyOrWriteModesFragment, and it returns for the same
        // lesson.
        assertTrue(modeFragment(again.get()) instanceof CopyOrWriteModesFragment);
        dialog = openModes(again.get());
        assertFalse(((CompoundButton) dialog.getDialog().findViewById(R.id.sw_sound)).isChecked());
        again.pause().stop().destroy();

        // The other lesson still opens in know/don't-know mode.
        assertTrue(modeFragment(learn(other).get()) instanceof KnowDontKnowModeFragment);
    }

    @Test
    public void hidesAndStarsTheCurrentCard() {
        signInReturningUser();
        Store.Lesson lesson = lessonOf("dog", "pies", "cat", "kot");
        QuizActivity quiz = learn(lesson).get();
        closeTutorial(quiz);

        // The star is sent for the card on screen, index 0 in the lesson.
        quiz.findViewById(R.id.btFavourite).performClick();
        waitFor("the star on the stand-in", () -> statusOf(lesson, 0) == 2);

        // Hiding sets status 1, replacing the star's 2, and the quiz moves on to the next card.
        shadowOf(quiz).clickMenuItem(R.id.action_hide);
        waitFor("the card hidden on the stand-in", () -> statusOf(lesson, 0) == 1);
        waitFor("the next card", () -> shownCard(quiz).equals("cat"));
    }

    @Test
    public void reportsAnErrorInACardOfSomeoneElsesLesson() {
        signInReturningUser();
        Store.Lesson lesson = lessonOf("dog", "pies", "cat", "kot");
        // The owner is set to 0 before launch, so the quiz loads the lesson as another user's.
        lesson.owner = 0;
        QuizActivity quiz = learn(lesson).get();
        closeTutorial(quiz);

        shadowOf(quiz).clickMenuItem(R.id.action_report_error);
        waitFor("the report form", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        // Submitting an empty description keeps the form open and puts
        // errors_description_empty_error on the layout.
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(quiz.getString(R.string.errors_description_empty_error),
                String.valueOf(((TextInputLayout) form.findViewById(R.id.til_error_description)).getError()));
        ((EditText) form.findViewById(R.id.et_error_description)).setText("Wrong answer");
        // The second submit sends the typed text, and success shows the thank-you toast.
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the thanks", () -> quiz.getString(R.string.errors_thank_you_flashcard).equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.store()) {
            // The newest report is the last in the list. It must name the first card and carry the
            // typed text.
            Store.Report report = server.store().reports.get(server.store().reports.size() - 1);
            assertEquals((long) lesson.cards.get(0), report.card);
            assertEquals("Wrong answer", report.text);
        }
    }

    /** A quiz the user leaves and comes back to still takes answers. */
    @Test
    public void takesAnswersAgainAfterTheUserComesBack() {
        signInReturningUser();
        ActivityController<QuizActivity> controller = learn(lessonOf("dog", "pies", "cat", "kot"));
        QuizActivity quiz = controller.get();
        closeTutorial(quiz);
        // Runs a full cycle of leaving and coming back on the same activity instance before the
        // next taps.
        controller.pause().stop().restart().start().resume();
        click(quiz, R.id.btn_show_answer);
        closeTutorial(quiz);
        click(quiz, R.id.btn_answer_positive);
        closeTutorial(quiz);
        waitFor("the second card", () -> shownCard(quiz).equals("cat"));
    }

    @Test
    public void editsAndDeletesTheCurrentCardFromTheQuizMenu() {
        signInReturningUser();
        // The first answer starts as "psy" so that the editor has something to change to "pies".
        Store.Lesson lesson = lessonOf("dog", "psy", "cat", "kot");
        QuizActivity quiz = learn(lesson).get();
        closeTutorial(quiz);

        shadowOf(quiz).clickMenuItem(R.id.action_edit);
        // The edit item only starts EditFlashcardActivity; the test builds the editor from that
        // intent.
        Intent edit = shadowOf(quiz).getNextStartedActivity();
        assertEquals(EditFlashcardActivity.class.getName(), edit.getComponent().getClassName());
        ActivityController<EditFlashcardActivity> editor = Robolectric.buildActivity(EditFlashcardActivity.class, edit).setup();
        // Waits until the editor shows the card's current answer before typing over it.
        waitFor("the card in the editor", () -> "psy".equals(textOf(editor.get(), R.id.et_flashcard_answer)));
        ((EditText) editor.get().findViewById(R.id.et_flashcard_answer)).setText("pies");
        editor.get().findViewById(R.id.btn_fragment_flashcard_save).performClick();
        waitFor("the answer on the stand-in", () -> "pies".equals(cardOf(lesson, 0).aText));

        // A second editor from the same intent deletes the card. After confirmation the lesson has
        // one card left.
        ActivityController<EditFlashcardActivity> again = Robolectric.buildActivity(EditFlashcardActivity.class, edit).setup();
        shadowOf(again.get()).clickMenuItem(R.id.action_delete);
        waitFor("the question", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the card gone from the stand-in", () -> lesson.cards.size() == 1);
    }

    /**
     * The learnbox service with the newest user's cards; its notification's tap, handed to
     * the receiver the service registered as the host hands it, opens the lock-screen quiz.
     */
    private static ActivityController<QuizWidgetActivity> learnOnLockScreen() {
        // The service is created and started directly, as a test doesn't run services by itself.
        Robolectric.buildService(LearnboxWidgetService.class, new Intent(RuntimeEnvironment.getApplication(), LearnboxWidgetService.class))
                .create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits until notification 77 has a title, which the test takes as the cards having
        // loaded.
        waitFor("the learnbox cards", () -> shadowOf(manager).getNotification(77) != null
                && shadowOf(manager).getNotification(77).extras.getCharSequence(Notification.EXTRA_TITLE) != null);
        // The saved intent of the notification's PendingIntent is what a tap would send.
        Intent tap = shadowOf(shadowOf(manager).getNotification(77).contentIntent).getSavedIntent();
        // Delivers that intent by hand to every registered receiver whose filter has its action.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.intentFilter.hasAction(tap.getAction())) {
                w.broadcastReceiver.onReceive(w.context, tap);
            }
        }
        // The receiver starts QuizWidgetActivity, and the test then builds that activity from the
        // intent.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuizWidgetActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<QuizWidgetActivity> quiz = Robolectric.buildActivity(QuizWidgetActivity.class, opened).setup();
        waitFor("the first card", () -> modeFragment(quiz.get()) != null && modeFragment(quiz.get()).getView() != null);
        return quiz;
    }

    @Test
    public void lockScreenQuizAsksKnowOrDontKnowAndUploadsTheAnswers() {
        signInReturningUser();
        Store.Lesson lesson = lessonOf("dog", "pies", "cat", "kot");
        QuizWidgetActivity quiz = learnOnLockScreen().get();
        // The lock-screen quiz opens in know/don't-know mode, and no tutorial is closed in this
        // test.
        assertTrue(modeFragment(quiz) instanceof KnowDontKnowModeFragment);

        click(quiz, R.id.btn_show_answer);
        click(quiz, R.id.btn_answer_positive);
        waitFor("the second card", () -> shownCard(quiz).equals("cat"));
        click(quiz, R.id.btn_show_answer);
        click(quiz, R.id.btn_answer_negative);
        waitFor("the summary", () -> quiz.getSupportFragmentManager().findFragmentByTag("QuizSummaryFragmentTag") != null);
        uploadAnswers(quiz, lesson, 2);
        // dog was known (1) and cat was missed (0), both in mode IFKNOW.
        assertEquals(Arrays.asList("dog:1:IFKNOW", "cat:0:IFKNOW"), answersOf(lesson));

        // Continue learning leads to MainActivity.
        quiz.findViewById(R.id.btn_continue_learning).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Drags up from fromY to toY, both offsets from the middle of the lock-screen quiz, checks the
     * snooze label shown for labelHours, and lets go. Returns the time the drag began.
     */
    private static long swipeUp(QuizWidgetActivity quiz, float fromY, float toY, int labelHours) {
        View overlay = quiz.findViewById(R.id.widget_overlay);
        // The offsets are from the overlay's centre, and a negative y is upward.
        float x = overlay.getWidth() / 2f;
        float y = overlay.getHeight() / 2f;
        // start is read before the down, so an alarm set from any later clock reading is at least
        // start plus the snooze.
        long start = System.currentTimeMillis();
        // All three events have down time 0, and their event times are 0, 10 and 20 ms. The label
        // is checked after the move and before the up, while the finger is still down.
        quiz.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y + fromY, 0));
        quiz.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y + toY, 0));
        assertEquals(quiz.getString(R.string.widget_swipe_message, labelHours), textOf(quiz, R.id.widget_info_top));
        quiz.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y + toY, 0));
        // Runs the main looper after the release, before the caller reads the result.
        shadowOf(Looper.getMainLooper()).idle();
        return start;
    }

    @Test
    public void swipingTheLockScreenQuizUpSnoozesTheLearnbox() {
        signInReturningUser();
        lessonOf("dog", "pies", "cat", "kot");
        QuizWidgetActivity quiz = learnOnLockScreen().get();
        // A drag of 320 px upward from the middle shows the 3-hour label.
        long start = swipeUp(quiz, 0, -320, 3);

        assertTrue(quiz.isFinishing());
        long alarm = AppPreferences.getScheduledAlarmTime(quiz);
        // 3 hours is 3 × 3,600,000 = 10,800,000 ms. The alarm must lie that far after some moment
        // between the swipe's start and now.
        assertTrue(alarm >= start + 3 * 3600000L && alarm <= System.currentTimeMillis() + 3 * 3600000L);
    }

    @Test
    public void aShortSwipeUpSnoozesTheLearnboxForTheHourItsLabelShows() {
        signInReturningUser();
        lessonOf("dog", "pies", "cat", "kot");
        QuizWidgetActivity quiz = learnOnLockScreen().get();
        // from below the middle to just above it: far enough to show the choices, in the band whose
        // label shows from the start
        long start = swipeUp(quiz, 150, -60, 1);

        long alarm = AppPreferences.getScheduledAlarmTime(quiz);
        // The same bound with 1 hour: between start + 3,600,000 ms and now + 3,600,000 ms.
        assertTrue(alarm >= start + 3600000L && alarm <= System.currentTimeMillis() + 3600000L);
    }

    @Test
    public void movesTheCurrentCardToAnotherLessonInTheEditor() {
        signInReturningUser();
        Store.Lesson lesson = lessonOf("dog", "pies", "cat", "kot");
        // lessonOf names every lesson Animals, so the target is renamed to give it its own label.
        Store.Lesson target = lessonOf("red", "czerwony");
        target.name = "Colours";
        QuizActivity quiz = learn(lesson).get();
        closeTutorial(quiz);
        shadowOf(quiz).clickMenuItem(R.id.action_edit);
        EditFlashcardActivity editor = Robolectric.buildActivity(EditFlashcardActivity.class, shadowOf(quiz).getNextStartedActivity()).setup().get();
        Spinner lessons = editor.findViewById(R.id.spinner_lessons);
        waitFor("the lessons", () -> lessons.getCount() > 2);
        // The search starts at position 1, skipping the first entry, and walks on until an entry
        // has the target's id.
        int position = 1;
        while (((LessonModel) lessons.getItemAtPosition(position)).getId() != target.id) {
            position++;
        }
        editor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        lessons.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.btn_fragment_flashcard_save).performClick();

        // Saving with another lesson moves the card: the old lesson keeps one card and the editor
        // closes.
        waitFor("the card gone from its lesson and the editor closed", () -> lesson.cards.size() == 1 && editor.isFinishing());
        synchronized (server.store()) {
            // The moved card is appended after the target's own card, at index 1.
            assertEquals(2, target.cards.size());
            assertEquals("dog", server.store().cards.get(target.cards.get(1)).qText);
        }
    }

    @Test
    public void aVisitorLearnsALinkedLessonAndIsAskedToRegisterOnLeaving() {
        // No one signs in here, and the lesson's owner is 0.
        Store.Lesson lesson = lessonOf("dog", "pies", "cat", "kot");
        lesson.owner = 0;
        // The quiz is opened from a view intent whose path ends in the lesson id, as a visitor
        // following a shared link would open it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://service.example/lesson/" + lesson.id))
                .setClass(RuntimeEnvironment.getApplication(), QuizActivity.class);
        ActivityController<QuizActivity> controller = Robolectric.buildActivity(QuizActivity.class, link).setup();
        QuizActivity quiz = controller.get();
        waitFor("the first card", () -> modeFragment(quiz) != null && modeFragment(quiz).getView() != null);
        closeTutorial(quiz);
        assertEquals("dog", shownCard(quiz));

        // Up asks a question first instead of leaving, so the quiz stays open until it is
        // answered.
        shadowOf(quiz).clickMenuItem(android.R.id.home);
        waitFor("the question", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(quiz.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppEntry.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        assertTrue(quiz.isFinishing());
    }
}
