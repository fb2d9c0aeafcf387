/*
 * Opens the settings screen. SettingsIntent carries the section to scroll to and the name of the
 * fragment that opened the screen. initViews passes both extras to a SettingsFragmentContainer,
 * which it adds only on first creation. When the activity is destroyed after being opened for the
 * notifications section, it posts a SettingsScrolledEvent on the default EventBus.
 */
package pl.milerio.view.settings;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

import pl.milerio.R;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.ViewUtils;

import events.SettingsScrolledEvent;

public class SettingsActivity extends BaseActivity {

    public static class SettingsIntent extends ClassIntent {

        public SettingsIntent(Context context, String callingFragmentName) {
            super(context, SettingsActivity.class);
            putExtra("KEY_CALLING_FRAGMENT_NAME", callingFragmentName);
        }

        /**
         * This constructor also logs a widget click to analytics. The two-argument form logs
         * nothing and leaves the scroll section unset.
         */
        public SettingsIntent(Context packageContext, String scrollSection, String callingFragmentName) {
            super(packageContext, SettingsActivity.class);
            putExtra("KEY_SCROLL_SECTION", scrollSection);
            putExtra("KEY_CALLING_FRAGMENT_NAME", callingFragmentName);
            AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.WIDGET,
                    AnalyticsTracker.EventAction.CLICK,
                    "Settings",
                    "widget_click_settings",
                    null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setTransparentStatusBar(this, false, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check guards the equals call when the intent carried no section, e.g. one built
        // with the two-argument constructor.
        if (getIntent().getStringExtra("KEY_SCROLL_SECTION") != null
                && getIntent().getStringExtra("KEY_SCROLL_SECTION").equals(getString(R.string.pref_section_notifications))) {
            EventBus.getDefault().post(new SettingsScrolledEvent());
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_base_fragment;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // On recreation the fragment manager restores the existing container, so a new one is
        // added only without saved state; otherwise containers would stack.
        if (savedInstanceState == null) {
            SettingsFragmentContainer container = SettingsFragmentContainer.newInstance(getIntent().getStringExtra("KEY_SCROLL_SECTION"), getIntent().getStringExtra("KEY_CALLING_FRAGMENT_NAME"));
            getSupportFragmentManager().beginTransaction().add(R.id.container, container).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Shows the options menu without adding any items of its own.
        return true;
    }

}
