/*
 * Drives the Profile tab through its UI and checks both the screen and the server's store. Each
 * test signs a user in, opens the main screen on the Profile tab, and taps through it with click,
 * which runs the main looper after every tap. signInRegisteredUser creates accounts over HTTP and
 * newestUser reads them back, so every read of the store's users or images holds the store's lock.
 * Gallery and camera apps are faked by registering activities with the shadow package manager, and
 * their answers come back through receiveResult.
 */
package pl.milerio.view.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import air.biz.krokodyl.Milerio.AppEntry;
import backend.Store;
import pl.milerio.AppTestBase;
import pl.milerio.R;
import pl.milerio.view.drops.LearningDropsActivity;
import pl.milerio.view.login.LoginActivity;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.premium.PremiumActivity;
import pl.milerio.view.profile.achievements.AchievementDialogFragment;
import pl.milerio.view.splash.SplashActivity;

/** My profile with its stats and badges, and editing it, from the Profile tab. */
public class ProfileJobsTest extends AppTestBase {

    /**
     * Counts the accounts that signInRegisteredUser has registered. It is static, so it keeps
     * counting across tests in one JVM and each e-mail and user name stays unique. After a sign-in
     * it holds that account's number, which is why "renamed" + accounts gives a fresh name.
     */
    private static int accounts;

    @Test
    public void profileTabShowsGuestStatsAndBadgesAndOffersAccountPremiumAndDrops() {
        MainActivity main = openProfile(signInReturningUser());
        Store.User me = newestUser();
        assertEquals("Hi " + me.username + "!", text(main, R.id.tv_guest));
        assertEquals("0", text(main, R.id.tv_learning_days));
        assertEquals("/200", text(main, R.id.tv_created_flashcards_limit));
        RecyclerView badges = main.findViewById(R.id.rv_achievements);
        // The adapter fills in asynchronously, so the test waits for all seven badges before it
        // touches any row.
        waitFor("the badges", () -> badges.getAdapter().getItemCount() == 7);

        // A RecyclerView has no child views until it is measured and laid out, and without this
        // getChildAt(0) would return null.
        layOut(badges);
        click(badges.getChildAt(0).findViewById(R.id.ivBagde));
        // The dialog is added through a fragment transaction, so it is polled for rather than read
        // straight after the tap.
        waitFor("the badge dialog", () -> badgeDialog(main) != null);
        assertEquals("First answer", ((TextView) badgeDialog(main).getDialog().findViewById(R.id.tvTitle)).getText().toString());

        click(main.findViewById(R.id.bt_create_account));
        // Each button is checked only by the activity it starts. The account button passes a mode
        // extra, and 0 is the default, so any mode left unset fails the check.
        Intent next = started(main, SplashActivity.class.getName());
        assertEquals(2, next.getIntExtra("PARAM_EXTRA_MODE", 0));
        click(main.findViewById(R.id.bt_7_days_premium));
        started(main, PremiumActivity.class.getName());
        click(main.findViewById(R.id.cl_base));
        started(main, LearningDropsActivity.class.getName());
    }

    @Test
    public void editedNameAndGalleryAvatarAreSavedAndTheAvatarRemoved() throws Exception {
        MainActivity main = openProfile(signInRegisteredUser());
        Store.User me = newestUser();
        click(main.findViewById(R.id.ib_edit_profile));
        ((EditText) main.findViewById(R.id.et_username)).setText("renamed" + accounts);

        click(main.findViewById(R.id.iv_user_image));
        // The permission is granted before the gallery option is tapped, so the app goes straight
        // to the picker and no permission request is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // This filter matches a pick intent on content URIs, the form the app sends, so the picker
        // intent resolves to the registered activity.
        IntentFilter pick = new IntentFilter(Intent.ACTION_PICK);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addDataScheme("content");
        ComponentName gallery = new ComponentName("org.example.gallery", "org.example.gallery.Pick");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gallery, pick);
        click(main.findViewById(R.id.tv_select_from_gallery));
        Intent picker = started(main, Intent.ACTION_PICK);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picker.getData());
        // The gallery answers with a file URI to the one-pixel PNG, standing in for the picture
        // the user chose.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));

        // A user edits for longer than the app's one-second HTTP cache of the profile it reloads after saving.
        Thread.sleep(1100);
        click(main.findViewById(R.id.ib_accept));
        waitFor("the saved profile", () -> "Your profile has been saved".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.store()) {
            assertEquals("renamed" + accounts, me.username);
            // The stored image key is the last path segment of the user's image URL, so for
            // ".../a1.png" the lookup is "a1.png".
            assertNotNull(server.store().images.get(me.image.substring(me.image.lastIndexOf('/') + 1)));
        }
        // The field shows the new name after the profile is reloaded from the server.
        assertEquals("renamed" + accounts, text(main, R.id.et_username));

        click(main.findViewById(R.id.ib_edit_profile));
        click(main.findViewById(R.id.iv_user_image));
        click(main.findViewById(R.id.tv_remove));
        // The count is taken before accepting, so the wait below reacts to any new toast whatever
        // its text.
        int toasts = ShadowToast.shownToastCount();
        click(main.findViewById(R.id.ib_accept));
        waitFor("the profile without a picture", () -> ShadowToast.shownToastCount() > toasts);
        synchronized (server.store()) {
            // After the picture is removed and the profile saved, the user's image field on the
            // server is null.
            assertNull(me.image);
        }
    }

    @Test
    public void emptyOrTakenNameIsRefusedAndTheOldOneKept() throws Exception {
        MainActivity main = openProfile(signInRegisteredUser());
        Store.User me = newestUser();
        String name = me.username;
        click(main.findViewById(R.id.ib_edit_profile));
        EditText username = main.findViewById(R.id.et_username);
        username.setText("");
        click(main.findViewById(R.id.ib_accept));
        // An empty name is refused on the device. The error sits on the field, and the accept
        // button stays visible, so the screen stays in edit mode.
        assertEquals("This user name is already taken", username.getError().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ib_accept).getVisibility());

        // The server refuses this name. The test checks its toast, then that the field is back to
        // the old name and the server still holds that name.
        username.setText("teacher");
        int toasts = ShadowToast.shownToastCount();
        click(main.findViewById(R.id.ib_accept));
        waitFor("the server's answer", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("This username is already taken.", ShadowToast.getTextOfLatestToast());
        assertEquals(name, username.getText().toString());
        synchronized (server.store()) {
            assertEquals(name, me.username);
        }
    }

    @Test
    public void cameraWaitsForItsPermissionThenItsPhotoBecomesTheAvatar() throws Exception {
        MainActivity main = openProfile(signInRegisteredUser());
        Store.User me = newestUser();
        // The main screen asks for notifications first, and that request must be answered before
        // the camera request can be found. A result of 0 means granted, and -1 means denied.
        answerPermissionRequest(main, Manifest.permission.POST_NOTIFICATIONS, 0);
        click(main.findViewById(R.id.ib_edit_profile));
        click(main.findViewById(R.id.iv_user_image));
        click(main.findViewById(R.id.tv_select_from_camera));
        answerPermissionRequest(main, Manifest.permission.CAMERA, -1);
        assertEquals("Camera permission denied", ShadowToast.getTextOfLatestToast());

        // With camera permission granted, the second tap goes straight to the capture intent and
        // no second request is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ComponentName camera = new ComponentName("org.example.camera", "org.example.camera.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
        click(main.findViewById(R.id.iv_user_image));
        click(main.findViewById(R.id.tv_select_from_camera));
        Intent shot = started(main, MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture intent carries a content URI from the app's file provider. The test writes
        // into that provider's cache "images" folder under the URI's last segment.
        assertEquals("pl.milerio.fileprovider", output.getAuthority());
        // the camera app writes its photo into the file the app shares under that address
        File taken = new File(new File(main.getCacheDir(), "images"), output.getLastPathSegment());
        Files.copy(photo().toPath(), taken.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The capture result carries no data, because the photo is already in the output file that
        // the app reads.
        shadowOf(main).receiveResult(shot, Activity.RESULT_OK, null);
        click(main.findViewById(R.id.ib_accept));
        waitFor("the saved profile", () -> "Your profile has been saved".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.store()) {
            assertNotNull(server.store().images.get(me.image.substring(me.image.lastIndexOf('/') + 1)));
        }
    }

    @Test
    public void cameraAndGalleryRefusedOnceAreAskedForAgain() throws Exception {
        MainActivity main = openProfile(signInRegisteredUser());
        // the host asks one set at a time, so the main screen's own request is answered first
        answerPermissionRequest(main, Manifest.permission.POST_NOTIFICATIONS, 0);
        click(main.findViewById(R.id.ib_edit_profile));
        // after a first refusal the system asks the app to explain before it asks again
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, true);

        click(main.findViewById(R.id.iv_user_image));
        click(main.findViewById(R.id.tv_select_from_camera));
        answerPermissionRequest(main, Manifest.permission.CAMERA, -1);
        click(main.findViewById(R.id.iv_user_image));
        click(main.findViewById(R.id.tv_select_from_gallery));
        answerPermissionRequest(main, Manifest.permission.READ_MEDIA_IMAGES, -1);
    }

    /** Finds the request for that one permission among what the screen started, and answers it as the user does. */
    private static void answerPermissionRequest(Activity activity, String permission, int result) {
        // The request is found among the started activities, and the assert requires that it names
        // exactly this one permission. The answer uses RESULT_OK with matching name and result
        // arrays, and idling the looper lets the app's permission callback run before the caller
        // checks anything.
        Intent ask = started(activity, "android.content.pm.action.REQUEST_PERMISSIONS");
        assertArrayEquals(new String[]{permission}, ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the main screen from the sign-in's intent and switches to the Profile tab. It returns
     * only after the profile content is visible, so each test starts on a loaded profile.
     */
    private static MainActivity openProfile(Intent mainIntent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        main.findViewById(R.id.menu_profile).performClick();
        waitFor("the profile", () -> main.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        return main;
    }

    /**
     * An account registered on the stand-in (with a language chosen), signed in through the
     * launcher's Log-in button and the e-mail form; returns the main screen's intent.
     */
    private static Intent signInRegisteredUser() throws Exception {
        // The pre-increment makes the first account "profile1", and the user name below reuses the
        // same counter.
        String email = "profile" + ++accounts + "@example.org";
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/users").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(("username=profile" + accounts + "&email=" + email + "&password=secret1")
                .getBytes(StandardCharsets.UTF_8));
        // Any status other than 200 fails here, before the UI is touched.
        assertEquals(200, c.getResponseCode());
        synchronized (server.store()) {
            // The level is set under the store's lock, because the server thread also uses the
            // store.
            newestUser().levels.put("en", "A1");
        }
        AppEntry entry = Robolectric.buildActivity(AppEntry.class).setup().get();
        waitFor("the launcher buttons", () -> entry.findViewById(R.id.btnLogin).isShown());
        entry.findViewById(R.id.btnLogin).performClick();
        // Each screen in the sign-in chain is built from the intent the previous screen started,
        // so the chain follows the app's own navigation.
        SplashActivity hub = Robolectric.buildActivity(SplashActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        waitFor("the sign-in hub", () -> hub.findViewById(R.id.btn_login).isShown());
        hub.findViewById(R.id.btn_login).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.et_email_username)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.btn_user_login).performClick();
        // A one-element array holds the intent, because the lambda cannot assign a local variable.
        // The wait stops at the first activity the login screen starts.
        final Intent[] next = new Intent[1];
        waitFor("the main screen", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Returns the last user the store's map yields, or null when there are none, and reads it
     * under the lock that the server's writes also use.
     */
    private static Store.User newestUser() {
        synchronized (server.store()) {
            Store.User last = null;
            for (Store.User u : server.store().users.values()) {
                last = u;
            }
            return last;
        }
    }

    /** A one-pixel PNG in the app's cache, as a gallery hands out a picture. */
    private static File photo() throws Exception {
        // Rewrites the same cache file on every call, so a picture from an earlier call is
        // replaced.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
        }
        return file;
    }

    /**
     * Searches two levels of fragments for the profile fragment and returns the badge dialog it
     * holds under the dialog's simple class name. It returns null when the dialog is not showing
     * or no profile fragment is found, so callers can poll it.
     */
    private static AchievementDialogFragment badgeDialog(MainActivity main) {
        for (androidx.fragment.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof UserProfileFragment) {
                    return (AchievementDialogFragment) f.getChildFragmentManager()
                            .findFragmentByTag(AchievementDialogFragment.class.getSimpleName());
                }
            }
        }
        return null;
    }

    private static void layOut(View view) {
        // Exact 1000 by 400 specs give the list a fixed size, whatever the test screen is, so its
        // first rows get laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 400);
    }

    /** A tap, then the main looper runs (the app's click listeners take one tap per frame). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the text of a TextView by its id, and fails with a ClassCastException when the view is
     * not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
