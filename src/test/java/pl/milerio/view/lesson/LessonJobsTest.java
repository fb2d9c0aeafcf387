/*
 * Robolectric end-to-end tests of the lesson screens, run against the in-process server held by
 * the base class. Most tests first sign in through mainScreen, create their data with the app's
 * own API clients (createLesson, createFolder), build the screen under test, drive its views, and
 * then poll with waitFor until the server's store or the UI shows the change. Every read of the
 * shared store holds its monitor. Screens a screen starts are taken from the shadow's
 * started-activity queue by nextStarted. Child activities' results are passed back by hand with
 * receiveResult, and started IntentServices are built and run by hand.
 */
package pl.milerio.view.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.Manifest;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.lesson.QuizViewModel;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import api.FolderApi;
import listeners.FolderSelectionListener;

import api.LessonEditApi;
import network.ApiFactory;

import backend.Store;
import pl.milerio.AppTestBase;
import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.view.flashcards.add.AddFlashcardActivity;
import pl.milerio.view.flashcards.quiz.QuizActivity;
import pl.milerio.view.importflashcards.ImportFlashcardsActivity;
import pl.milerio.view.importflashcards.ImportMode;
import pl.milerio.view.importflashcards.importtext.ImportTextActivity;
import pl.milerio.view.lesson.choose.ChooseLessonActivity;
import pl.milerio.view.lesson.create.existing.ExistingLessonFragment;
import pl.milerio.view.lesson.create.existing.MyLessonsDialogFragment;
import pl.milerio.view.lesson.create.newl.CreateLessonFromPhotoService;
import pl.milerio.view.lesson.create.newl.CreateLessonOCRService;
import pl.milerio.view.lesson.create.newl.NewLessonActivity;
import pl.milerio.view.lesson.details.LessonTabActivity;
import pl.milerio.view.lesson.edit.EditLessonActivity;
import pl.milerio.view.language.list.LanguagesListActivity;
import pl.milerio.view.onboarding.OnboardingJobsTest;
import pl.milerio.view.lesson.folders.FoldersDialogFragment;
import pl.milerio.view.main.MainActivity;

public class LessonJobsTest extends AppTestBase {

    /** A lesson link opens the lesson, its details tab and its flashcards tab. */
    @Test
    public void lessonLinkOpensDetailsAndFlashcardsTabs() {
        // Signs in and waits for the profile, so the lesson made next belongs to that user.
        mainScreen();
        int id = createLesson("Kitchen", "fork - widelec\nknife - nóż");
        // The link carries a slug from the lesson name plus the id, for example id 12 gives
        // sets/kitchen-flashcards-12; the share test expects the same shape.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiFactory.buildUrl("sets/kitchen-flashcards-" + id)));
        link.setClass(RuntimeEnvironment.getApplication(), LessonTabActivity.class);
        // Links are handled only with this remote-config default on; the finally block clears it
        // so later tests, such as the next one, see links off.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("FLASHCARDS_URL_enabled", true));
        try {
            LessonTabActivity screen = Robolectric.buildActivity(LessonTabActivity.class, link).setup().get();
            waitFor("the lesson", () -> "Kitchen".equals(text(screen, R.id.tv_lesson_name)));
            TabLayout tabs = screen.findViewById(R.id.tl_lesson);
            // Tab 1's title carries the card count, two here because createLesson was given two
            // lines.
            assertEquals("Flashcards (2)", tabs.getTabAt(1).getText().toString());
            tabs.getTabAt(1).select();
            // dump joins every TextView's text in view order, so each card shows as its term
            // followed by its definition.
            waitFor("the flashcards", () -> dump(screen.findViewById(R.id.vp_lesson)).contains("[fork][widelec][knife][nóż]"));
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.emptyMap());
        }
    }

    /** Refused lesson links: a link while links are off shows nothing found; an unknown lesson, the server's error. */
    @Test
    public void lessonLinkWhileLinksAreOffOrUnknownLessonIsNotShown() {
        mainScreen();
        // No flag is set here, so even a well-formed link ends on the not-found view; the id in it
        // is never created.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiFactory.buildUrl("sets/kitchen-flashcards-583365")));
        link.setClass(RuntimeEnvironment.getApplication(), LessonTabActivity.class);
        LessonTabActivity screen = Robolectric.buildActivity(LessonTabActivity.class, link).setup().get();
        waitFor("nothing found", () -> screen.findViewById(R.id.tv_lesson_details_not_found).getVisibility() == View.VISIBLE);
        // A lesson id the store does not hold makes the server answer with an error, which the
        // screen shows as a toast.
        Intent unknown = new LessonTabActivity.IntentBuilder(999999, "", null, false, false, RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(LessonTabActivity.class, unknown).setup();
        waitFor("the error", () -> "Lesson not found".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** All and new cards start the quiz on their cards; no hard cards start nothing. */
    @Test
    public void studiesAllAndNewCardsFromTheDetailsTab() {
        mainScreen();
        int id = createLesson("Garden", "tree - drzewo\nflower - kwiat");
        LessonTabActivity screen = openLesson(id);
        // Each category panel has its own card_study button, so the button is found inside the
        // panel being tested.
        screen.findViewById(R.id.category_all).findViewById(R.id.card_study).performClick();
        Intent all = nextStarted(screen, "the quiz");
        assertEquals(QuizActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(id, all.getIntExtra("LessonIdKey", 0));
        // The launch source is an enum extra, so it is compared through its string form.
        assertEquals("OTHER", String.valueOf(all.getSerializableExtra("LaunchSourceKey")));
        screen.findViewById(R.id.category_new).findViewById(R.id.card_study).performClick();
        assertEquals("NEW_FLASHCARDS", String.valueOf(nextStarted(screen, "the quiz").getSerializableExtra("LaunchSourceKey")));
        screen.findViewById(R.id.category_hard).findViewById(R.id.card_study).performClick();
        // Lets any queued start run first, so the null from nextOwnScreen means nothing was
        // started, not that it was still pending; a new lesson has no hard cards.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextOwnScreen(screen));
    }

    /** The lesson's share menu sends its link through the chooser. */
    @Test
    public void sharesLessonLinkFromMenu() {
        mainScreen();
        int id = createLesson("Weather", "rain - deszcz");
        LessonTabActivity screen = openLesson(id);
        // clickMenuItem goes through the activity's menu handling without the toolbar being shown.
        shadowOf(screen).clickMenuItem(R.id.lesson_action_share);
        Intent chooser = nextStarted(screen, "the chooser", Intent.ACTION_CHOOSER);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the fixed prefix plus the lesson's link, built the same way as in the
        // link tests.
        assertEquals("Learn with me: " + ApiFactory.buildUrl("sets/weather-flashcards-" + id), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The share prompt: a new public lesson of five cards offers sharing; with its box checked it is not offered again. */
    @Test
    public void newLessonOfFiveCardsOffersSharingUntilDeclined() {
        mainScreen();
        // Five lines give five cards, the lesson size this test uses for the share prompt.
        int id = createLesson("Family", "mother - matka\nfather - ojciec\nsister - siostra\nbrother - brat\nson - syn");
        Intent intent = new LessonTabActivity.IntentBuilder(id, "Family", null, false, true, false, RuntimeEnvironment.getApplication());
        LessonTabActivity screen = Robolectric.buildActivity(LessonTabActivity.class, intent).setup().get();
        // Several dialogs can appear, so the proposal is recognised by its checkbox rather than by
        // being the latest dialog.
        waitFor("the proposal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.checkBox) != null);
        AlertDialog proposal = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) proposal.findViewById(R.id.checkBox)).setChecked(true);
        proposal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        nextStarted(screen, "the chooser", Intent.ACTION_CHOOSER);
        // Accepting with the box checked is what turns the stored setting off; only then is the
        // prompt skipped next time.
        assertFalse(MilerioApplication.getInstance().getUserSettings().canShowShareProposal());
        LessonTabActivity again = Robolectric.buildActivity(LessonTabActivity.class, intent).setup().get();
        waitFor("the lesson", () -> "Family".equals(text(again, R.id.tv_lesson_name)));
        // If a new proposal had been shown, the latest dialog would be a different object; the
        // same object proves none was.
        assertSame(proposal, ShadowDialog.getLatestDialog());
    }

    /** A lesson is added to a course from its menu, and removed from it. */
    @Test
    public void addsLessonToCourseAndRemovesIt() {
        mainScreen();
        int id = createLesson("Sports", "ball - piłka");
        int folder = createFolder("Hobby");
        LessonTabActivity screen = openLesson(id);
        shadowOf(screen).clickMenuItem(R.id.action_assign_lesson);
        // More than one entry is needed because entry 0 is the new-course entry, as the next test
        // uses it, and Hobby must be listed after it.
        waitFor("the courses", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.spinner_folders) != null
                && ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.spinner_folders)).getCount() > 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The folder just made is expected to be preselected, so confirming without choosing adds
        // the lesson to it.
        assertEquals(folder, ((Spinner) dialog.findViewById(R.id.spinner_folders)).getSelectedItemId());
        // Waits past the one-second HTTP cache before confirming, so the lesson reloaded after the
        // change is not served from the cache.
        userPause();
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitFor("the lesson in the course", () -> folderSets(folder).contains(id));
        waitFor("the message", () -> "The lesson has been added to the course".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The view model's copy of the lesson is reloaded after the change; two folders is the
        // count expected once the new course is among them.
        waitFor("the lesson reloaded", () -> ViewModelProviders.of(screen).get(QuizViewModel.class).getLesson().getFolders().size() == 2);
        shadowOf(screen).clickMenuItem(R.id.action_unassign_from_folder);
        waitFor("the remove dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.spinnerFolders) != null);
        Dialog unassign = ShadowDialog.getLatestDialog();
        Spinner folders = unassign.findViewById(R.id.spinnerFolders);
        // The remove dialog's order is not fixed, so the course is found by its item id rather
        // than by position.
        for (int i = 0; i < folders.getCount(); i++) {
            if (folders.getItemIdAtPosition(i) == folder) {
                folders.setSelection(i);
            }
        }
        // Deleting unassigns the lesson from the selected course; the store check and the toast
        // then confirm it.
        unassign.findViewById(R.id.btnDelete).performClick();
        waitFor("the lesson out of the course", () -> !folderSets(folder).contains(id));
        waitFor("the message", () -> "The lesson has been removed from the course".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** A new course for the lesson: named from the add dialog's course list, it is made, chosen, and gets the lesson. */
    @Test
    public void addsLessonToCourseNamedInTheDialog() {
        mainScreen();
        int id = createLesson("Trains", "train - pociąg");
        LessonTabActivity screen = openLesson(id);
        shadowOf(screen).clickMenuItem(R.id.action_assign_lesson);
        waitFor("the courses", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.spinner_folders) != null
                && ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.spinner_folders)).getCount() > 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner spinner = dialog.findViewById(R.id.spinner_folders);
        spinner.setSelection(0);
        // The listener is called directly because setSelection alone need not fire it before a
        // layout pass; position 0 opens the naming dialog.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 0, 0);
        // The naming dialog is recognised by being a different object from the add dialog.
        waitFor("the name dialog", () -> ShadowDialog.getLatestDialog() != dialog);
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_text)).setText("Travel");
        userPause();
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the new course chosen", () -> {
            synchronized (server.store()) {
                // The spinner's selected item id is a folder id in the store, so it leads straight
                // to the course the dialog made.
                Store.Folder chosen = server.store().folders.get((int) spinner.getSelectedItemId());
                return chosen != null && "Travel".equals(chosen.name);
            }
        });
        // The add dialog is still open under the naming dialog, so its own confirm button sends
        // the lesson to the new course.
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitFor("the lesson in the course", () -> folderSets((int) spinner.getSelectedItemId()).contains(id));
    }

    /** A lesson is renamed in its editor, then deleted from its details. */
    @Test
    public void renamesLessonInEditorAndDeletesIt() {
        mainScreen();
        // "Hous" is the starting name so that the rename to "House" is visible on the server and
        // on the screen.
        int id = createLesson("Hous", "roof - dach");
        LessonTabActivity screen = openLesson(id);
        shadowOf(screen).clickMenuItem(R.id.lesson_details_edit_menu);
        Intent edit = nextStarted(screen, "the editor");
        EditLessonActivity editor = Robolectric.buildActivity(EditLessonActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.etLessonTitle)).setText("House");
        userPause();
        editor.findViewById(R.id.saveButton).performClick();
        // Three things are awaited in order: the name on the server, the editor closing after the
        // save, and the details screen showing the new name.
        waitFor("the new name", () -> "House".equals(lesson(id).name));
        waitFor("the editor closed", editor::isFinishing);
        waitFor("the details with the new name", () -> "House".equals(text(screen, R.id.tv_lesson_name)));
        shadowOf(screen).clickMenuItem(R.id.lesson_details_delete_menu);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the lesson deleted", () -> lesson(id) == null);
        waitFor("the details closed", screen::isFinishing);
    }

    /** The lesson's other delete: from the editor's menu; the editor's answer closes the lesson's screen. */
    @Test
    public void deletingInEditorClosesTheLessonScreen() {
        mainScreen();
        int id = createLesson("Old", "old - stary");
        LessonTabActivity screen = openLesson(id);
        shadowOf(screen).clickMenuItem(R.id.lesson_details_edit_menu);
        Intent edit = nextStarted(screen, "the editor");
        EditLessonActivity editor = Robolectric.buildActivity(EditLessonActivity.class, edit).setup().get();
        shadowOf(editor).clickMenuItem(R.id.action_deleteLesson);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the lesson deleted", () -> lesson(id) == null);
        waitFor("the editor closed", editor::isFinishing);
        // Robolectric does not deliver the editor's result, so it is passed back by hand; the
        // lesson screen finishes on receiving it.
        shadowOf(screen).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(screen.isFinishing());
    }

    /** A refused rename: a name of spaces passes the editor's check, the server refuses it, the editor shows why and stays. */
    @Test
    public void blankNameInEditorShowsTheServersMessage() {
        mainScreen();
        int id = createLesson("Blank", "empty - pusty");
        LessonTabActivity screen = openLesson(id);
        shadowOf(screen).clickMenuItem(R.id.lesson_details_edit_menu);
        EditLessonActivity editor = Robolectric.buildActivity(EditLessonActivity.class, nextStarted(screen, "the editor")).setup().get();
        ((EditText) editor.findViewById(R.id.etLessonTitle)).setText("   ");
        editor.findViewById(R.id.saveButton).performClick();
        waitFor("the error", () -> "Enter a lesson name.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(editor.isFinishing());
        // The refused save leaves the stored name unchanged.
        assertEquals("Blank", lesson(id).name);
    }

    /** A card removed from the flashcards tab is deleted once its undo bar has gone. */
    @Test
    public void removesFlashcardInTheFlashcardsTab() {
        mainScreen();
        int id = createLesson("Numbers", "one - jeden\ntwo - dwa");
        LessonTabActivity screen = openLesson(id);
        RecyclerView list = flashcardsTab(screen, 2);
        long first = lesson(id).cards.get(0);
        // Removing drops the row from the adapter at once, while the server delete waits until the
        // undo bar has gone.
        list.getChildAt(0).findViewById(R.id.ib_list_item_flashcard_remove).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        // Five seconds of main-looper time is enough for the undo bar to time out and the deferred
        // delete to be sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor("the card deleted", () -> !server.store().cards.containsKey(first));
        assertEquals(1, lesson(id).cards.size());
    }

    /** A second removal while the first one's undo bar shows deletes both cards, each in turn. */
    @Test
    public void twoRemovalsInARowDeleteBothCards() {
        mainScreen();
        int id = createLesson("Fruit", "apple - jabłko\npear - gruszka\nplum - śliwka");
        LessonTabActivity screen = openLesson(id);
        RecyclerView list = flashcardsTab(screen, 3);
        long first = lesson(id).cards.get(0);
        long second = lesson(id).cards.get(1);
        list.getChildAt(0).findViewById(R.id.ib_list_item_flashcard_remove).performClick();
        // One second is too short for the first bar to time out, so the second removal happens
        // while it still shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Lays the list out again after the removal so that child 0 is the new first row.
        layout(list);
        list.getChildAt(0).findViewById(R.id.ib_list_item_flashcard_remove).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The second removal commits the first one at once: the first card goes while the second
        // is still on the server.
        waitFor("the first card deleted", () -> !server.store().cards.containsKey(first));
        assertTrue(server.store().cards.containsKey(second));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor("the second card deleted", () -> !server.store().cards.containsKey(second));
        // Three cards minus two deleted leaves one.
        assertEquals(1, lesson(id).cards.size());
    }

    /** The card list's other branches: an undone removal keeps the card; a status picked in the list is saved. */
    @Test
    public void undoneRemovalKeepsCardAndPickedStatusIsSaved() {
        mainScreen();
        int id = createLesson("Colours", "red - czerwony\nblue - niebieski");
        LessonTabActivity screen = openLesson(id);
        RecyclerView list = flashcardsTab(screen, 2);
        long first = lesson(id).cards.get(0);
        list.getChildAt(0).findViewById(R.id.ib_list_item_flashcard_remove).performClick();
        // snackbar_action is the undo bar's action button, found through the material library's
        // id.
        waitFor("the undo bar", () -> screen.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        screen.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After an undo, the row is back in the adapter and no delete reached the server, even
        // after the bar's time has passed.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, lesson(id).cards.size());
        layout(list);
        // The undone card returns to its old place, ahead of the second card.
        assertEquals("[red][czerwony][blue][niebieski]", dump(list));
        list.getChildAt(0).findViewById(R.id.ib_list_item_flashcard_favorite).performClick();
        AlertDialog statuses = (AlertDialog) ShadowDialog.getLatestDialog();
        // Entry 1 of the status list reads "Favourite"; clicking position 1 below picks it, and
        // the server then stores status 1.
        assertEquals("Favourite", String.valueOf(((TextView) statuses.getListView().getAdapter().getView(1, null, statuses.getListView())
                .findViewById(R.id.tv_text)).getText()));
        statuses.getListView().performItemClick(null, 1, 1);
        int owner = lesson(id).owner;
        waitFor("the status saved", () -> {
            synchronized (server.store()) {
                // Progress is kept per owner and then per card id, so it is looked up with the
                // lesson's owner and the first card's id.
                Store.Progress progress = server.store().progress.getOrDefault(owner, Collections.emptyMap()).get(first);
                return progress != null && progress.status == 1;
            }
        });
    }

    /** A lesson made by hand from the quick-add menu opens the flashcard editor on it. */
    @Test
    public void createsLessonByHandFromQuickAddMenu() {
        // fromQuickAddMenu opens the main screen, taps the quick-add menu item and returns the
        // intent that item started.
        NewLessonActivity form = Robolectric.buildActivity(NewLessonActivity.class, fromQuickAddMenu(R.id.fab_add_lesson)).setup().get();
        ((EditText) form.findViewById(R.id.etLessonTitle)).setText("Animals");
        form.findViewById(R.id.btn_save).performClick();
        Intent next = nextStarted(form, "the flashcard editor");
        Store.Lesson lesson = newestLesson();
        assertEquals("Animals", lesson.name);
        assertEquals(AddFlashcardActivity.class.getName(), next.getComponent().getClassName());
        // The new lesson's id is passed on to the flashcard editor under PARAM_LESSON_ID.
        assertEquals(lesson.id, next.getIntExtra("PARAM_LESSON_ID", 0));
    }

    /**
     * The new lesson's premium check: an answer language the server marks unavailable is refused; the
     * lesson keeps the form's.
     */
    @Test
    public void newLessonRefusesALanguageTheServerMarksUnavailable() {
        // Marks German unavailable on the server; the finally block restores it so other tests are
        // unaffected.
        server.setLanguageAvailable("de", false);
        try {
            NewLessonActivity form = Robolectric.buildActivity(NewLessonActivity.class, fromQuickAddMenu(R.id.fab_add_lesson)).setup().get();
            form.findViewById(R.id.answer_language_container).performClick();
            // The language picker is started for a result, so it is built from that intent and its
            // answer is returned by hand.
            ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
            LanguagesListActivity list = Robolectric.buildActivity(LanguagesListActivity.class, picker.intent).setup().get();
            tap(OnboardingJobsTest.row(list.findViewById(R.id.rvLanguages), "German"));
            shadowOf(form).receiveResult(picker.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
            ((EditText) form.findViewById(R.id.etLessonTitle)).setText("Animals");
            form.findViewById(R.id.btn_save).performClick();
            nextStarted(form, "the flashcard editor");
            // The refused choice leaves the form's answer language, which the created lesson keeps
            // as "en".
            assertEquals("en", newestLesson().aLang);
        } finally {
            server.setLanguageAvailable("de", true);
        }
    }

    /** A course named in the form's course list gets the new lesson. */
    @Test
    public void createsLessonInNewCourseNamedOnTheForm() {
        NewLessonActivity form = Robolectric.buildActivity(NewLessonActivity.class, fromQuickAddMenu(R.id.fab_add_lesson)).setup().get();
        Spinner courses = form.findViewById(R.id.spinnerCourses);
        waitFor("the courses", () -> courses.getAdapter() != null && courses.getCount() > 0);
        // Marks a user touch before the selection, as a real tap on the spinner would.
        form.onUserInteraction();
        courses.setSelection(0);
        // The listener is called directly, as in the add dialog, so entry 0 opens the naming
        // dialog without a layout pass.
        courses.getOnItemSelectedListener().onItemSelected(courses, null, 0, 0);
        waitFor("the course dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_text)).setText("Verbs");
        userPause();
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A position above 0 means the new course has been added to the list and selected.
        waitFor("the new course chosen", () -> courses.getSelectedItemPosition() > 0);
        ((EditText) form.findViewById(R.id.etLessonTitle)).setText("Run");
        form.findViewById(R.id.btn_save).performClick();
        nextStarted(form, "the flashcard editor");
        int lesson = newestLesson().id;
        // The spinner's selected id is the new course's store id, so the lesson's membership is
        // checked there under the store's lock.
        synchronized (server.store()) {
            Store.Folder verbs = server.store().folders.get((int) courses.getSelectedItemId());
            assertEquals("Verbs", verbs.name);
            assertTrue(verbs.sets.contains(lesson));
        }
    }

    /** A new lesson for a caller that wants it back (the flashcard editor's "new lesson"): its id returns, nothing opens. */
    @Test
    public void lessonCreatedForResultReturnsItsId() {
        mainScreen();
        // The second argument asks for the lesson to be returned to a caller; the form then
        // finishes with a result and opens nothing.
        NewLessonActivity form = Robolectric.buildActivity(NewLessonActivity.class,
                new NewLessonActivity.IntentBuilder(RuntimeEnvironment.getApplication(), true)).setup().get();
        ((EditText) form.findViewById(R.id.etLessonTitle)).setText("Tools");
        form.findViewById(R.id.btn_save).performClick();
        waitFor("the form closed", form::isFinishing);
        Store.Lesson lesson = newestLesson();
        assertEquals("Tools", lesson.name);
        assertEquals(lesson.id, shadowOf(form).getResultIntent().getIntExtra("PARAM_LESSON_ID", 0));
        // nextOwnScreen returns null here because no screen of the app was started.
        assertNull(nextOwnScreen(form));
    }

    /** Leaving a new lesson asks for its name and saves it. */
    @Test
    public void namesNewLessonWhenLeavingIt() {
        LessonTabActivity screen = newLessonScreen("New lesson");
        // The lesson's id is read back from the intent that newLessonScreen built.
        int id = screen.getIntent().getIntExtra("LESSON_ID", 0);
        Dialog naming = ShadowDialog.getLatestDialog();
        ((EditText) naming.findViewById(R.id.etLessonName)).setText("Sky");
        naming.findViewById(R.id.btnYes).performClick();
        // The naming prompt saves the name on the server, then closes the lesson screen and shows
        // a toast.
        waitFor("the name saved", () -> "Sky".equals(lesson(id).name));
        waitFor("the lesson closed", screen::isFinishing);
        assertEquals("The lesson name has been saved", ShadowToast.getTextOfLatestToast());
    }

    /** Empty input is refused with the code's message: the lesson form, the text import, the naming prompt. */
    @Test
    public void emptyNameOrTextIsRefusedWithTheCodesMessage() {
        NewLessonActivity form = Robolectric.buildActivity(NewLessonActivity.class, fromQuickAddMenu(R.id.fab_add_lesson)).setup().get();
        // The lesson count taken before the save lets the test show that the refused form created
        // nothing.
        int before = server.store().lessons.size();
        form.findViewById(R.id.btn_save).performClick();
        waitFor("the message", () -> "This field is required".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(before, server.store().lessons.size());
        ImportTextActivity textScreen = Robolectric.buildActivity(ImportTextActivity.class).setup().get();
        textScreen.findViewById(R.id.btnImport).performClick();
        // The text import refuses an empty field with a toast and stays open.
        assertEquals("Paste or type the text to import", ShadowToast.getTextOfLatestToast());
        assertFalse(textScreen.isFinishing());
        LessonTabActivity screen = newLessonScreen("Unnamed");
        Dialog naming = ShadowDialog.getLatestDialog();
        naming.findViewById(R.id.btnYes).performClick();
        // The naming prompt shows its refusal as an error on the field, not as a toast, and the
        // lesson screen stays open.
        assertEquals("Enter a name for the lesson", String.valueOf(((EditText) naming.findViewById(R.id.etLessonName)).getError()));
        assertFalse(screen.isFinishing());
    }

    /** Premium lock: a guest's new lesson stays public, and the privacy row says Premium is needed. */
    @Test
    public void privateLessonIsLockedWithoutPremium() {
        NewLessonActivity form = Robolectric.buildActivity(NewLessonActivity.class, fromQuickAddMenu(R.id.fab_add_lesson)).setup().get();
        CompoundButton publicSwitch = form.findViewById(R.id.sLessonPublic);
        // The public switch is disabled and checked, so without Premium the lesson cannot be made
        // private from the switch.
        assertFalse(publicSwitch.isEnabled());
        assertTrue(publicSwitch.isChecked());
        form.findViewById(R.id.llLessonPublic).performClick();
        // Tapping the row, not the disabled switch, is what shows the Premium message; dump
        // searches the whole window for it.
        waitFor("the premium message", () -> dump(form.getWindow().getDecorView()).contains("[Premium is needed for this]"));
        assertTrue(publicSwitch.isChecked());
    }

    /** Smart import by voice: a named lesson gets its cards from the speech recognizer. */
    @Test
    public void createsLessonByVoiceThroughSmartImport() {
        // smartImport opens the import hub from the quick-add menu.
        ImportFlashcardsActivity hub = smartImport();
        hub.findViewById(R.id.clRecord).performClick();
        // The record option first opens the new lesson form; the speech recognizer starts only
        // after the form is saved.
        NewLessonActivity form = Robolectric.buildActivity(NewLessonActivity.class, nextStarted(hub, "the new lesson")).setup().get();
        ((EditText) form.findViewById(R.id.etLessonTitle)).setText("Fruit");
        form.findViewById(R.id.btn_save).performClick();
        Intent speech = nextStarted(form, "the speech recognizer", RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The recognizer's answer holds two alternatives; the lesson is expected to get two cards
        // from it.
        shadowOf(form).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("apple, pear", "apple bear"))));
        assertCreatedAndOpened(form, "Fruit", 2);
    }

    /** The hub's text import makes a lesson of two cards, and the hub closes. */
    @Test
    public void createsLessonFromPastedTextThroughSmartImport() {
        ImportFlashcardsActivity hub = smartImport();
        hub.findViewById(R.id.clTextImport).performClick();
        Intent importText = nextStarted(hub, "the text import");
        ImportTextActivity textScreen = Robolectric.buildActivity(ImportTextActivity.class, importText).setup().get();
        ((EditText) textScreen.findViewById(R.id.etImportText)).setText("milk - mleko\negg - jajko");
        textScreen.findViewById(R.id.btnImport).performClick();
        // The text screen finishes at once with its result; that result is passed back to the hub,
        // which then opens the new lesson form.
        assertTrue(textScreen.isFinishing());
        shadowOf(hub).receiveResult(importText, shadowOf(textScreen).getResultCode(), shadowOf(textScreen).getResultIntent());
        Intent newLesson = nextStarted(hub, "the new lesson");
        NewLessonActivity form = Robolectric.buildActivity(NewLessonActivity.class, newLesson).setup().get();
        ((EditText) form.findViewById(R.id.etLessonTitle)).setText("Breakfast");
        form.findViewById(R.id.btn_save).performClick();
        assertCreatedAndOpened(form, "Breakfast", 2);
        // The form's result is passed back to the hub, and the hub closes on it.
        shadowOf(hub).receiveResult(newLesson, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertTrue(hub.isFinishing());
    }

    /** Web import opens the browser. */
    @Test
    public void smartImportOpensWebImport() {
        ImportFlashcardsActivity hub = smartImport();
        hub.findViewById(R.id.clWebImport).performClick();
        Intent web = nextStarted(hub, "the browser", Intent.ACTION_VIEW);
        // The browser is opened on the hub's web-import URL resource.
        assertEquals(hub.getString(R.string.zero_suffix_web_url), web.getDataString());
    }

    /** A camera photo of word pairs goes up through CreateLessonFromPhotoService. */
    @Test
    public void createsLessonFromCameraPhotoThroughSmartImport() throws Exception {
        ImportFlashcardsActivity hub = smartImport();
        // The camera permission is granted ahead of time, so no permission request stops the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Without an app that answers the capture action, the hub would have nothing to start.
        installApp(new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE));
        hub.findViewById(R.id.clLessonFromPhoto).performClick();
        // The photo option offers camera or gallery; the camera entry starts the capture with an
        // output URI.
        hub.findViewById(R.id.tvSelectFromCamera).performClick();
        Intent camera = nextStarted(hub, "the camera", MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the picture the camera app would write, at the file named by the output URI's
        // last segment in the cache's images folder.
        Files.write(new File(new File(hub.getCacheDir(), "images"), output.getLastPathSegment()).toPath(), picture());
        shadowOf(hub).receiveResult(camera, Activity.RESULT_OK, null);
        NewLessonActivity form = Robolectric.buildActivity(NewLessonActivity.class, nextStarted(hub, "the new lesson")).setup().get();
        ((EditText) form.findViewById(R.id.etLessonTitle)).setText("Photo");
        form.findViewById(R.id.btn_save).performClick();
        // Robolectric does not run started IntentServices, so the service the form started is
        // built from its own intent and run once.
        Robolectric.buildIntentService(CreateLessonFromPhotoService.class, startedService(CreateLessonFromPhotoService.class)).create().startCommand(0, 1);
        // The card count from a photo is not checked, so -1 is passed; the lesson must have an
        // image.
        assertNotNull(assertCreatedAndOpened(form, "Photo", -1).image);
    }

    /** A gallery photo of a text goes through CreateLessonOCRService. */
    @Test
    public void createsLessonFromTextPhotoInGalleryThroughSmartImport() throws Exception {
        ImportFlashcardsActivity hub = smartImport();
        // The gallery needs this permission before picking; it is granted ahead of time.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        IntentFilter pick = new IntentFilter(Intent.ACTION_PICK);
        // The gallery pick is resolved by an app whose filter accepts content URIs.
        pick.addDataScheme("content");
        installApp(pick);
        hub.findViewById(R.id.clTakePhoto).performClick();
        hub.findViewById(R.id.tvSelectFromGallery).performClick();
        Intent gallery = nextStarted(hub, "the gallery", Intent.ACTION_PICK);
        // The gallery's answer carries a file URI to a real JPEG in the cache.
        shadowOf(hub).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(pictureFile(hub)));
        NewLessonActivity form = Robolectric.buildActivity(NewLessonActivity.class, nextStarted(hub, "the new lesson")).setup().get();
        ((EditText) form.findViewById(R.id.etLessonTitle)).setText("Scanned");
        form.findViewById(R.id.btn_save).performClick();
        Robolectric.buildIntentService(CreateLessonOCRService.class, startedService(CreateLessonOCRService.class)).create().startCommand(0, 1);
        assertNotNull(assertCreatedAndOpened(form, "Scanned", -1).image);
    }

    /** A text photo the server refuses shows its message and closes the progress. */
    @Test
    public void refusedTextPhotoLessonShowsTheServersMessage() throws Exception {
        mainScreen();
        // The form is built straight from a picture and a text-photo mode, as the hub would start
        // it.
        NewLessonActivity form = Robolectric.buildActivity(NewLessonActivity.class, new NewLessonActivity.IntentBuilder(
                RuntimeEnvironment.getApplication(), pictureFile(RuntimeEnvironment.getApplication()), ImportMode.TAKE_A_TEXT_PHOTO)).setup().get();
        ((EditText) form.findViewById(R.id.etLessonTitle)).setText("   ");
        form.findViewById(R.id.btn_save).performClick();
        // The OCR service is run by hand; the server's refusal comes back through it.
        Robolectric.buildIntentService(CreateLessonOCRService.class, startedService(CreateLessonOCRService.class)).create().startCommand(0, 1);
        waitFor("the error", () -> "Enter a lesson name.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The progress dialog is closed after the error, and the form stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(form.isFinishing());
    }

    /** The lesson chooser returns my lesson; the folder and lesson pickers hand theirs to their host. */
    @Test
    public void picksOwnLessonAndFolderInThePickers() {
        mainScreen();
        int id = createLesson("Pick me", "up - w górę");
        createFolder("Pets");
        ChooseLessonActivity chooser = Robolectric.buildActivity(ChooseLessonActivity.class).setup().get();
        RecyclerView lessons = chooser.findViewById(R.id.rvMyLessons);
        // The chooser loads the user's lessons asynchronously; the rows exist only after the list
        // is laid out.
        waitFor("my lessons", () -> lessons.getAdapter().getItemCount() > 0);
        layout(lessons);
        // Each row shows the lesson name and its card count; one line of cards gives "1
        // flashcard".
        assertEquals("[Pick me][1 flashcard]", dump(lessons));
        lessons.getChildAt(0).performClick();
        assertTrue(chooser.isFinishing());
        // The chosen lesson comes back as a Parceler-wrapped LessonModel under KEY_LESSON.
        assertEquals(id, ((LessonModel) Parcels.unwrap(shadowOf(chooser).getResultIntent().getParcelableExtra("KEY_LESSON"))).getId());

        // A bare AppCompatActivity hosts the pickers, so no app screen takes part in delivering
        // the choice.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Picker picker = new Picker();
        // The Picker is added without a view and receives the dialogs' choices; commitNow makes
        // both fragments present before the dialogs are shown.
        host.getSupportFragmentManager().beginTransaction().add(picker, "picker").add(android.R.id.content, new ExistingLessonFragment()).commitNow();
        FoldersDialogFragment folders = new FoldersDialogFragment();
        // The dialogs report to their target fragment, so the target is set before each dialog is
        // shown.
        folders.setTargetFragment(picker, 0);
        folders.show(host.getSupportFragmentManager(), "folders");
        RecyclerView rows = shownList(R.id.rvFolders);
        // Row 0 is the fixed new-course entry, so the course made above is row 1.
        assertEquals("[New course][Pets]", dump(rows));
        rows.getChildAt(1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the folder picked", () -> picker.folder != null);
        assertEquals("Pets", picker.folder.getName());

        MyLessonsDialogFragment mine = new MyLessonsDialogFragment();
        mine.setArguments(new Bundle());
        mine.setTargetFragment(picker, 0);
        mine.show(host.getSupportFragmentManager(), "lessons");
        RecyclerView lessonRows = shownList(R.id.rv_my_lessons);
        // The user has one lesson, so row 0 is the one made above.
        lessonRows.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the lesson picked", () -> picker.lesson != null);
        assertEquals(id, picker.lesson.getId());
    }

    /** A user takes longer than the app's one-second HTTP cache of the lesson or courses it reloads after a change. */
    private static void userPause() {
        try {
            // 1100 ms is just over the one-second cache described above.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so an interrupt is not lost.
            Thread.currentThread().interrupt();
        }
    }

    /** The list of the dialog just shown, once it has rows, laid out. */
    private static RecyclerView shownList(int id) {
        // Waits for the list to be there and to have rows, since the dialog's adapter fills
        // asynchronously.
        waitFor("the list", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(id)).getAdapter().getItemCount() > 0);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(id);
        layout(list);
        return list;
    }

    /** A lesson just made through the app's own call, opened as newly created, then left with Back: the naming prompt. */
    private static LessonTabActivity newLessonScreen(String name) {
        mainScreen();
        int id = createLesson(name, "sun - słońce");
        // Opens the lesson as newly created; Back then shows the naming prompt instead of closing.
        Intent intent = new LessonTabActivity.IntentBuilder(id, name, "en", true, true, false, RuntimeEnvironment.getApplication());
        LessonTabActivity screen = Robolectric.buildActivity(LessonTabActivity.class, intent).setup().get();
        waitFor("the lesson", () -> name.equals(text(screen, R.id.tv_lesson_name)));
        // Back is pressed after the lesson has loaded, so the prompt is about a lesson already on
        // the server.
        screen.onBackPressed();
        // The prompt is recognised by its name field.
        waitFor("the naming prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.etLessonName) != null);
        return screen;
    }

    /** The form's lesson is on the server with its name (and count of cards, unless negative), and opens as new. */
    private static Store.Lesson assertCreatedAndOpened(Activity form, String name, int cards) {
        Intent opened = nextStarted(form, "the new lesson's screen");
        Store.Lesson lesson = newestLesson();
        assertEquals(name, lesson.name);
        // A negative count skips the card check, for photo lessons whose card count is not known.
        if (cards >= 0) {
            assertEquals(cards, lesson.cards.size());
        }
        assertEquals(LessonTabActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(lesson.id, opened.getIntExtra("LESSON_ID", 0));
        // The lesson screen is opened with the newly-created flag set.
        assertTrue(opened.getBooleanExtra("PARAM_NEWLY_CREATED", false));
        return lesson;
    }

    /**
     * The import hub as the quick-add menu opens it, after a fresh sign-in.
     */
    private static ImportFlashcardsActivity smartImport() {
        return Robolectric.buildActivity(ImportFlashcardsActivity.class, fromQuickAddMenu(R.id.fab_import_flashcards)).setup().get();
    }

    private static Uri pictureFile(Context context) throws IOException {
        // Writes a real JPEG into the cache as text.jpg, so both the form and the services can
        // open it through a file URI.
        File file = new File(context.getCacheDir(), "text.jpg");
        Files.write(file.toPath(), picture());
        return Uri.fromFile(file);
    }

    /** The next of the app's own screens started so far, or null. */
    private static Intent nextOwnScreen(Activity from) {
        Intent next;
        // Drops every started intent without a component or from another package; the empty loop
        // body is intended, and each call consumes the queue up to the match.
        while ((next = shadowOf(from).getNextStartedActivity()) != null && (next.getComponent() == null
                || !next.getComponent().getPackageName().equals("pl.milerio"))) {
        }
        // Returns null once the queue is empty, meaning no screen of the app was started.
        return next;
    }

    /**
     * Scans the application's started services, dropping the others, and returns the first one of
     * the given class.
     */
    private static Intent startedService(Class<?> type) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
        }
        // Fails the test if the form never started the service.
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /** A screen of the host's that opens the pickers and hears what was picked. */
    public static class Picker extends Fragment implements FolderSelectionListener, MyLessonsDialogFragment.LessonSelectionListener {
        /**
         * Set by the pickers' callbacks and read from the tests through waitFor; each stays null
         * until its picker delivers.
         */
        FolderModel folder;
        LessonModel lesson;

        @Override
        public void onFolderSelected(FolderModel folder) {
            this.folder = folder;
        }

        @Override
        public void onAllFoldersSelected() {
        }

        @Override
        public void onLessonSelected(LessonModel lesson) {
            this.lesson = lesson;
        }
    }

    private static void layout(View view) {
        // A RecyclerView has child rows only after a measure and layout pass; an exact 1000×2000
        // px box gives room for every row the tests read.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 2000);
    }

    /** Another app that answers the action (a camera, a gallery). */
    private static void installApp(IntentFilter filter) {
        // Registers one fake activity that answers the given filter, so implicit starts such as
        // the camera or gallery resolve.
        ComponentName app = new ComponentName("org.example.pictures", "org.example.pictures.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        // Implicit startActivity calls match only filters with the default category, so it is
        // added before the filter is registered.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    private static byte[] picture() {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        // An empty 8×8 bitmap compressed as JPEG at quality 90 gives a small, valid image file.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        return bytes.toByteArray();
    }

    /** The lesson screen's flashcards tab, once it lists the given number of cards, laid out. */
    private static RecyclerView flashcardsTab(LessonTabActivity screen, int cards) {
        ((TabLayout) screen.findViewById(R.id.tl_lesson)).getTabAt(1).select();
        RecyclerView list = screen.findViewById(R.id.rvFlashcards);
        // Waiting for an exact count means the rows read next are the lesson's own cards.
        waitFor("the cards", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == cards);
        layout(list);
        return list;
    }

    private static LessonTabActivity openLesson(int id) {
        // The name is left empty, so the screen's title appears only once the lesson has loaded
        // from the server.
        Intent intent = new LessonTabActivity.IntentBuilder(id, "", null, false, false, RuntimeEnvironment.getApplication());
        LessonTabActivity screen = Robolectric.buildActivity(LessonTabActivity.class, intent).setup().get();
        waitFor("the lesson", () -> text(screen, R.id.tv_lesson_name) != null && !text(screen, R.id.tv_lesson_name).isEmpty());
        return screen;
    }

    private static int createFolder(String name) {
        try {
            // The client comes from the app's own service factory, so the folder is made as the
            // signed-in user.
            FolderApi api = (FolderApi) MilerioApplication.getInstance().getEventBus().createService(FolderApi.class);
            return api.createFolder(name).execute().body().getId();
        } catch (IOException e) {
            // Any I/O failure fails the calling test.
            throw new AssertionError(e);
        }
    }

    /**
     * Copies the folder's lessons while holding the lock, so callers can check them afterwards
     * without it.
     */
    private static java.util.List<Integer> folderSets(int folder) {
        synchronized (server.store()) {
            return new ArrayList<>(server.store().folders.get(folder).sets);
        }
    }

    /**
     * Returns null once the lesson is deleted, which the delete tests wait for.
     */
    private static Store.Lesson lesson(int id) {
        synchronized (server.store()) {
            return server.store().lessons.get(id);
        }
    }

    /**
     * Walks the views depth first and wraps each TextView's text in brackets, without looking
     * inside TextViews; a lesson row with a name and a count gives "[Pick me][1 flashcard]".
     */
    private static String dump(View v) {
        if (v instanceof TextView) return "[" + ((TextView) v).getText() + "]";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(dump(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private static String text(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        // null when the screen has no such view, so callers can wait on a view that does not exist
        // yet.
        return view == null ? null : view.getText().toString();
    }

    /** A lesson of the signed-in user, made through the app's own client, with one card a line. */
    private static int createLesson(String name, String cards) {
        try {
            LessonEditApi api = (LessonEditApi) MilerioApplication.getInstance().getEventBus().createService(LessonEditApi.class);
            // Each line of the cards string becomes one card, as in "fork - widelec".
            return api.createLesson(name, false, "en", "pl", null, cards).execute().body().getId();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The main screen of a returning user, once it has loaded the user's profile. */
    private static MainActivity mainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signInReturningUser()).setup().get();
        // Waits for the profile, so later calls run for a signed-in user whose settings are
        // loaded.
        waitFor("the profile", () -> MilerioApplication.getInstance().getUserSettings().getUserProfile() != null);
        return main;
    }

    private static Intent fromQuickAddMenu(int item) {
        MainActivity main = mainScreen();
        main.findViewById(R.id.fab_add).performClick();
        // A condition that is already true: gives the opened menu one pass of waitFor before its
        // item is tapped.
        waitFor("the quick-add menu", () -> true);
        main.findViewById(item).performClick();
        return nextStarted(main, "the screen from the quick-add menu");
    }

    /** The next of the app's screens started (the list is the whole app's), past others. */
    private static Intent nextStarted(Activity from, String what) {
        // Without an action, only intents for the app's own package count.
        return nextStarted(from, what, null);
    }

    /**
     * Polls the shared started-activity queue and drops every intent that does not match. An
     * action given matches by action; otherwise the intent must name a component of the app's
     * package. The one-element array carries the match out of the lambda.
     */
    private static Intent nextStarted(Activity from, String what, String action) {
        final Intent[] next = new Intent[1];
        waitFor(what, () -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && (action == null ? i.getComponent() != null && i.getComponent().getPackageName().equals("pl.milerio")
                    : action.equals(i.getAction()))) {
                next[0] = i;
            }
            return next[0] != null;
        });
        return next[0];
    }

    private static Store.Lesson newestLesson() {
        synchronized (server.store()) {
            Store.Lesson last = null;
            // Takes the last lesson the map yields; the tests rely on that being the one just
            // made.
            for (Store.Lesson l : server.store().lessons.values()) {
                last = l;
            }
            return last;
        }
    }
}
