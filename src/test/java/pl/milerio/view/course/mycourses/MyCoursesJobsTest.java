/*
 * Covers the My courses tab in MainActivity. It tests searching and sorting the list; the row
 * buttons for studying, pinning, hiding, and deleting with undo; the motivation field; the widget
 * and free-lesson entries; and sending an unacknowledged subscription. openMain signs in, creates
 * the named courses each holding the Animals lesson, builds MainActivity and stores it in main for
 * the helpers. It waits until the list shows those courses and My lessons. names and row read only
 * the rows currently laid out in the RecyclerView, and server state is always read under the
 * store's lock. A static test purchase set on BillingClient is cleared after each test.
 */
package pl.milerio.view.course.mycourses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.milerio.AppTestBase;
import pl.milerio.R;
import backend.Store;
import pl.milerio.component.FreeLessonSwipeView;
import pl.milerio.utils.AppPreferences;
import pl.milerio.utils.MainTab;
import pl.milerio.view.main.MainFragment;
import pl.milerio.view.webview.CustomWebViewActivity;
import pl.milerio.view.widget.LearnboxWidgetService;
import pl.milerio.view.learningplan.LearningPlanActivity;
import pl.milerio.view.main.MainActivity;

/** The "My courses" tab: the list with filter and sort and the jobs started from its rows. */
@Config(qualifiers = "h1600dp")
public class MyCoursesJobsTest extends AppTestBase {

    private MainActivity main;

    private MainActivity openMain(String... courses) throws Exception {
        android.content.Intent intent = signInReturningUser();
        for (String course : courses) {
            createCourse(course, "Animals");
        }
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // My lessons is required too, so the wait still has a condition when no course names are
        // passed.
        waitFor("the courses", () -> names().contains("My lessons") && names().containsAll(Arrays.asList(courses)));
        return main;
    }

    /** The course names the list shows, top to bottom. */
    private List<String> names() {
        RecyclerView list = main.findViewById(R.id.rv_courses);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a tvName view are skipped.
            TextView name = list.getChildAt(i).findViewById(R.id.tvName);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void findsCoursesByNameAndSortsThem() throws Exception {
        openMain("Spanish verbs", "Animals and more");
        main.findViewById(R.id.miSearch).performClick();
        ((SearchView) main.findViewById(R.id.et_search)).setQuery("SPANISH", false);
        idle();
        assertEquals(Arrays.asList("Spanish verbs"), names());

        ((SearchView) main.findViewById(R.id.et_search)).setQuery("", false);
        ((Spinner) main.findViewById(R.id.spinner_sort)).setSelection(1);
        idle();
        assertEquals(Arrays.asList("Animals and more", "My lessons", "Spanish verbs"), names());
    }

    /** The list's row of the named course. */
    private View row(String name) {
        RecyclerView list = main.findViewById(R.id.rv_courses);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tvName);
            // contentEquals compares the shown CharSequence without converting it to a String
            // first.
            if (tv != null && name.contentEquals(tv.getText())) {
                return list.getChildAt(i);
            }
        }
        // The message lists the visible names, which makes a missing row easy to track down.
        throw new AssertionError("no row " + name + " in " + names());
    }

    private static Store.Folder folder(int id) {
        synchronized (server.store()) {
            return server.store().folders.get(id);
        }
    }

    @Test
    public void studyingACourseOpensItsLearningPlan() throws Exception {
        openMain("Animals course");
        tap(row("Animals course").findViewById(R.id.clAction));
        Intent plan = startedActivity(main, LearningPlanActivity.class);
        // The plan is titled after the course through the ReportNameKey extra.
        assertEquals("Animals course", plan.getStringExtra("ReportNameKey"));
    }

    /** An empty course opens the lesson editor, and the empty "My lessons" the flashcard editor. */
    @Test
    public void studyingAnEmptyCourseOpensItsEditor() throws Exception {
        Intent intent = signInReturningUser();
        // Called with no lesson name, so the course has no cards.
        createCourse("Empty course");
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor("the courses", () -> names().contains("Empty course"));
        tap(row("Empty course").findViewById(R.id.clAction));
        assertNotNull(startedActivity(main, pl.milerio.view.lesson.create.newl.NewLessonActivity.class));
        tap(row("My lessons").findViewById(R.id.clAction));
        assertNotNull(startedActivity(main, pl.milerio.view.flashcards.add.AddFlashcardActivity.class));
    }

    @Test
    public void pinsAndHidesCoursesAndUnhidesOnTap() throws Exception {
        openMain("Alpha", "Beta");
        // Ids come from the store, so the later checks can read the folder directly.
        int beta = idOf("Beta");
        Thread.sleep(2000); // a user outlasts the app's one-second HTTP cache (by the server's clock) of the list
        // Pinning moves Beta above My lessons, while unpinned Alpha stays below it.
        tap(row("Beta").findViewById(R.id.ibPin));
        waitFor("the pin stored", () -> folder(beta).pin);
        waitFor("Beta pinned on top", () -> Arrays.asList("Beta", "My lessons", "Alpha").equals(names()));
        // The same wait again before the next change to the list.
        Thread.sleep(2000);

        int alpha = idOf("Alpha");
        tap(row("Alpha").findViewById(R.id.ibHide));
        // A hidden course leaves the visible list, while its folder stays in the store with hidden
        // set.
        waitFor("Alpha hidden", () -> folder(alpha).hidden && !names().contains("Alpha"));

        View more = findText(main.findViewById(R.id.rv_courses), main.getString(R.string.my_courses_show_more));
        // The show-more label's parent is tapped as the row, which lists hidden Alpha again;
        // tapping Alpha's action button then unhides it.
        tap((View) more.getParent());
        tap(row("Alpha").findViewById(R.id.clAction));
        waitFor("Alpha shown again", () -> !folder(alpha).hidden);
    }

    @Test
    public void deletesACourseUnlessUndone() throws Exception {
        openMain("Alpha");
        int alpha = idOf("Alpha");
        tap(row("Alpha").findViewById(R.id.ibDelete));
        // The row disappears at once, and the snackbar offers an undo.
        assertFalse(names().contains("Alpha"));
        tap(main.findViewById(com.google.android.material.R.id.snackbar_action));
        waitFor("Alpha back", () -> names().contains("Alpha"));
        // Waits past the undo window, then checks that the folder with the original id still
        // exists.
        Thread.sleep(2500);
        idle();
        assertNotNull(folder(alpha));

        tap(row("Alpha").findViewById(R.id.ibDelete));
        // Without undo, the folder is really removed from the store, and then the list reloads.
        waitFor("Alpha deleted", () -> folder(alpha) == null);
        waitFor("the list reloaded", () -> !names().contains("Alpha") && names().contains("My lessons"));
    }

    @Test
    public void savesTheMotivation() throws Exception {
        openMain();
        waitFor("the motivation row", () -> main.findViewById(R.id.etMotivation) != null);
        EditText motivation = main.findViewById(R.id.etMotivation);
        motivation.requestFocus();
        motivation.setText("Holidays in Spain");
        // The accept button sends the focused field's text.
        tap(main.findViewById(R.id.ibAccept));
        waitFor("the motivation stored", () -> {
            synchronized (server.store()) {
                return "Holidays in Spain".equals(newestUser().motivation);
            }
        });
    }

    /**
     * Returns the last user in the map's iteration order, or null if there are none; callers hold
     * the store lock.
     */
    private static Store.User newestUser() {
        Store.User user = null;
        for (Store.User u : server.store().users.values()) {
            user = u;
        }
        return user;
    }

    private static int idOf(String course) {
        synchronized (server.store()) {
            // findFirst().get() throws if no folder has the given name.
            return server.store().folders.values().stream().filter(f -> course.equals(f.name)).findFirst().get().id;
        }
    }

    private MyCoursesListFragment coursesTab() {
        // The courses tab is a child fragment of MainFragment, so it is looked up in two steps,
        // each by its tag.
        return (MyCoursesListFragment) main.getSupportFragmentManager().findFragmentByTag(MainFragment.TAG)
                .getChildFragmentManager().findFragmentByTag(MainTab.COURSES.getFragmentTag());
    }

    /**
     * Enabling the widget from its entry, the widget card's "enable" (remote config, which shows the
     * card, gives the app's defaults here): the user grants the overlay permission the dialog leads to.
     */
    @Test
    public void enablingTheWidgetWalksThroughTheOverlayPermission() throws Exception {
        openMain();
        // Calls the handler directly, then confirms the dialog it shows.
        coursesTab().onEnableWidgetClicked();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        // Other activities may have been started first, so they are skipped until the
        // overlay-permission settings request appears.
        while (!Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(settings.getAction())) {
            settings = shadowOf(main).getNextStartedActivity();
        }

        // The permission is granted before the result is delivered, so any check made on return
        // sees it.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        idle();
        // Returning with the permission granted marks a sync as needed.
        assertTrue(AppPreferences.isSyncNeeded(main));
        List<String> services = new ArrayList<>();
        Intent service;
        // Collects every started service class, so the widget service counts wherever it falls in
        // the order.
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            services.add(service.getComponent().getClassName());
        }
        assertTrue(services.contains(LearnboxWidgetService.class.getName()));
        // The success toast confirms the flow ended on the granted path.
        assertEquals(main.getString(R.string.widget_dialog_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The free lesson's page from its entry, the free-lesson banner (shown by a remote config mode the
     * defaults leave off).
     */
    @Test
    public void freeLessonBannerOpensTheLessonPageForTheUser() throws Exception {
        openMain();
        // The banner is created directly, with the courses tab as its owner.
        FreeLessonSwipeView banner = new FreeLessonSwipeView(main, coursesTab());
        tap(banner.findViewById(R.id.btn_more));
        Intent page = startedActivity(main, CustomWebViewActivity.class);
        String user = pl.milerio.base.MilerioApplication.getInstance().getUserSettings().getUserEmailOrName();
        // The page URL has to end with the user's email or name, URL-encoded as UTF-8.
        assertTrue(page.getStringExtra("EXTRA_URL").endsWith(java.net.URLEncoder.encode(user, "utf-8")));

        Activity web = Robolectric.buildActivity(CustomWebViewActivity.class, page).setup().get();
        ShadowWebView webView = shadowOf((android.webkit.WebView) findWebView(web.getWindow().getDecorView()));
        // The web activity loads exactly the URL it was given.
        assertEquals(page.getStringExtra("EXTRA_URL"), webView.getLastLoadedUrl());
    }

    /**
     * Depth-first search for the first WebView in the tree; returns null when there is none.
     */
    private static View findWebView(View root) {
        if (root instanceof android.webkit.WebView) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = findWebView(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @After
    public void dropTestPurchase() {
        // Resets the static test purchase, so later tests start without one.
        BillingClient.setTestPurchase(null);
    }

    /** A paid subscription the server did not hear of is sent on the list's load, then acknowledged. */
    @Test
    public void sendsAnUnacknowledgedSubscriptionThenAcknowledgesIt() throws Exception {
        // Presets an unacknowledged subscription purchase, and the server is set up to accept its
        // order id and token.
        BillingClient.setTestPurchase(new Purchase("{\"orderId\":\"GPA.26\",\"productId\":\"item_1000_1\",\"purchaseToken\":\"tok-26\","
                + "\"purchaseTime\":1,\"acknowledged\":false}", "sig"));
        server.registerTestPurchase("GPA.26", "tok-26");
        openMain();
        // Polls the billing client until the purchase shows as acknowledged.
        waitFor("the subscription acknowledged", () -> subscriptionAcknowledged());
        synchronized (server.store()) {
            // The server must also have set the subscription flag on its last user.
            assertTrue(newestUser().subscription);
        }
    }

    /** Whether the store holds the subscription as acknowledged, as the app's next query would see it. */
    private boolean subscriptionAcknowledged() {
        // A fresh client for each poll; its update listener does nothing, because only the query
        // result matters.
        BillingClient client = BillingClient.newBuilder(main).enablePendingPurchases().setListener((result, list) -> { }).build();
        // A one-element array lets the query callback write its result back.
        boolean[] acknowledged = new boolean[1];
        client.startConnection(new com.android.billingclient.api.BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(com.android.billingclient.api.BillingResult result) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        // The purchase counts as acknowledged only when the first returned purchase says so; an
        // empty list counts as not acknowledged.
        client.queryPurchasesAsync(com.android.billingclient.api.QueryPurchasesParams.newBuilder().setProductType("subs").build(),
                (result, list) -> acknowledged[0] = !list.isEmpty() && ((Purchase) list.get(0)).isAcknowledged());
        // Idling lets the query's callback run before the value is read.
        idle();
        return acknowledged[0];
    }
}
