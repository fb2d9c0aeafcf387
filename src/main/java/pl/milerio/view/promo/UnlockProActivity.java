/*
 * Hosts the unlock-premium fragment in an empty container with a transparent status bar. Window
 * inset fitting is turned off, so the fragment's own insets listener handles the top spacing.
 */
package pl.milerio.view.promo;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

import pl.milerio.R;
import pl.milerio.utils.ViewUtils;

public class UnlockProActivity extends BaseActivity {


    public static class UnlockProIntentBuilder extends ClassIntent {
        public UnlockProIntentBuilder(Context context) {
            super(context, UnlockProActivity.class);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_empty;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Turned off so the container does not pad for the system bars as well.
        findViewById(R.id.emptyContainer).setFitsSystemWindows(false);
        ViewUtils.setTransparentStatusBar(this, false, true);
        // Skipped on recreation, because the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            UnlockProFragment fragment;
            fragment = UnlockProFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.emptyContainer, fragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu has no items.
        return true;
    }
}
