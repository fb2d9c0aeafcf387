/*
 * Drives the landing page, whose texts, colours, image and target course come from
 * FirebaseRemoteConfig. campaignConfig takes the first course and image from the fake server's
 * store, installs them with fixed texts as remote-config defaults and returns the course id. Tests
 * call it before openByLink and then wait for the expected text to appear before clicking. Each
 * call to action leads somewhere else depending on whether anyone is signed in. The @After hook
 * clears the remote-config singleton so one test's defaults cannot show up in the next.
 */
package pl.milerio.view.landingPage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import air.biz.krokodyl.Milerio.AppEntry;
import pl.milerio.AppTestBase;
import pl.milerio.R;
import pl.milerio.view.course.professional.detail.ProfessionalCourseDetailActivity;

/** The remote-config landing page, opened by its campaign link. */
public class LandingPageJobsTest extends AppTestBase {

    /** The campaign's values, as the remote config would hand them to the page. */
    private static int campaignConfig() {
        int course;
        String image;
        // The store object is the lock the tests share with other readers of it, so the two maps
        // are read under it.
        synchronized (server.store()) {
            // Takes whichever key the map's iterator yields first; an empty map throws
            // NoSuchElementException here.
            course = server.store().courses.keySet().iterator().next();
            image = server.baseUrl() + "static/images/" + server.store().images.keySet().iterator().next();
        }
        Map<String, Object> values = new HashMap<>();
        values.put("LP_Picture", image);
        values.put("First_Header_text", "Learn English in 30 days");
        values.put("First_dash_text", "Ten minutes a day");
        values.put("Second_dash_text", "Native speakers' audio");
        values.put("Third_dash_text", "Offline lessons");
        values.put("First_CTA_text", "Start the course");
        values.put("Second_CTA_text", "See all courses");
        values.put("First_CTA_colour", "#E53935");
        values.put("LP_Background_colour", "#FFFFFF");
        // The course id is handed over as a string, like every other value in this map.
        values.put("Course_id", String.valueOf(course));
        // The returned task is not awaited, so tests poll the page's views instead of assuming the
        // values are already in place.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(values);
        // Returned so a test can compare it with the extra on the intent the page starts.
        return course;
    }

    private static LandingPageActivity openByLink() {
        // setClass pins the intent to the page while keeping the URI data a real link would carry.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://service.example/landing"))
                .setClass(RuntimeEnvironment.getApplication(), LandingPageActivity.class);
        return Robolectric.buildActivity(LandingPageActivity.class, link).setup().get();
    }

    @After
    public void dropRemoteConfig() throws Exception {
        // getDeclaredField throws NoSuchFieldException if the library has no such field, which
        // fails the test in teardown.
        Field instance = FirebaseRemoteConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so set takes null as its target object.
        instance.set(null, null);
    }

    @Test
    public void firstCallToActionOpensTheCampaignCourse() {
        // A signed-in user is needed here; the second test leaves this out and expects the sign-up
        // route instead.
        signInReturningUser();
        int course = campaignConfig();

        LandingPageActivity page = openByLink();
        TextView title = page.findViewById(R.id.tvTitle);
        // The title only changes once the defaults have been applied, so this wait guards the
        // click below.
        waitFor("the campaign header", () -> "Learn English in 30 days".contentEquals(title.getText()));
        page.findViewById(R.id.btCta_1).performClick();

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ProfessionalCourseDetailActivity.class.getName(), next.getComponent().getClassName());
        // The course id has to survive from the config string to an int extra on the detail
        // screen.
        assertEquals(course, next.getIntExtra("EXTRA_COURSE_ID", 0));
    }

    @Test
    public void visitorWithoutAccountIsSentToSignUp() {
        // The returned course is not used, because with no account the click never reaches a
        // course.
        campaignConfig();

        LandingPageActivity page = openByLink();
        Button cta = page.findViewById(R.id.btCta_2);
        waitFor("the second call to action", () -> "See all courses".contentEquals(cta.getText()));
        cta.performClick();

        assertEquals(AppEntry.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void valuesMissingFromConfigHideTheirParts() {
        // No campaignConfig call, so after the teardown reset no campaign values are set.
        signInReturningUser();

        LandingPageActivity page = openByLink();

        // Waiting on one view settles the page, so the other two are checked right away.
        waitFor("the page without campaign values", () -> page.findViewById(R.id.btCta_1).getVisibility() == View.GONE);
        assertEquals(View.GONE, page.findViewById(R.id.tvTitle).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ivThumb).getVisibility());
    }
}
