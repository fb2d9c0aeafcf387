/*
 * Hosts the learning drops screen with a transparent status bar, a title and up navigation, and
 * offers an IntentBuilder that targets this activity.
 */
package pl.milerio.view.drops;

import android.content.Context;
import android.os.Bundle;

import pl.milerio.R;
import pl.milerio.utils.ViewUtils;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

public class LearningDropsActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_learning_drops;
    }

    @Override
    public void initViews(Bundle instanceState) {
        ViewUtils.setTransparentStatusBar(this, false, true);
        setTitle(R.string.drops);
        setHomeUpEnabled(true);
    }

    @Override
    protected void goBack() {
        // Up navigation is handled the same way as pressing back.
        onBackPressed();
    }

    public static class IntentBuilder extends ClassIntent {

        public IntentBuilder(Context context) {
            super(context, LearningDropsActivity.class);
        }
    }
}
