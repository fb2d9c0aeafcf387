/*
 * Robolectric tests that drive the flashcard editor end to end against the `server` object that
 * AppTestBase exposes. Each test signs in and seeds lessons and cards straight into
 * `server.store()` while holding its lock. It then opens the editor the way a user reaches it: the
 * main-screen button, a share intent, or the home-screen widget. After a save, it checks what the
 * store holds. Seeded ids come from one static counter, and `waitFor` blocks on asynchronous UI
 * and network work until a named condition holds. Seeding must follow `signInReturningUser`,
 * because `lessonOfNewestUser` attaches lessons to the last user the store lists.
 */
package pl.milerio.view.flashcards.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Store;
import pl.milerio.AppTestBase;
import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.view.flashcards.add.widget.AddFlashcardShortcutActivity;
import pl.milerio.view.flashcards.add.widget.AddFlashcardWidgetProvider;
import pl.milerio.view.flashcards.gallery.ImagesGalleryActivity;
import pl.milerio.view.language.list.LanguagesListActivity;
import pl.milerio.view.lesson.details.LessonTabActivity;
import pl.milerio.view.onboarding.OnboardingJobsTest;
import pl.milerio.utils.AppPreferences;
import pl.milerio.view.main.MainActivity;

public class FlashcardEditorJobsTest extends AppTestBase {

    /**
     * Static counter shared by every test and helper in this class. Each lesson and card created
     * here takes the next value, so ids never repeat within one run of the class.
     */
    private static int nextId = 710000;

    /** A lesson of the newest user (the signed-in one). */
    private static Store.Lesson lessonOfNewestUser(String name, String qLang, String aLang) {
        // All reads and writes of the store hold its monitor, so they do not interleave with the
        // app's requests reaching the server on other threads.
        synchronized (server.store()) {
            // The loop keeps the last user the users map yields, which makes the new lesson's
            // owner the account signed in last. If no user exists, `user` stays null and `user.id`
            // throws a NullPointerException, so a sign-in must come first.
            Store.User user = null;
            for (Store.User u : server.store().users.values()) {
                user = u;
            }
            Store.Lesson l = new Store.Lesson();
            l.id = nextId++;
            l.owner = user.id;
            l.name = name;
            l.qLang = qLang;
            l.aLang = aLang;
            server.store().lessons.put(l.id, l);
            return l;
        }
    }

    /**
     * Searches the lesson's card ids in order and returns the first card whose `qText` equals
     * `question`, or null when none matches. Because `question.equals` is the receiver, a card
     * with a null question simply does not match.
     */
    private static Store.Card cardIn(Store.Lesson lesson, String question) {
        synchronized (server.store()) {
            for (Long id : lesson.cards) {
                if (question.equals(server.store().cards.get(id).qText)) {
                    return server.store().cards.get(id);
                }
            }
            return null;
        }
    }

    /** Clicks a view of the main screen and returns the screen it opens; the main screen is then closed. */
    private static Intent fromMainScreen(Intent mainIntent, int viewId) {
        // `setup()` takes MainActivity through create, start and resume, so its views exist before
        // the click. If the click starts nothing, `next` is null.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
        main.get().findViewById(viewId).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        // Advances the main looper's clock by a second, so work the click posted with a delay runs
        // before the main screen is torn down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Destroying the main screen releases it, so it does not linger into the next test. Only
        // the captured intent survives this method.
        main.pause().stop().destroy();
        return next;
    }

    /** A public lesson nobody owns: what the stand-in's translations, examples and images draw on. */
    private static void libraryCard(String q, String a, String qExample, String aExample, String qImage) {
        synchronized (server.store()) {
            Store.Lesson l = new Store.Lesson();
            l.id = nextId++;
            l.name = "Library";
            l.qLang = "en";
            l.aLang = "pl";
            server.store().lessons.put(l.id, l);
            Store.Card c = new Store.Card();
            c.id = nextId++;
            c.lesson = l.id;
            c.qText = q;
            c.aText = a;
            c.qExample = qExample;
            c.aExample = aExample;
            c.qImage = qImage;
            server.store().cards.put(c.id, c);
            // The card must be both in the global cards map and in the lesson's id list, because
            // lookups such as `cardIn` walk the lesson's list.
            l.cards.add(c.id);
        }
    }

    /** The editor's auto-fill settings (translation, examples, image search), on as a user sets them. */
    private static void autoFillOn() {
        // Writes true under the three keys named by these string resources. `apply()` makes the
        // values visible in memory at once, so the editor opened next reads them even though the
        // disk write is asynchronous.
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences.getPrefs(context).edit()
                .putBoolean(context.getString(R.string.pkey_check_answers), true)
                .putBoolean(context.getString(R.string.pkey_answer_reveal), true)
                .putBoolean(context.getString(R.string.pkey_weekly_report), true)
                .apply();
    }

    private static String text(Activity activity, int id) {
        // Throws a ClassCastException if the id belongs to a view that is not a TextView, and a
        // NullPointerException if the activity has no such view.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void addsFlashcardWithTranslationExampleAndImageFromMainScreen() {
        // The sign-in must come first, because `lessonOfNewestUser` needs a user to own the
        // lesson. The returned intent is the one that opens the main screen as that user.
        Intent mainIntent = signInReturningUser();
        Store.Lesson lesson = lessonOfNewestUser("Animals", "en", "pl");
        libraryCard("horse", "koń", "The horse runs.", "Koń biegnie.", "course-1.png");
        autoFillOn();
        // The quick-add button on the main screen is expected to launch AddFlashcardActivity,
        // checked by class name on the captured intent.
        Intent next = fromMainScreen(mainIntent, R.id.fab_add_flashcard);
        assertEquals(AddFlashcardActivity.class.getName(), next.getComponent().getClassName());
        AddFlashcardActivity editor = Robolectric.buildActivity(AddFlashcardActivity.class, next).setup().get();
        // The lesson spinner fills asynchronously from the server. More than one entry means at
        // least one entry beyond the first has arrived.
        waitFor("the lessons", () -> ((Spinner) editor.findViewById(R.id.spinner_lessons)).getCount() > 1);

        ((EditText) editor.findViewById(R.id.et_flashcard_question)).setText("horse");
        // Typing posts delayed work. Advancing the fake clock by 600 ms lets anything scheduled
        // within that window run before the look-ups are awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The answer "koń" can only come from the Library card seeded above, since this test never
        // types an answer.
        waitFor("the translation", () -> text(editor, R.id.et_flashcard_answer).equals("koń"));
        waitFor("the example", () -> text(editor, R.id.et_flashcard_question_example).equals("The horse runs."));
        assertEquals("Koń biegnie.", text(editor, R.id.et_flashcard_answer_example));
        // The photo hint becomes GONE once an image is set on the card.
        waitFor("the image", () -> editor.findViewById(R.id.tv_fragment_flashcard_add_photo).getVisibility() == View.GONE);

        editor.findViewById(R.id.btn_fragment_flashcard_save).performClick();
        waitFor("the card on the stand-in", () -> cardIn(lesson, "horse") != null);
        Store.Card card = cardIn(lesson, "horse");
        assertEquals("koń", card.aText);
        assertEquals("The horse runs.", card.qExample);
        // The assertion message carries the stored path, so a failure shows what was saved. Only
        // the suffix is compared, because the stored value may carry a prefix before the file
        // name.
        assertTrue(card.qImage, card.qImage.endsWith("course-1.png"));
    }

    /** The editor opened from the main screen's quick-add button, once its lesson list has come. */
    private static AddFlashcardActivity openEditor(Intent mainIntent) {
        // Same path as the first test: the main screen's quick-add button, then a wait until the
        // lesson spinner holds more than one entry. The returned editor is resumed and ready for
        // input.
        AddFlashcardActivity editor = Robolectric.buildActivity(AddFlashcardActivity.class,
                fromMainScreen(mainIntent, R.id.fab_add_flashcard)).setup().get();
        waitFor("the lessons", () -> ((Spinner) editor.findViewById(R.id.spinner_lessons)).getCount() > 1);
        return editor;
    }

    /** A card saved with no lesson chosen goes into a new, unnamed lesson, which opens asking for its name. */
    @Test
    public void savesACardWithNoLessonChosenIntoANewLesson() {
        // No lesson is seeded for this user, and the spinner is not awaited, so the save happens
        // with nothing chosen.
        AddFlashcardActivity editor = Robolectric.buildActivity(AddFlashcardActivity.class,
                fromMainScreen(signInReturningUser(), R.id.fab_add_flashcard)).setup().get();
        ((EditText) editor.findViewById(R.id.et_flashcard_question)).setText("sun");
        ((EditText) editor.findViewById(R.id.et_flashcard_answer)).setText("słońce");
        editor.findViewById(R.id.btn_fragment_flashcard_save).performClick();
        // A one-element array gives the lambda a slot it can write, since a captured local must be
        // effectively final.
        Intent[] next = new Intent[1];
        waitFor("the new lesson", () -> (next[0] = startedActivity(editor, LessonTabActivity.class)) != null);
        assertTrue(next[0].getBooleanExtra("PARAM_ASK_FOR_NAMING_LESSON", false));
        // If the intent lacks LESSON_ID, the default 0 is looked up, `lesson` is null, and the
        // next assertion fails with a NullPointerException.
        Store.Lesson lesson = server.store().lessons.get(next[0].getIntExtra("LESSON_ID", 0));
        assertEquals("", lesson.name);
        assertEquals("słońce", cardIn(lesson, "sun").aText);
    }

    @Test
    public void refusesAnEmptyAnswerAndAFreeAccountOverTheLimit() throws InterruptedException {
        Intent mainIntent = signInReturningUser();
        Store.Lesson lesson = lessonOfNewestUser("Animals", "en", "pl");
        AddFlashcardActivity editor = openEditor(mainIntent);
        ((EditText) editor.findViewById(R.id.et_flashcard_question)).setText("owl");
        // First save, with only a question typed: the answer field must carry the required-field
        // error while the question field carries none.
        editor.findViewById(R.id.btn_fragment_flashcard_save).performClick();
        assertEquals(editor.getString(R.string.textErrorFieldRequired),
                String.valueOf(((EditText) editor.findViewById(R.id.et_flashcard_answer)).getError()));
        assertNull(((EditText) editor.findViewById(R.id.et_flashcard_question)).getError());

        // The filler cards go into another lesson of the same user. There are exactly
        // `Store.FLASHCARDS_LIMIT` of them, and they are all blank because only id and lesson are
        // set.
        Store.Lesson full = lessonOfNewestUser("Full", "de", "it");
        synchronized (server.store()) {
            for (int i = 0; i < Store.FLASHCARDS_LIMIT; i++) {
                Store.Card c = new Store.Card();
                c.id = nextId++;
                c.lesson = full.id;
                server.store().cards.put(c.id, c);
                full.cards.add(c.id);
            }
        }
        ((EditText) editor.findViewById(R.id.et_flashcard_answer)).setText("sowa");
        // Two seconds of looper time let queued UI work run. The wall-clock sleep of just over a
        // second then lets time pass outside the fake clock, matching the one-second margin
        // QuizJobsTest uses for the app's HTTP cache.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(1100);
        editor.findViewById(R.id.btn_fragment_flashcard_save).performClick();
        waitFor("the premium prompt", () -> editor.getSupportFragmentManager().findFragmentByTag("no_premium_dialog") != null);
        // Refusal means nothing was written: the card "owl" must be absent from the lesson chosen
        // in the editor.
        assertNull(cardIn(lesson, "owl"));
    }

    /** The premium check: an answer language the server marks unavailable is refused. */
    @Test
    public void refusesALanguageTheServerMarksUnavailable() {
        // German is marked unavailable for this test only. The finally block restores it even when
        // an assertion fails, so later tests see every language available again.
        server.setLanguageAvailable("de", false);
        try {
            Intent mainIntent = signInReturningUser();
            lessonOfNewestUser("Animals", "en", "pl");
            AddFlashcardActivity editor = openEditor(mainIntent);
            editor.findViewById(R.id.flAnswerFlag).performClick();
            // Tapping the answer flag starts the language picker for a result. The same request
            // intent is used to build the picker and later to deliver its result back.
            ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
            LanguagesListActivity list = Robolectric.buildActivity(LanguagesListActivity.class, picker.intent).setup().get();
            tap(OnboardingJobsTest.row(list.findViewById(R.id.rvLanguages), "German"));
            // `receiveResult` passes the picker's result code and data to the editor's result
            // handling, as the framework would on return.
            shadowOf(editor).receiveResult(picker.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
            waitFor("the refusal", () -> editor.getString(R.string.flashcard_wrong_language).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.setLanguageAvailable("de", true);
        }
    }

    @Test
    public void staysOnTheFormAfterSavingWhenTheSwitchIsOn() {
        Intent mainIntent = signInReturningUser();
        Store.Lesson lesson = lessonOfNewestUser("Animals", "en", "pl");
        AddFlashcardActivity editor = openEditor(mainIntent);
        assertEquals(editor.getString(R.string.flashcard_stay_on_screen), text(editor, R.id.tv_fragment_flashcard_stay_on_screen));
        // Toggles the stay-on-screen switch from its initial state before saving.
        editor.findViewById(R.id.switch_fragment_stay_on_screen).performClick();
        ((EditText) editor.findViewById(R.id.et_flashcard_question)).setText("owl");
        ((EditText) editor.findViewById(R.id.et_flashcard_answer)).setText("sowa");
        editor.findViewById(R.id.btn_fragment_flashcard_save).performClick();
        waitFor("the card on the stand-in and the editor closed", () -> cardIn(lesson, "owl") != null && editor.isFinishing());
        // "Staying on the form" shows here as the editor finishing and starting a fresh
        // AddFlashcardActivity.
        assertEquals(AddFlashcardActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addsSharedTextAsTheAnswerInItsLanguage() {
        signInReturningUser();
        lessonOfNewestUser("Animals", "en", "pl");
        // An explicit class makes this share intent open the editor directly, without resolving a
        // chooser. The shared text arrives through EXTRA_TEXT with the type text/plain.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "kot")
                .setClass(RuntimeEnvironment.getApplication(), AddFlashcardActivity.class);
        AddFlashcardActivity editor = Robolectric.buildActivity(AddFlashcardActivity.class, share).setup().get();
        waitFor("the form", () -> editor.findViewById(R.id.et_flashcard_answer) != null);
        // Shared text fills the answer field, and the question is left empty.
        assertEquals("kot", text(editor, R.id.et_flashcard_answer));
        assertEquals("", text(editor, R.id.et_flashcard_question));
    }

    @Test
    public void sharedTextNeedsASignedInUser() {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "kot")
                .setClass(RuntimeEnvironment.getApplication(), AddFlashcardActivity.class);
        // With no one signed in, the editor finishes during `setup()` and shows the
        // user_not_logged_in toast.
        ActivityController<AddFlashcardActivity> editor = Robolectric.buildActivity(AddFlashcardActivity.class, share).setup();
        assertTrue(editor.get().isFinishing());
        assertEquals(editor.get().getString(R.string.user_not_logged_in), ShadowToast.getTextOfLatestToast());
        // The lifecycle is finished by hand so the activity is destroyed within this test.
        editor.pause().stop().destroy();
    }

    /**
     * Robolectric records activities started through a context, but a task stack goes through the
     * system's task manager, where they are lost; here the stack starts them from its context.
     */
    @Implements(TaskStackBuilder.class)
    public static class TaskStackStartsFromItsContext {
        /**
         * Robolectric injects the TaskStackBuilder being shadowed, so the replacement method can
         * read that builder's intents and context.
         */
        @RealObject
        private TaskStackBuilder stack;

        @Implementation
        protected void startActivities(Bundle options) {
            // Reads the builder's private `mSourceContext` field by reflection, so this depends on
            // the platform keeping that field name. Starting the intents from that context lets
            // Robolectric record them as started activities.
            Context context = ReflectionHelpers.getField(stack, "mSourceContext");
            context.startActivities(stack.getIntents(), options);
        }
    }

    @Test
    @Config(shadows = TaskStackStartsFromItsContext.class)
    public void homeScreenWidgetOpensTheEditorOnceACourseIsChosen() {
        Context context = RuntimeEnvironment.getApplication();
        signInReturningUser();
        // The shadow AppWidgetManager creates a widget instance bound to
        // AddFlashcardWidgetProvider and inflates `widget_add_flashcard` for it. `getViewFor`
        // returns that inflated view, so its button can be clicked like a normal view.
        int widget = shadowOf(AppWidgetManager.getInstance(context)).createWidget(AddFlashcardWidgetProvider.class, R.layout.widget_add_flashcard);
        View widgetView = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widget);
        widgetView.findViewById(R.id.add_flashcard_widget).performClick();
        // The widget click goes out through the application. The activity it starts is read from
        // the application's shadow, not from an activity's.
        Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddFlashcardShortcutActivity.class.getName(), shortcut.getComponent().getClassName());

        // The first launch has no last-used course, so it only shows the `label_empty_course`
        // toast. Idling the looper lets that toast be posted before it is read.
        Robolectric.buildActivity(AddFlashcardShortcutActivity.class, shortcut).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.label_empty_course), ShadowToast.getTextOfLatestToast());

        // A course is chosen once the user has made a lesson in it.
        FolderModel course = new FolderModel();
        course.setId(1);
        MilerioApplication.getInstance().getUserSettings().setLastUsedFolder(course);
        AddFlashcardShortcutActivity launcher = Robolectric.buildActivity(AddFlashcardShortcutActivity.class, shortcut).setup().get();
        Intent editor = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AddFlashcardActivity.class.getName(), editor.getComponent().getClassName());
        // The extra tells the editor it was opened from the shortcut, and it defaults to false
        // when absent.
        assertTrue(editor.getBooleanExtra("PARAM_IS_FROM_SHORTCUT", false));
    }

    @Test
    public void picksAnImageFromTheWebGallery() {
        Intent mainIntent = signInReturningUser();
        Store.Lesson lesson = lessonOfNewestUser("Animals", "en", "pl");
        // Example texts are null, so only the image of this Library card matters to the gallery.
        libraryCard("fox", "lis", null, null, "course-1.png");
        AddFlashcardActivity editor = openEditor(mainIntent);
        ((EditText) editor.findViewById(R.id.et_flashcard_question)).setText("fox");
        ((EditText) editor.findViewById(R.id.et_flashcard_answer)).setText("lis");
        editor.findViewById(R.id.ib_database_gallery).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ImagesGalleryActivity.class.getName(), request.intent.getComponent().getClassName());

        ImagesGalleryActivity gallery = Robolectric.buildActivity(ImagesGalleryActivity.class, request.intent).setup().get();
        RecyclerView images = gallery.findViewById(R.id.rv_fragment_images_gallery_images);
        // Both counts are needed: adapter items mean the data arrived, and child views mean the
        // RecyclerView has laid them out, so `getChildAt(0)` is not null.
        waitFor("the images", () -> images.getAdapter().getItemCount() > 0 && images.getChildCount() > 0);
        // The first laid-out image is expected to be the Library card's, and clicking it must
        // finish the gallery with that image's address.
        images.getChildAt(0).performClick();
        assertTrue(gallery.isFinishing());
        Intent picked = shadowOf(gallery).getResultIntent();
        assertTrue(picked.getStringExtra("IMAGE_URL").endsWith("course-1.png"));

        // Passes the gallery's RESULT_OK and data to the editor, as the framework would on return.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, picked);
        editor.findViewById(R.id.btn_fragment_flashcard_save).performClick();
        waitFor("the card on the stand-in", () -> cardIn(lesson, "fox") != null);
        assertTrue(cardIn(lesson, "fox").qImage.endsWith("course-1.png"));
    }

    /** Clicks the entry of the popup menu shown last (its list sits in the newest window). */
    private static void clickPopupItem(String title) {
        // Reads the framework's WindowManagerGlobal singleton by reflection. Its `mViews` list
        // holds the root view of every window added, in order, so the last entry is the window
        // opened most recently, here the popup.
        Object windows = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
                FlashcardEditorJobsTest.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> roots = ReflectionHelpers.getField(windows, "mViews");
        // `listIn` returns null when that window holds no ListView, and the loop then throws a
        // NullPointerException.
        ListView list = listIn(roots.get(roots.size() - 1));
        for (int i = 0; i < list.getCount(); i++) {
            if (title.equals(((MenuItem) list.getItemAtPosition(i)).getTitle().toString())) {
                // Clicks at position i with a null view and i as the row id, so the menu's
                // item-click listener runs as on a tap. An unknown title falls through to the
                // AssertionError below.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no popup entry " + title);
    }

    /**
     * Depth-first search in pre-order that returns the first ListView at or under `view`, or null
     * when there is none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The loop condition checks for a ViewGroup before each cast, so a leaf view other than a
        // ListView ends the search at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void takesTheCardsPictureWithTheCameraApp() throws Exception {
        Intent mainIntent = signInReturningUser();
        Store.Lesson lesson = lessonOfNewestUser("Animals", "en", "pl");
        // Granting CAMERA before the click means no runtime permission request stands between the
        // popup entry and the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AddFlashcardActivity editor = openEditor(mainIntent);
        ((EditText) editor.findViewById(R.id.et_flashcard_question)).setText("bee");
        ((EditText) editor.findViewById(R.id.et_flashcard_answer)).setText("pszczoła");
        editor.findViewById(R.id.iv_flashcard_image).performClick();
        // Idling lets the image click's popup show before its window is searched.
        shadowOf(Looper.getMainLooper()).idle();
        clickPopupItem(editor.getString(R.string.menu_photo_take));
        ShadowActivity.IntentForResult shot = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());

        // the camera app writes its photo into the file the app shares under that address
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes to the same place the app shares: the cache's `images` folder under the
        // URI's last path segment.
        File taken = new File(new File(editor.getCacheDir(), "images"), output.getLastPathSegment());
        // Fixed base64 bytes, decoded and written where the camera app would leave its photo.
        Files.write(taken.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
        // Null data is passed because the capture result lives in the file, not in the intent.
        shadowOf(editor).receiveResult(shot.intent, Activity.RESULT_OK, null);
        editor.findViewById(R.id.btn_fragment_flashcard_save).performClick();
        waitFor("the card on the stand-in", () -> cardIn(lesson, "bee") != null);
        String image = cardIn(lesson, "bee").qImage;
        synchronized (server.store()) {
            // The stored image path ends in the key under which the server keeps the uploaded
            // bytes. The text after the last '/' must be present in `images`.
            assertTrue(image, server.store().images.containsKey(image.substring(image.lastIndexOf('/') + 1)));
        }
    }
}
