/*
 * Drives the app's store screens under Robolectric as a signed-in returning user: the Pro tab's
 * course list, a course's detail and lessons, the premium plans, checkout, the 7-day offer, the
 * rewarded-ad unlock and course picking. Each step clicks a view, pops the Intent that click
 * started from the current activity's shadow, and builds the next activity from it. The helpers
 * chain: openCheckout goes through openPremium, and both openPremium and openCourseDetail start
 * from openProTab, so each later screen depends on the earlier ones having loaded. Results are
 * checked on screen (toasts, texts, finishing) and in the server's store, which is only read or
 * written under that store's own lock.
 */
package pl.milerio.view.course.professional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import air.biz.krokodyl.Milerio.AppEntry;
import android.os.Looper;
import pl.milerio.base.MilerioApplication;
import pl.milerio.view.course.professional.selectcourses.SelectCoursesActivity;
import pl.milerio.view.promo.SubscriptionOfferActivity;
import pl.milerio.view.promo.UnlockProActivity;

import backend.Store;
import pl.milerio.AppTestBase;
import pl.milerio.R;
import pl.milerio.view.course.professional.detail.ProfessionalCourseDetailActivity;
import pl.milerio.view.course.professional.lessons.LessonsActivity;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.megapacks.detail.PriceItemView;
import pl.milerio.view.premium.BuyPremiumSuccessfulActivity;
import pl.milerio.view.premium.PremiumActivity;
import pl.milerio.view.purchase.PurchaseActivity;

/** The store jobs as a returning user reaches them from the main screen. */
public class StoreJobsTest extends AppTestBase {

    /**
     * Runs after every test so a purchase or reward set by one test never carries into the next;
     * both are set through static calls, so without this reset the unpaid tests would see a paid
     * purchase left over from an earlier one.
     */
    @After
    public void dropTestPurchaseAndReward() {
        BillingClient.setTestPurchase(null);
        RewardedAd.setTestReward(null);
    }

    /** The Pro tab lists the catalogue; a course row opens the course's detail. */
    @Test
    public void proTabListsCoursesAndOpensOne() {
        MainActivity main = openProTab();
        Intent detail = clickText(main, main.findViewById(R.id.mega_packi), "English for beginners");
        assertEquals(ProfessionalCourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default 0 in getIntExtra means a missing course id fails this check rather than
        // passing it.
        assertEquals(1, detail.getIntExtra("EXTRA_COURSE_ID", 0));
    }

    /** The course's detail shows the course, and "see content" previews its lessons. */
    @Test
    public void courseDetailPreviewsLessons() {
        Activity detail = openCourseDetail();
        assertEquals("English for beginners", text(detail, R.id.tv_course_name));
        detail.findViewById(R.id.bt_see_content).performClick();
        // The lessons screen is built from the Intent the detail screen started, so it gets
        // whatever course extras the detail put there.
        Activity lessons = Robolectric.buildActivity(LessonsActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView list = lessons.findViewById(R.id.rvCourses);
        // Lessons load asynchronously, so the text search only runs once the adapter holds exactly
        // three items.
        waitFor("the lessons", () -> list.getAdapter().getItemCount() == 3);
        assertNotNull(shownText(list, "Travel"));
    }

    /** "Try" joins a paid course as a trial, its paid lessons stay locked; "get access" goes to checkout. */
    @Test
    public void tryJoinsTrialAndKeepsPaidLessonsLockedWhileGetAccessGoesToCheckout() {
        Activity detail = openCourseDetail();
        Store.User user = newestUser();
        detail.findViewById(R.id.bt_try).performClick();
        // Tapping try must create a folder that the user owns for course 1; the wait polls the
        // server's store until it shows up.
        waitFor("the trial folder", () -> courseFolder(user) != null);
        waitFor("the premium notice", () -> detail.getString(R.string.premium_required_course).equals(ShadowToast.getTextOfLatestToast()));
        // The trial must not add course 1 to the user's courses, which is what keeps its paid
        // lessons locked.
        assertFalse(user.courses.contains(1));
        // Get access is only tapped once the latest dialog has closed, that is, after the course
        // finished reloading.
        waitFor("the course reloaded", () -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        detail.findViewById(R.id.bt_get_access).performClick();
        assertEquals(PurchaseActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** The Pro tab's premium row opens the plans; "get access" goes to checkout. */
    @Test
    public void premiumPlansLeadToCheckout() {
        Activity premium = openPremium();
        premium.findViewById(R.id.bt_get_access).performClick();
        Intent checkout = shadowOf(premium).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), checkout.getComponent().getClassName());
    }

    /** A subscription bought without paying ends unpaid; premium stays off. */
    @Test
    public void unpaidCheckoutGrantsNothing() {
        Activity checkout = openCheckout();
        checkout.findViewById(R.id.tv_purchase).performClick();
        // Idling the main looper runs everything the purchase click posted; with no test purchase
        // set, the checkout must still be open afterwards.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(checkout.isFinishing());
        // premiumTo must still be 0, so nothing extended the user's premium.
        assertEquals(0, newestUser().premiumTo);
    }

    /** A test's own paid purchase runs the app's verification and shows the success screen. */
    @Test
    public void paidSubscriptionIsVerifiedAndShowsSuccess() throws Exception {
        // The orderId and purchaseToken here must match the pair registered with the server just
        // below; the unverified test omits that registration and is refused.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"item_1000_1\",\"purchaseToken\":\"tok-1\",\"purchaseTime\":1}", "sig");
        BillingClient.setTestPurchase(purchase);
        server.registerTestPurchase("GPA.1", "tok-1");
        Activity checkout = openCheckout();
        checkout.findViewById(R.id.tv_purchase).performClick();
        // A one-element array lets the lambda keep the Intent it polled, since a lambda can only
        // capture effectively final locals.
        final Intent[] next = new Intent[1];
        // Each getNextStartedActivity call pops one Intent, so an Intent without a component is
        // consumed and polling continues until one naming a screen arrives.
        waitFor("the success screen", () -> (next[0] = shadowOf(checkout).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        assertEquals(BuyPremiumSuccessfulActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(newestUser().subscription);
        Activity success = Robolectric.buildActivity(BuyPremiumSuccessfulActivity.class, next[0]).setup().get();
        // The success screen fills its title from the user's name asynchronously, so the test
        // waits for a non-empty text.
        waitFor("the user's name", () -> text(success, R.id.tv_title_1).length() > 0);
    }

    /** A course's checkout offers its one-time payment; a test's own paid purchase of it grants the course. */
    @Test
    public void courseBoughtOnceWithAPaidPurchaseIsGranted() throws Exception {
        // A different productId from the subscription tests, bought as the course's one-time item;
        // its order and token are registered with the server so verification passes.
        BillingClient.setTestPurchase(new Purchase("{\"orderId\":\"GPA.58\",\"productId\":\"item_2001_11\",\"purchaseToken\":\"tok-58\",\"purchaseTime\":1}", "sig"));
        server.registerTestPurchase("GPA.58", "tok-58");
        Activity detail = openCourseDetail();
        detail.findViewById(R.id.bt_get_access).performClick();
        Activity checkout = Robolectric.buildActivity(PurchaseActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ViewGroup prices = checkout.findViewById(R.id.ll_prices);
        // The one-time payment is the last child of the price list, a PriceItemView; until that
        // child is in place it cannot be picked.
        waitFor("the one-time item", () -> prices.getChildAt(prices.getChildCount() - 1) instanceof PriceItemView);
        prices.getChildAt(prices.getChildCount() - 1).performClick();
        checkout.findViewById(R.id.tv_purchase).performClick();
        // Granting adds course id 1 to the user's courses on the server, and the checkout closes
        // only after that.
        waitFor("the course granted", () -> newestUser().courses.contains(1));
        waitFor("the checkout closed", checkout::isFinishing);
    }

    /** The 7-day offer opened by a notification's screen extra ends unpaid; closing counts a refusal. */
    @Test
    public void subscriptionOfferEndsUnpaidAndCloses() {
        signInReturningUser();
        // The screen extra is the one a notification's Intent carries; AppEntry must open the
        // 7-day offer from it.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AppEntry.class).putExtra("screen", "Subscription_7_days");
        AppEntry entry = Robolectric.buildActivity(AppEntry.class, start).setup().get();
        final Intent[] offerIntent = new Intent[1];
        waitFor("the offer", () -> (offerIntent[0] = startedActivity(entry, SubscriptionOfferActivity.class)) != null);
        Activity offer = Robolectric.buildActivity(SubscriptionOfferActivity.class, offerIntent[0]).setup().get();
        // Buy is only tapped once the offer shows its price.
        waitFor("the offer's price", () -> text(offer, R.id.tvInfo).contains("$9.99"));
        offer.findViewById(R.id.btBuy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a test purchase the buy ends unpaid: the offer stays open and premiumTo stays 0.
        assertFalse(offer.isFinishing());
        assertEquals(0, newestUser().premiumTo);
        offer.findViewById(R.id.btClose).performClick();
        assertTrue(offer.isFinishing());
        // One close must count exactly one refusal in the user settings.
        assertEquals(1, MilerioApplication.getInstance().getUserSettings().getSubscriptionOfferRejectionsCount());
    }

    /** The watched ad closes without a reward, so Pro stays locked; only a granted reward unlocks it. */
    @Test
    public void unlockProOnlyWithAGrantedReward() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signInReturningUser()).setup().get();
        Activity unlock = Robolectric.buildActivity(UnlockProActivity.class, new UnlockProActivity.UnlockProIntentBuilder(main)).setup().get();
        View watch = unlock.findViewById(R.id.btUnlock);
        tap(watch);
        // The wait ends either when the watch button shows again, meaning the ad closed without a
        // reward, or when the screen finishes; the next assertion tells which happened.
        waitFor("the ad closed", () -> watch.getVisibility() == View.VISIBLE || unlock.isFinishing());
        assertFalse(unlock.isFinishing());
        // An empty anonymous RewardItem is enough here: only that a reward is present matters, not
        // its amount or type.
        RewardedAd.setTestReward(new RewardItem() {
        });
        tap(watch);
        waitFor("the unlock", unlock::isFinishing);
        // The unlock screen reports the unlock to whoever opened it through RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
    }

    /** A purchase from a course's screen: a paid premium subscription reloads the course, which then offers to add it. */
    @Test
    public void premiumBoughtFromCourseReloadsIt() throws Exception {
        BillingClient.setTestPurchase(new Purchase("{\"orderId\":\"GPA.3\",\"productId\":\"item_1000_1\",\"purchaseToken\":\"tok-3\",\"purchaseTime\":1}", "sig"));
        server.registerTestPurchase("GPA.3", "tok-3");
        Activity detail = openCourseDetail();
        // The checkout is opened from the course's detail, so a paid subscription brings the user
        // back to this course's screen, which is then expected to reload.
        Activity checkout = checkoutFrom(detail);
        // A user pays later than the app's one-second HTTP cache of the course's answers.
        Thread.sleep(1100);
        checkout.findViewById(R.id.tv_purchase).performClick();
        // With premium active, the reloaded course's access button must read the ADD string.
        waitFor("the course reloaded", () -> detail.getString(R.string.ADD).equals(text(detail, R.id.bt_get_access)));
    }

    /** Without premium picks a ticked course is not saved; a course can be previewed. */
    @Test
    public void selectCoursesWithoutPicksSavesNothing() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signInPolishUser()).setup().get();
        // The main screen's course list must have loaded before the cache delay starts, so the
        // picks screen fetches fresh answers.
        waitFor("the main screen's courses", () -> findText(main.findViewById(R.id.rv_courses), "My lessons") != null);
        // A user opens the picks later than the app's one-second HTTP cache of the start's answers.
        Thread.sleep(1100);
        Activity select = Robolectric.buildActivity(SelectCoursesActivity.class, new SelectCoursesActivity.SelectCoursesIntentBuilder(main)).setup().get();
        RecyclerView list = select.findViewById(R.id.rvCourses);
        waitFor("the course row", () -> row(list, 0) != null);
        // Ticking a course's checkbox without premium must not save it: confirming reports 0
        // courses added and the server keeps the user's courses empty.
        row(list, 0).findViewById(R.id.rlCheckBox).performClick();
        select.findViewById(R.id.btnConfirmCourses).performClick();
        waitFor("the saved count", () -> "0 courses added".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(newestUser().courses.isEmpty());
        // Tapping the row itself, not its checkbox, opens the course with EXTRA_PREVIEW set to
        // true.
        row(list, 0).performClick();
        Intent preview = shadowOf(select).getNextStartedActivity();
        assertTrue(preview.getBooleanExtra("EXTRA_PREVIEW", false));
    }

    /** Rule: a course the server does not know (a notification's course id) shows the server's error, no course. */
    @Test
    public void unknownCourseShowsServerError() {
        signInReturningUser();
        // The course id comes as a string extra, as in a notification's data; the server's store
        // has no course 999, so it answers with an error.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AppEntry.class)
                .putExtra("screen", "Course").putExtra("course_id", "999");
        AppEntry entry = Robolectric.buildActivity(AppEntry.class, start).setup().get();
        final Intent[] detailIntent = new Intent[1];
        waitFor("the course screen", () -> (detailIntent[0] = startedActivity(entry, ProfessionalCourseDetailActivity.class)) != null);
        Activity detail = Robolectric.buildActivity(ProfessionalCourseDetailActivity.class, detailIntent[0]).setup().get();
        waitFor("the error", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Course not found", ShadowToast.getTextOfLatestToast());
        // The course name stays empty because no course data is shown after the error.
        assertEquals("", text(detail, R.id.tv_course_name));
    }

    /** Rule: a store purchase the backend cannot verify grants nothing, at checkout and in the 7-day offer. */
    @Test
    public void unverifiedPurchasesGrantNothing() throws Exception {
        // No registerTestPurchase call here, so the server has nothing to match this order against
        // and verification fails.
        BillingClient.setTestPurchase(new Purchase("{\"orderId\":\"GPA.2\",\"productId\":\"item_1000_1\",\"purchaseToken\":\"tok-2\",\"purchaseTime\":1}", "sig"));
        Activity checkout = openCheckout();
        checkout.findViewById(R.id.tv_purchase).performClick();
        waitFor("the checkout's error", () -> checkout.getString(R.string.purchase_error).equals(ShadowToast.getTextOfLatestToast()));
        // The success screen must never have been started.
        assertNull(startedActivity(checkout, BuyPremiumSuccessfulActivity.class));
        // The test purchase stays set until the test ends, so the 7-day offer, opened directly
        // with the checkout as its context, tries the same unverifiable purchase and must fail
        // with the generic error.
        Activity offer = Robolectric.buildActivity(SubscriptionOfferActivity.class, new SubscriptionOfferActivity.SubscriptionOfferIntentBuilder(checkout)).setup().get();
        waitFor("the offer's price", () -> text(offer, R.id.tvInfo).contains("$9.99"));
        offer.findViewById(R.id.btBuy).performClick();
        waitFor("the offer's error", () -> offer.getString(R.string.error_default).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, newestUser().premiumTo);
    }

    /**
     * Signs in, switches to the Pro tab and expands the list until the English course row shows;
     * openCourseDetail and openPremium both start from here.
     */
    private MainActivity openProTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signInReturningUser()).setup().get();
        main.findViewById(R.id.menu_pro).performClick();
        RecyclerView list = main.findViewById(R.id.mega_packi);
        // Waits for the first row whose adapter view type is 2, the row the click below expands.
        waitFor("the course list", () -> row(list, 2) != null);
        // Courses taught in another language than the user's are listed under "more".
        row(list, 2).performClick();
        waitFor("the course row", () -> shownText(list, "English for beginners") != null);
        return main;
    }

    /**
     * Clicks the English course and builds its detail; tests only use the screen once it shows a
     * course name and a visible see-content button.
     */
    private Activity openCourseDetail() {
        MainActivity main = openProTab();
        Intent intent = clickText(main, main.findViewById(R.id.mega_packi), "English for beginners");
        Activity detail = Robolectric.buildActivity(ProfessionalCourseDetailActivity.class, intent).setup().get();
        waitFor("the course", () -> text(detail, R.id.tv_course_name).length() > 0
                && detail.findViewById(R.id.bt_see_content).getVisibility() == View.VISIBLE);
        return detail;
    }

    private Activity openPremium() {
        MainActivity main = openProTab();
        RecyclerView list = main.findViewById(R.id.mega_packi);
        // The first row with adapter view type 5 is the premium row; its click starts
        // PremiumActivity.
        row(list, 5).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity premium = Robolectric.buildActivity(PremiumActivity.class, intent).setup().get();
        // The plans are ready once their scroll view turns visible.
        waitFor("the plans", () -> premium.findViewById(R.id.scroll_view).getVisibility() == View.VISIBLE);
        return premium;
    }

    private Activity openCheckout() {
        // Checkout here is always reached through the premium plans, so it carries all the sign-in
        // and navigation of openPremium.
        return checkoutFrom(openPremium());
    }

    /** The checkout that the screen's "get access" opens, with its first subscription picked. */
    private static Activity checkoutFrom(Activity screen) {
        screen.findViewById(R.id.bt_get_access).performClick();
        Activity checkout = Robolectric.buildActivity(PurchaseActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ViewGroup prices = checkout.findViewById(R.id.ll_prices);
        // Either the "1 month" text or more than one child in the price list means the
        // subscription items are in.
        waitFor("the subscriptions", () -> shownText(prices, "1 month") != null || prices.getChildCount() > 1);
        // clickFirst checks only the list itself and its direct children, so this picks the first
        // SubscriptionItemView child.
        clickFirst(prices, pl.milerio.view.purchase.SubscriptionItemView.class);
        return checkout;
    }

    /** A returning user whose own language is Polish (the courses here teach in Polish). */
    private static Intent signInPolishUser() {
        signInAsGuest();
        // The language is changed under the store's lock, like every other store access in these
        // tests.
        synchronized (server.store()) {
            newestUser().language = "pl";
        }
        return startAgainWithLanguagesChosen();
    }

    /**
     * Takes the last user in the users map's iteration order, or null if the store has none; the
     * tests rely on that being the user who just signed in.
     */
    private static Store.User newestUser() {
        synchronized (server.store()) {
            Store.User user = null;
            for (Store.User u : server.store().users.values()) {
                user = u;
            }
            return user;
        }
    }

    /**
     * Returns the folder the user owns for course 1, or null; the trial test polls this until the
     * folder appears.
     */
    private static Store.Folder courseFolder(Store.User user) {
        synchronized (server.store()) {
            for (Store.Folder f : server.store().folders.values()) {
                if (f.owner == user.id && f.course == 1) {
                    return f;
                }
            }
            return null;
        }
    }

    /**
     * The cast is unchecked, so the id must name a TextView or a subclass such as a button.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view showing the text and returns the Intent that click started, or null if it
     * started none.
     */
    private static Intent clickText(Activity activity, View root, String text) {
        shownText(root, text).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The clickable view (a list row, or the view itself) that shows the text. */
    private static View shownText(View root, String text) {
        // A RecyclerView is laid out first so its rows exist as child views to search.
        layout(root);
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shownText(group.getChildAt(i), text);
                if (found != null) {
                    // Inside a RecyclerView the whole row is returned rather than the nested text,
                    // so a click reaches the row's listener.
                    return root instanceof RecyclerView ? group.getChildAt(i) : found;
                }
            }
        }
        return null;
    }

    /** The first row of the list with the adapter's view type. */
    private static View row(RecyclerView list, int type) {
        // Only rows bound within the 1080 by 4000 pixel layout are searched; a row beyond that
        // area yields null.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder.getItemViewType() == type) {
                return holder.itemView;
            }
        }
        return null;
    }

    /**
     * Clicks root if it has the type, else the first direct child that has it; deeper descendants
     * are not searched, and nothing is clicked if none match.
     */
    private static void clickFirst(View root, Class<?> type) {
        if (type.isInstance(root)) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View child = ((ViewGroup) root).getChildAt(i);
                if (type.isInstance(child)) {
                    child.performClick();
                    return;
                }
            }
        }
    }

    /**
     * A RecyclerView binds its rows only when measured and laid out, so it gets a fixed 1080 by
     * 4000 pixel size each time; other views are left as they are.
     */
    private static void layout(View root) {
        if (root instanceof RecyclerView) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
        }
    }
}
