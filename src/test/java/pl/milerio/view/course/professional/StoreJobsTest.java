package pl.milerio.view.course.professional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import pl.milerio.AppTestBase;
import pl.milerio.R;
import pl.milerio.view.course.professional.detail.ProfessionalCourseDetailActivity;
import pl.milerio.view.course.professional.lessons.LessonsActivity;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.premium.BuyPremiumSuccessfulActivity;
import pl.milerio.view.premium.PremiumActivity;
import pl.milerio.view.purchase.PurchaseActivity;

/** The store jobs (54 to 61) as a returning user reaches them from the main screen. */
public class StoreJobsTest extends AppTestBase {

    @After
    public void dropTestPurchase() {
        BillingClient.setTestPurchase(null);
    }

    /** Job 54: the Pro tab lists the catalogue; a course row opens the course's detail. */
    @Test
    public void proTabListsCoursesAndOpensOne() {
        MainActivity main = openProTab();
        Intent detail = clickText(main, main.findViewById(R.id.mega_packi), "English for beginners");
        assertEquals(ProfessionalCourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("EXTRA_COURSE_ID", 0));
    }

    /** Job 55: the detail shows the course, and "see content" previews its lessons. */
    @Test
    public void courseDetailPreviewsLessons() {
        Activity detail = openCourseDetail();
        assertEquals("English for beginners", text(detail, R.id.tv_course_name));
        detail.findViewById(R.id.bt_see_content).performClick();
        Activity lessons = Robolectric.buildActivity(LessonsActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView list = lessons.findViewById(R.id.rvCourses);
        waitFor("the lessons", () -> list.getAdapter().getItemCount() == 3);
        assertNotNull(findText(list, "Travel"));
    }

    /** Job 55: "get access" on a paid course joins it as a trial; its paid lessons stay locked. */
    @Test
    public void getAccessJoinsTrialAndKeepsPaidLessonsLocked() {
        Activity detail = openCourseDetail();
        Store.User user = newestUser();
        detail.findViewById(R.id.bt_get_access).performClick();
        waitFor("the trial folder", () -> courseFolder(user) != null);
        assertFalse(user.courses.contains(1));
    }

    /** Job 57: the Pro tab's premium row opens the plans; "get access" goes to checkout. */
    @Test
    public void premiumPlansLeadToCheckout() {
        Activity premium = openPremium();
        premium.findViewById(R.id.bt_get_access).performClick();
        Intent checkout = shadowOf(premium).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), checkout.getComponent().getClassName());
    }

    /** Job 58: a subscription bought without paying ends unpaid; premium stays off. */
    @Test
    public void unpaidCheckoutGrantsNothing() {
        Activity checkout = openCheckout();
        checkout.findViewById(R.id.tv_purchase).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(checkout.isFinishing());
        assertEquals(0, newestUser().premiumTo);
    }

    /** Job 58: a test's own paid purchase runs the app's verification and shows the success screen. */
    @Test
    public void paidSubscriptionIsVerifiedAndShowsSuccess() throws Exception {
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"item_1000_1\",\"purchaseToken\":\"tok-1\",\"purchaseTime\":1}", "sig");
        BillingClient.setTestPurchase(purchase);
        server.registerTestPurchase("GPA.1", "tok-1");
        Activity checkout = openCheckout();
        checkout.findViewById(R.id.tv_purchase).performClick();
        final Intent[] next = new Intent[1];
        waitFor("the success screen", () -> (next[0] = shadowOf(checkout).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        System.out.println("STARTED " + next[0]);
        assertEquals(BuyPremiumSuccessfulActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(newestUser().subscription);
    }

    private MainActivity openProTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signInReturningUser()).setup().get();
        main.findViewById(R.id.menu_pro).performClick();
        RecyclerView list = main.findViewById(R.id.mega_packi);
        waitFor("the course list", () -> row(list, 2) != null);
        // Courses taught in another language than the user's are listed under "more".
        row(list, 2).performClick();
        waitFor("the course row", () -> findText(list, "English for beginners") != null);
        return main;
    }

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
        row(list, 5).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity premium = Robolectric.buildActivity(PremiumActivity.class, intent).setup().get();
        waitFor("the plans", () -> premium.findViewById(R.id.scroll_view).getVisibility() == View.VISIBLE);
        return premium;
    }

    private Activity openCheckout() {
        Activity premium = openPremium();
        premium.findViewById(R.id.bt_get_access).performClick();
        Activity checkout = Robolectric.buildActivity(PurchaseActivity.class, shadowOf(premium).getNextStartedActivity()).setup().get();
        ViewGroup prices = checkout.findViewById(R.id.ll_prices);
        waitFor("the subscriptions", () -> findText(prices, "1 month") != null || prices.getChildCount() > 1);
        clickFirst(prices, pl.milerio.view.purchase.SubscriptionItemView.class);
        return checkout;
    }

    private static Store.User newestUser() {
        synchronized (server.store()) {
            Store.User user = null;
            for (Store.User u : server.store().users.values()) {
                user = u;
            }
            return user;
        }
    }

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

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent clickText(Activity activity, View root, String text) {
        findText(root, text).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The clickable view (a list row, or the view itself) that shows the text. */
    private static View findText(View root, String text) {
        layout(root);
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return root instanceof RecyclerView ? group.getChildAt(i) : found;
                }
            }
        }
        return null;
    }

    /** The first row of the list with the adapter's view type. */
    private static View row(RecyclerView list, int type) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder.getItemViewType() == type) {
                return holder.itemView;
            }
        }
        return null;
    }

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

    private static void layout(View root) {
        if (root instanceof RecyclerView) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
        }
    }
}
