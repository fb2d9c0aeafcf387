/*
 * Opens Settings from the Profile tab and checks what its invite, What's new, privacy policy and
 * credits entries start, plus one parcel round trip of a news entry. openSettings builds Settings
 * from the intent the main screen started, and fromPreference finds the preference fragment, taps
 * the entry by its key string and returns the started intent, so every screen is reached the way a
 * user would reach it.
 */
package pl.milerio.view.whats_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import api.WhatsNewApi;
import pl.milerio.AppTestBase;
import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.WhatsNewModel;
import pl.milerio.connection.model.WhatsNewModel$$Parcelable;
import pl.milerio.view.credits.CreditsActivity;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.privacyPolicy.PrivacyPolicyActivity;
import pl.milerio.view.settings.SettingsActivity;

/** Inviting friends and the information pages, from Settings. */
public class InformationJobsTest extends AppTestBase {

    @Test
    public void inviteSharesTheInvitationWithItsDeepLink() {
        SettingsActivity settings = openSettings();
        Intent chooser = fromPreference(settings, R.string.pref_invite, Intent.ACTION_CHOOSER);
        // The chooser wraps the real share intent, so the action and the text are read from the
        // intent it carries.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://www.example.com/invite"));
    }

    @Test
    public void whatsNewPrivacyPolicyAndCreditsOpenFromSettings() {
        SettingsActivity settings = openSettings();
        Intent whatsNew = fromPreference(settings, R.string.pref_see_whats_new, WhatsNewActivity.class.getName());
        WhatsNewActivity news = Robolectric.buildActivity(WhatsNewActivity.class, whatsNew).setup().get();
        RecyclerView rows = news.findViewById(R.id.rv_organisations);
        waitFor("the news", () -> rows.getAdapter() != null);
        // The server's one release gives one header row plus one row for each of its two texts.
        assertEquals("a version header and its two texts", 3, rows.getAdapter().getItemCount());
        // Laying out the list at a fixed size creates its child views, so the first row's version
        // and date can be read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 2000);
        assertEquals("5.0.80", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_version)).getText().toString());
        // The server stores the timestamp in seconds, and Date needs milliseconds. The expected
        // text uses the same pattern and default locale as the row it is compared with.
        Date published = new Date(server.store().whatsNew.get(0).timestamp * 1000);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published),
                ((TextView) rows.getChildAt(0).findViewById(R.id.tv_date)).getText().toString());

        Intent privacy = fromPreference(settings, R.string.pref_privacy_policy_settings, PrivacyPolicyActivity.class.getName());
        Activity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy).setup().get();
        Spanned text = (Spanned) ((TextView) policy.findViewById(R.id.tv_privacy_policy)).getText();
        // Only the first link span in the policy text is checked.
        assertEquals("https://www.example.com/privacy", text.getSpans(0, text.length(), URLSpan.class)[0].getURL());

        Intent creditsIntent = fromPreference(settings, R.string.pref_credits, CreditsActivity.class.getName());
        CreditsActivity credits = Robolectric.buildActivity(CreditsActivity.class, creditsIntent).setup().get();
        assertTrue(((RecyclerView) credits.findViewById(R.id.rvCredits)).getAdapter().getItemCount() > 9);
        // The button opens a menu, and its mail action starts a chooser whose wrapped intent
        // carries the mailto address and the subject.
        credits.findViewById(R.id.fabLinguist).performClick();
        // lets the menu's closing animation end, as an animation still running here would hold
        // up the next test's screens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent mail = shadowOf(credits).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Job application: linguist", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void whatsNewEntryKeepsItsTextsVersionAndDateThroughAParcel() throws Exception {
        // Sign-in comes first so that the service call below can reach the server.
        signInReturningUser();
        WhatsNewModel news = ((WhatsNewApi) MilerioApplication.getInstance().getEventBus().createService(WhatsNewApi.class))
                .getWhatsNew().execute().body().get(0);
        Parcel parcel = Parcel.obtain();
        Parcels.wrap(news).writeToParcel(parcel, 0);
        // Writing leaves the parcel's position at its end, so it must be rewound before reading,
        // or the read would find no data.
        parcel.setDataPosition(0);
        WhatsNewModel read = Parcels.unwrap(WhatsNewModel$$Parcelable.CREATOR.createFromParcel(parcel));
        parcel.recycle();
        assertEquals(news.getTexts(), read.getTexts());
        assertEquals("5.0.80", read.getVersion());
        assertEquals(news.getTimestamp(), read.getTimestamp());
    }

    /** Settings, opened from the Profile tab's settings button. */
    private static SettingsActivity openSettings() {
        // Builds the main screen from a returning user's intent, switches to the Profile tab, taps
        // the settings button's parent view, and builds Settings from the intent that tap started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signInReturningUser()).setup().get();
        main.findViewById(R.id.menu_profile).performClick();
        waitFor("the settings button", () -> main.findViewById(R.id.button_settings) != null);
        ((View) main.findViewById(R.id.button_settings).getParent()).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
    }

    /** Taps the preference and returns the screen it started, of that action or class. */
    private static Intent fromPreference(SettingsActivity settings, int key, String actionOrClass) {
        // Keeps the last preference fragment found among the child fragments. If none is found,
        // the call on the next line throws.
        PreferenceFragmentCompat preferences = null;
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                preferences = child instanceof PreferenceFragmentCompat ? (PreferenceFragmentCompat) child : preferences;
            }
        }
        preferences.findPreference(settings.getString(key)).performClick();
        // Idling the looper runs the preference's click handling, so the started intent is
        // recorded before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return started(settings, actionOrClass);
    }
}
