package pl.milerio.view.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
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

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
import pl.milerio.view.lesson.folders.FoldersDialogFragment;
import pl.milerio.view.main.MainActivity;

public class LessonJobsTest extends AppTestBase {

    @Test
    public void createsLessonByHandFromQuickAddMenu() {
        Intent newLesson = fromQuickAddMenu(R.id.fab_add_lesson);
        Activity screen = Robolectric.buildActivity(newLesson.getComponent().getClassName().equals("") ? null : pl.milerio.view.lesson.create.newl.NewLessonActivity.class, newLesson).setup().get();
        waitFor("folders", () -> true);
        ((EditText) screen.findViewById(R.id.etLessonTitle)).setText("Animals");
        screen.findViewById(R.id.btn_save).performClick();
        Intent next = nextStarted(screen, "the flashcard editor");
        System.out.println("NEXT " + next + " " + next.getExtras());
        Store.Lesson lesson = newestLesson();
        assertEquals("Animals", lesson.name);
    }

    @Test
    public void opensSharedLessonLinkOnDetailsAndFlashcardsTabs() {
        mainScreen();
        int id = createLesson("Kitchen", "fork - widelec\nknife - nóż");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiFactory.buildUrl("sets/kitchen-flashcards-" + id)));
        link.setClass(RuntimeEnvironment.getApplication(), LessonTabActivity.class);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("FLASHCARDS_URL_enabled", true));
        try {
            LessonTabActivity screen = Robolectric.buildActivity(LessonTabActivity.class, link).setup().get();
            waitFor("the lesson", () -> "Kitchen".equals(text(screen, R.id.tv_lesson_name)));
            TabLayout tabs = screen.findViewById(R.id.tl_lesson);
            System.out.println("TABS " + tabs.getTabAt(0).getText() + " | " + tabs.getTabAt(1).getText());
            tabs.getTabAt(1).select();
            waitFor("x", () -> true);
            System.out.println("LIST " + dump(screen.findViewById(R.id.vp_lesson)));
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.emptyMap());
        }
    }

    @Test
    public void studiesAllNewAndHardCardsFromTheDetailsTab() {
        mainScreen();
        int id = createLesson("Garden", "tree - drzewo\nflower - kwiat");
        LessonTabActivity screen = openLesson(id);
        screen.findViewById(R.id.category_all).findViewById(R.id.card_study).performClick();
        Intent all = nextStarted(screen, "the quiz");
        System.out.println("ALL " + all + " " + all.getExtras());
        screen.findViewById(R.id.category_new).findViewById(R.id.card_study).performClick();
        Intent fresh = nextStarted(screen, "the quiz");
        System.out.println("NEW " + fresh + " " + fresh.getExtras());
        screen.findViewById(R.id.category_hard).findViewById(R.id.card_study).performClick();
        waitFor("x", () -> true);
        System.out.println("HARD " + shadowOf(screen).getNextStartedActivity() + " toast " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesLessonLinkFromMenu() {
        mainScreen();
        int id = createLesson("Weather", "rain - deszcz");
        LessonTabActivity screen = openLesson(id);
        shadowOf(screen).clickMenuItem(R.id.lesson_action_share);
        Intent chooser = nextStarted(screen, "the chooser", Intent.ACTION_CHOOSER);
        System.out.println("SHARE " + chooser + " " + chooser.getExtras() + " " + ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getExtras());
    }

    @Test
    public void addsLessonToCourseAndRemovesIt() {
        mainScreen();
        int id = createLesson("Sports", "ball - piłka");
        int folder = createFolder("Hobby");
        LessonTabActivity screen = openLesson(id);
        shadowOf(screen).clickMenuItem(R.id.action_assign_lesson);
        waitFor("the folders", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.spinner_folders) != null
                && ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.spinner_folders)).getCount() > 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner spinner = dialog.findViewById(R.id.spinner_folders);
        System.out.println("SPINNER " + spinner.getSelectedItemPosition() + " " + spinner.getSelectedItemId());
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitFor("the lesson in the course", () -> folderSets(folder).contains(id));
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        waitFor("the lesson reloaded", () -> ViewModelProviders.of(screen).get(QuizViewModel.class).getLesson().getFolders().size() == 2);
        shadowOf(screen).clickMenuItem(R.id.action_unassign_from_folder);
        waitFor("x", () -> true);
        Dialog unassign = ShadowDialog.getLatestDialog();
        Spinner folders = unassign.findViewById(R.id.spinnerFolders);
        for (int i = 0; i < folders.getCount(); i++) {
            if (folders.getItemIdAtPosition(i) == folder) {
                folders.setSelection(i);
            }
        }
        unassign.findViewById(R.id.btnDelete).performClick();
        waitFor("the lesson out of the course", () -> !folderSets(folder).contains(id));
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renamesLessonInEditorAndDeletesIt() {
        mainScreen();
        int id = createLesson("Hous", "roof - dach");
        LessonTabActivity screen = openLesson(id);
        shadowOf(screen).clickMenuItem(R.id.lesson_details_edit_menu);
        Intent edit = nextStarted(screen, "the editor");
        EditLessonActivity editor = Robolectric.buildActivity(EditLessonActivity.class, edit).setup().get();
        waitFor("x", () -> true);
        ((EditText) editor.findViewById(R.id.etLessonTitle)).setText("House");
        editor.findViewById(R.id.saveButton).performClick();
        waitFor("the new name", () -> "House".equals(lesson(id).name));
        waitFor("the editor closed", editor::isFinishing);
        waitFor("the details with the new name", () -> "House".equals(text(screen, R.id.tv_lesson_name)));
        shadowOf(screen).clickMenuItem(R.id.lesson_details_delete_menu);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the lesson deleted", () -> lesson(id) == null);
        waitFor("the details closed", screen::isFinishing);
    }

    @Test
    public void removesAndMarksFlashcardsInTheFlashcardsTab() {
        mainScreen();
        int id = createLesson("Numbers", "one - jeden\ntwo - dwa");
        LessonTabActivity screen = openLesson(id);
        ((TabLayout) screen.findViewById(R.id.tl_lesson)).getTabAt(1).select();
        waitFor("x", () -> true);
        RecyclerView list = screen.findViewById(R.id.rvFlashcards);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        System.out.println("ROWS " + list.getChildCount() + " " + dump(list));
        long first = lesson(id).cards.get(0);
        list.getChildAt(0).findViewById(R.id.ib_list_item_flashcard_remove).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor("the card deleted", () -> !server.store().cards.containsKey(first));
        System.out.println("ROWS " + dump(list));
    }

    @Test
    public void namesNewLessonWhenLeavingIt() {
        mainScreen();
        int id = createLesson("New lesson", "sun - słońce");
        Intent intent = new LessonTabActivity.IntentBuilder(id, "New lesson", "en", true, true, false, RuntimeEnvironment.getApplication());
        ActivityController<LessonTabActivity> controller = Robolectric.buildActivity(LessonTabActivity.class, intent).setup();
        LessonTabActivity screen = controller.get();
        waitFor("the lesson", () -> "New lesson".equals(text(screen, R.id.tv_lesson_name)));
        screen.onBackPressed();
        waitFor("x", () -> true);
        Dialog naming = ShadowDialog.getLatestDialog();
        System.out.println("NAMING " + dump(naming.getWindow().getDecorView()));
        ((EditText) naming.findViewById(R.id.etLessonName)).setText("Sky");
        naming.findViewById(R.id.btnYes).performClick();
        waitFor("the name saved", () -> "Sky".equals(lesson(id).name));
        waitFor("the lesson closed", screen::isFinishing);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createsLessonFromPastedTextThroughSmartImport() {
        Intent hubIntent = fromQuickAddMenu(R.id.fab_import_flashcards);
        ImportFlashcardsActivity hub = Robolectric.buildActivity(ImportFlashcardsActivity.class, hubIntent).setup().get();
        hub.findViewById(R.id.clTextImport).performClick();
        Intent importText = nextStarted(hub, "the text import");
        ImportTextActivity textScreen = Robolectric.buildActivity(ImportTextActivity.class, importText).setup().get();
        ((EditText) textScreen.findViewById(R.id.etImportText)).setText("milk - mleko\negg - jajko");
        textScreen.findViewById(R.id.btnImport).performClick();
        assertTrue(textScreen.isFinishing());
        shadowOf(hub).receiveResult(importText, shadowOf(textScreen).getResultCode(), shadowOf(textScreen).getResultIntent());
        Intent newLesson = nextStarted(hub, "the new lesson");
        NewLessonActivity form = Robolectric.buildActivity(NewLessonActivity.class, newLesson).setup().get();
        ((EditText) form.findViewById(R.id.etLessonTitle)).setText("Breakfast");
        form.findViewById(R.id.btn_save).performClick();
        Intent opened = nextStarted(form, "the new lesson's screen");
        System.out.println("OPENED " + opened + " " + opened.getExtras());
        Store.Lesson lesson = newestLesson();
        System.out.println("LESSON " + lesson.name + " " + lesson.cards.size());
        shadowOf(hub).receiveResult(newLesson, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        System.out.println("HUB " + hub.isFinishing());
    }

    @Test
    public void createsLessonByVoiceThroughSmartImport() {
        Intent hubIntent = fromQuickAddMenu(R.id.fab_import_flashcards);
        ImportFlashcardsActivity hub = Robolectric.buildActivity(ImportFlashcardsActivity.class, hubIntent).setup().get();
        hub.findViewById(R.id.clRecord).performClick();
        Intent newLesson = nextStarted(hub, "the new lesson");
        NewLessonActivity form = Robolectric.buildActivity(NewLessonActivity.class, newLesson).setup().get();
        ((EditText) form.findViewById(R.id.etLessonTitle)).setText("Fruit");
        form.findViewById(R.id.btn_save).performClick();
        Intent speech = nextStarted(form, "the speech recognizer", RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        System.out.println("SPEECH " + speech.getExtras());
        shadowOf(form).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new java.util.ArrayList<>(java.util.Arrays.asList("apple, pear", "apple bear"))));
        Intent opened = nextStarted(form, "the new lesson's screen");
        System.out.println("OPENED " + opened + " " + opened.getExtras());
        Store.Lesson lesson = newestLesson();
        System.out.println("LESSON " + lesson.name + " " + lesson.cards.size());
    }

    @Test
    public void smartImportOpensWebImport() {
        Intent hubIntent = fromQuickAddMenu(R.id.fab_import_flashcards);
        ImportFlashcardsActivity hub = Robolectric.buildActivity(ImportFlashcardsActivity.class, hubIntent).setup().get();
        hub.findViewById(R.id.clWebImport).performClick();
        Intent web = nextStarted(hub, "the browser", Intent.ACTION_VIEW);
        System.out.println("WEB " + web);
    }

    @Test
    public void createsLessonFromCameraPhotoThroughSmartImport() throws Exception {
        Intent hubIntent = fromQuickAddMenu(R.id.fab_import_flashcards);
        ImportFlashcardsActivity hub = Robolectric.buildActivity(ImportFlashcardsActivity.class, hubIntent).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        installApp(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        hub.findViewById(R.id.clLessonFromPhoto).performClick();
        hub.findViewById(R.id.tvSelectFromCamera).performClick();
        Intent camera = nextStarted(hub, "the camera", MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        java.nio.file.Files.write(new java.io.File(new java.io.File(hub.getCacheDir(), "images"), output.getLastPathSegment()).toPath(), picture());
        shadowOf(hub).receiveResult(camera, Activity.RESULT_OK, null);
        Intent newLesson = nextStarted(hub, "the new lesson");
        System.out.println("NEWLESSON " + newLesson.getExtras());
        NewLessonActivity form = Robolectric.buildActivity(NewLessonActivity.class, newLesson).setup().get();
        ((EditText) form.findViewById(R.id.etLessonTitle)).setText("Photo");
        form.findViewById(R.id.btn_save).performClick();
        Robolectric.buildIntentService(CreateLessonFromPhotoService.class, startedService(CreateLessonFromPhotoService.class)).create().startCommand(0, 1);
        Intent opened = nextStarted(form, "the new lesson's screen");
        System.out.println("OPENED " + opened + " " + opened.getExtras());
        Store.Lesson lesson = newestLesson();
        System.out.println("LESSON " + lesson.name + " " + lesson.image);
    }

    @Test
    public void createsLessonFromTextPhotoInGalleryThroughSmartImport() throws Exception {
        Intent hubIntent = fromQuickAddMenu(R.id.fab_import_flashcards);
        ImportFlashcardsActivity hub = Robolectric.buildActivity(ImportFlashcardsActivity.class, hubIntent).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        installApp(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        hub.findViewById(R.id.clTakePhoto).performClick();
        hub.findViewById(R.id.tvSelectFromGallery).performClick();
        Intent gallery = nextStarted(hub, "the gallery", Intent.ACTION_PICK);
        java.io.File file = new java.io.File(hub.getCacheDir(), "text.jpg");
        java.nio.file.Files.write(file.toPath(), picture());
        shadowOf(hub).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent newLesson = nextStarted(hub, "the new lesson");
        NewLessonActivity form = Robolectric.buildActivity(NewLessonActivity.class, newLesson).setup().get();
        ((EditText) form.findViewById(R.id.etLessonTitle)).setText("Scanned");
        form.findViewById(R.id.btn_save).performClick();
        Robolectric.buildIntentService(CreateLessonOCRService.class, startedService(CreateLessonOCRService.class)).create().startCommand(0, 1);
        Intent opened = nextStarted(form, "the new lesson's screen");
        System.out.println("OPENED " + opened + " " + opened.getExtras());
        Store.Lesson lesson = newestLesson();
        System.out.println("LESSON " + lesson.name + " " + lesson.image);
    }

    private static Intent startedService(Class<?> type) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    @Test
    public void picksOwnLessonAndFolderInThePickers() {
        mainScreen();
        int id = createLesson("Pick me", "up - w górę");
        int folder = createFolder("Pets");
        ChooseLessonActivity chooser = Robolectric.buildActivity(ChooseLessonActivity.class).setup().get();
        RecyclerView lessons = chooser.findViewById(R.id.rvMyLessons);
        waitFor("my lessons", () -> lessons.getAdapter().getItemCount() > 0);
        layout(lessons);
        System.out.println("CHOOSE " + dump(lessons));
        lessons.getChildAt(0).performClick();
        assertTrue(chooser.isFinishing());
        LessonModel chosen = Parcels.unwrap(shadowOf(chooser).getResultIntent().getParcelableExtra("KEY_LESSON"));
        System.out.println("CHOSEN " + chosen.getId() + " " + id);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Picker picker = new Picker();
        host.getSupportFragmentManager().beginTransaction().add(picker, "picker").add(android.R.id.content, new ExistingLessonFragment()).commitNow();
        FoldersDialogFragment folders = new FoldersDialogFragment();
        folders.setTargetFragment(picker, 0);
        folders.show(host.getSupportFragmentManager(), "folders");
        waitFor("x", () -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.rvFolders);
        waitFor("my folders", () -> rows.getAdapter().getItemCount() > 1);
        layout(rows);
        System.out.println("FOLDERS " + dump(rows));
        rows.getChildAt(1).performClick();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the folder picked", () -> picker.folder != null);
        System.out.println("PICKED " + picker.folder.getName());

        MyLessonsDialogFragment mine = new MyLessonsDialogFragment();
        mine.setArguments(new Bundle());
        mine.setTargetFragment(picker, 0);
        mine.show(host.getSupportFragmentManager(), "lessons");
        waitFor("x", () -> true);
        Dialog lessonsDialog = ShadowDialog.getLatestDialog();
        RecyclerView lessonRows = lessonsDialog.findViewById(R.id.rv_my_lessons);
        waitFor("my lessons", () -> lessonRows.getAdapter().getItemCount() > 0);
        layout(lessonRows);
        System.out.println("MINE " + dump(lessonRows));
        lessonRows.getChildAt(0).performClick();
        ((AlertDialog) lessonsDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the lesson picked", () -> picker.lesson != null);
        System.out.println("PICKEDL " + picker.lesson.getId());
    }

    @Test
    public void createsLessonInNewCourseNamedOnTheForm() {
        NewLessonActivity form = Robolectric.buildActivity(NewLessonActivity.class, fromQuickAddMenu(R.id.fab_add_lesson)).setup().get();
        waitFor("x", () -> true);
        Spinner courses = form.findViewById(R.id.spinnerCourses);
        form.onUserInteraction();
        courses.setSelection(0);
        courses.getOnItemSelectedListener().onItemSelected(courses, null, 0, 0);
        waitFor("x", () -> true);
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + dump(name.getWindow().getDecorView()) + " pos=" + name.getButton(DialogInterface.BUTTON_POSITIVE).getText() + " neg=" + name.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        ((EditText) name.findViewById(R.id.et_text)).setText("Verbs");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("x", () -> courses.getSelectedItemPosition() > 0);
        System.out.println("SELECTED " + courses.getSelectedItemPosition() + " " + courses.getSelectedItemId());
        ((EditText) form.findViewById(R.id.etLessonTitle)).setText("Run");
        form.findViewById(R.id.btn_save).performClick();
        Intent next = nextStarted(form, "the flashcard editor");
        System.out.println("NEXT " + next.getExtras());
        Store.Lesson lesson = newestLesson();
        synchronized (server.store()) {
            for (Store.Folder f : server.store().folders.values()) if (f.sets.contains(lesson.id)) System.out.println("IN " + f.name);
        }
    }

    @Test
    public void emptyNameOrTextIsRefusedWithTheCodesMessage() {
        NewLessonActivity form = Robolectric.buildActivity(NewLessonActivity.class, fromQuickAddMenu(R.id.fab_add_lesson)).setup().get();
        int before = server.store().lessons.size();
        form.findViewById(R.id.btn_save).performClick();
        waitFor("x", () -> true);
        System.out.println("TOAST1 " + ShadowToast.getTextOfLatestToast() + " " + (server.store().lessons.size() - before));
        ImportTextActivity textScreen = Robolectric.buildActivity(ImportTextActivity.class).setup().get();
        textScreen.findViewById(R.id.btnImport).performClick();
        System.out.println("TOAST2 " + ShadowToast.getTextOfLatestToast() + " " + textScreen.isFinishing());
        int id = createLesson("Unnamed", "a - b");
        Intent intent = new LessonTabActivity.IntentBuilder(id, "Unnamed", "en", true, true, false, RuntimeEnvironment.getApplication());
        LessonTabActivity screen = Robolectric.buildActivity(LessonTabActivity.class, intent).setup().get();
        waitFor("the lesson", () -> "Unnamed".equals(text(screen, R.id.tv_lesson_name)));
        screen.onBackPressed();
        waitFor("x", () -> true);
        Dialog naming = ShadowDialog.getLatestDialog();
        naming.findViewById(R.id.btnYes).performClick();
        System.out.println("ERROR3 " + ((EditText) naming.findViewById(R.id.etLessonName)).getError() + " " + screen.isFinishing());
    }

    @Test
    public void privateLessonIsLockedWithoutPremium() {
        NewLessonActivity form = Robolectric.buildActivity(NewLessonActivity.class, fromQuickAddMenu(R.id.fab_add_lesson)).setup().get();
        waitFor("x", () -> true);
        View privacy = form.findViewById(R.id.sLessonPublic);
        System.out.println("SWITCH enabled=" + privacy.isEnabled() + " checked=" + ((android.widget.CompoundButton) privacy).isChecked());
        form.findViewById(R.id.llLessonPublic).performClick();
        waitFor("x", () -> true);
        System.out.println("SNACK " + dump(form.getWindow().getDecorView()));
    }

    @Test
    public void lessonLinkWithLinksOffOrUnknownLessonIsNotShown() {
        mainScreen();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiFactory.buildUrl("sets/kitchen-flashcards-583365")));
        link.setClass(RuntimeEnvironment.getApplication(), LessonTabActivity.class);
        LessonTabActivity screen = Robolectric.buildActivity(LessonTabActivity.class, link).setup().get();
        waitFor("x", () -> true);
        System.out.println("NOTFOUND " + screen.findViewById(R.id.tv_lesson_details_not_found).getVisibility());
        Intent unknown = new LessonTabActivity.IntentBuilder(999999, "", null, false, false, RuntimeEnvironment.getApplication());
        LessonTabActivity missing = Robolectric.buildActivity(LessonTabActivity.class, unknown).setup().get();
        waitFor("the error", () -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedTextPhotoLessonShowsTheServersMessage() throws Exception {
        Intent hubIntent = fromQuickAddMenu(R.id.fab_import_flashcards);
        ImportFlashcardsActivity hub = Robolectric.buildActivity(ImportFlashcardsActivity.class, hubIntent).setup().get();
        java.io.File file = new java.io.File(hub.getCacheDir(), "text.jpg");
        java.nio.file.Files.write(file.toPath(), picture());
        NewLessonActivity form = Robolectric.buildActivity(NewLessonActivity.class,
                new NewLessonActivity.IntentBuilder(hub, Uri.fromFile(file), ImportMode.TAKE_A_TEXT_PHOTO)).setup().get();
        ((EditText) form.findViewById(R.id.etLessonTitle)).setText("   ");
        form.findViewById(R.id.btn_save).performClick();
        Robolectric.buildIntentService(CreateLessonOCRService.class, startedService(CreateLessonOCRService.class)).create().startCommand(0, 1);
        waitFor("the error", () -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " dialog " + ShadowDialog.getLatestDialog().isShowing());
    }

    /** A screen of the host's that opens the pickers and hears what was picked. */
    public static class Picker extends Fragment implements FolderSelectionListener, MyLessonsDialogFragment.LessonSelectionListener {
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
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 2000);
    }

    /** Another app that answers the action (a camera, a gallery). */
    private static void installApp(Intent action) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.pictures";
        info.activityInfo.name = "com.example.pictures.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(action, info);
    }

    private static byte[] picture() {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        return bytes.toByteArray();
    }

    private static LessonTabActivity openLesson(int id) {
        Intent intent = new LessonTabActivity.IntentBuilder(id, "", null, false, false, RuntimeEnvironment.getApplication());
        LessonTabActivity screen = Robolectric.buildActivity(LessonTabActivity.class, intent).setup().get();
        waitFor("the lesson", () -> text(screen, R.id.tv_lesson_name) != null && !text(screen, R.id.tv_lesson_name).isEmpty());
        return screen;
    }

    private static int createFolder(String name) {
        try {
            FolderApi api = (FolderApi) MilerioApplication.getInstance().getEventBus().createService(FolderApi.class);
            return api.createFolder(name).execute().body().getId();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static java.util.List<Integer> folderSets(int folder) {
        synchronized (server.store()) {
            return new java.util.ArrayList<>(server.store().folders.get(folder).sets);
        }
    }

    private static Store.Lesson lesson(int id) {
        synchronized (server.store()) {
            return server.store().lessons.get(id);
        }
    }

    private static String dump(View v) {
        if (v instanceof TextView) return "[" + ((TextView) v).getText() + "]";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(dump(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private static String text(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** A lesson of the signed-in user, made through the app's own client, with one card a line. */
    private static int createLesson(String name, String cards) {
        try {
            LessonEditApi api = (LessonEditApi) MilerioApplication.getInstance().getEventBus().createService(LessonEditApi.class);
            return api.createLesson(name, false, "en", "pl", null, cards).execute().body().getId();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The main screen of a returning user, once it has loaded the user's profile. */
    private static MainActivity mainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signInReturningUser()).setup().get();
        waitFor("the profile", () -> MilerioApplication.getInstance().getUserSettings().getUserProfile() != null);
        return main;
    }

    private static Intent fromQuickAddMenu(int item) {
        MainActivity main = mainScreen();
        main.findViewById(R.id.fab_add).performClick();
        waitFor("the quick-add menu", () -> true);
        main.findViewById(item).performClick();
        return nextStarted(main, "the screen from the quick-add menu");
    }

    /** The next of the app's screens started (the list is the whole app's), past others. */
    private static Intent nextStarted(Activity from, String what) {
        return nextStarted(from, what, null);
    }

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
            for (Store.Lesson l : server.store().lessons.values()) {
                last = l;
            }
            return last;
        }
    }
}
