/*
 * Screen that shows the what's-new content, with its layout from getLayoutResId. initViews sets
 * the title, and onCreate makes the status bar transparent and turns on the up arrow.
 */
package pl.milerio.view.whats_new;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

import pl.milerio.R;
import pl.milerio.utils.ViewUtils;

public class WhatsNewActivity extends BaseActivity {

    /**
     * Intent already set to open WhatsNewActivity from the given context.
     */
    public static class WhatsNewIntent extends ClassIntent {

        public WhatsNewIntent(Context packageContext) {
            super(packageContext, WhatsNewActivity.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setTransparentStatusBar(this, false, true);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so the up arrow is
        // set only if one exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle(R.string.app_whats_new_button);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_whats_new;
    }
}
