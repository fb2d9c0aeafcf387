/*
 * Shows the intro full screen by placing an intro fragment in its container, passing on the
 * version number from the launching intent, or 0 when the intent has no extras.
 */
package pl.milerio.view.flashcards.intro;

import android.content.Context;
import android.os.Bundle;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

import pl.milerio.R;

public class IntroActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        hideActionBar();
        super.onCreate(savedInstanceState);
        // Only on first creation; after recreation the restored fragment stays in place.
        if (savedInstanceState == null) {
            if (getIntent().getExtras() != null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, IntroFragment.newInstance(getIntent().getExtras().getLong("VERSION"))).commit();
            } else {
                // A version of 0 leaves the fragment's automatic page timer off, since that timer
                // starts only for version 1.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, IntroFragment.newInstance(0)).commit();
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_container;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    public static class IntentBuilder extends ClassIntent {

        public IntentBuilder(Context context, long currentVersion) {
            super(context, IntroActivity.class);
            putExtra("VERSION", currentVersion);
        }
    }
}
