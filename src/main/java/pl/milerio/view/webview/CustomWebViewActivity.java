/*
 * Hosts CustomWebViewFragment and posts an EventBus event when it is destroyed, so other parts of
 * the app can react. The URL, optional post data and title come from intent extras, and UrlIntent
 * sets only the URL.
 */
package pl.milerio.view.webview;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.ui.BaseActivity;

import pl.milerio.R;

import events.BuyPremiumEvent;
import events.CourseEvent;

public class CustomWebViewActivity extends BaseActivity {


    public static class UrlIntent extends Intent {
        public UrlIntent(Context context, String url) {
            super(context, CustomWebViewActivity.class);

            putExtra("EXTRA_URL", url);
        }
    }

    @Override
    protected void onDestroy() {
        // The value -1 marks a missing course id. Any other value posts a CourseEvent carrying it;
        // otherwise BuyPremiumEvent is posted, which is always the case for intents built by
        // UrlIntent.
        int courseId = getIntent().getIntExtra("EXTRA_COURSE_ID", -1);
        if (courseId != -1 ) {
            EventBus.getDefault().post(new CourseEvent(courseId));
        } else {
            EventBus.getDefault().post(new BuyPremiumEvent());
        }

        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return 2131558436;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle(getIntent().getStringExtra("EXTRA_NAME"));
        setHomeUpEnabled(true);
        // The fragment is added only on a fresh start; after re-creation the fragment manager
        // restores the existing one, and adding again would stack a second web view.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, CustomWebViewFragment.newInstance(
                            getIntent().getStringExtra("EXTRA_URL"),
                            getIntent().getStringExtra("EXTRA_POST_DATA")))
                    .commit();
        }
    }

}
