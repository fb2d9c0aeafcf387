/*
 * Shows the credits screen. BaseActivity gets this class's layout and title resources; creation
 * sets up the status bar and, when there is an action bar, an up arrow. CreditsIntent is the
 * intent that opens this activity.
 */
package pl.milerio.view.credits;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

import pl.milerio.utils.ViewUtils;

public class CreditsActivity extends BaseActivity {

    public static class CreditsIntent extends ClassIntent {

        public CreditsIntent(Context packageContext) {
            super(packageContext, CreditsActivity.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setTransparentStatusBar(this, false, true);
        ActionBar actionBar = getSupportActionBar();
        // An up arrow is enabled only when the theme supplies a support action bar; without one,
        // getSupportActionBar returns null.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return 2131558435;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle(2131952950);
    }
}
