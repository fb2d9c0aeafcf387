/*
 * An activity that only configures its window: it sets its layout, a transparent status bar and
 * the home-up button. The nested builder makes an intent for it that carries no extras.
 */
package pl.milerio.view.course.professional.selectcourses;

import android.content.Context;
import android.os.Bundle;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

import pl.milerio.utils.ViewUtils;

public class SelectCoursesActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return 2131558464;
    }

    @Override
    public void initViews(Bundle state) {
        ViewUtils.setTransparentStatusBar(this, false, true);
        setHomeUpEnabled(true);
    }

    public static class SelectCoursesIntentBuilder extends ClassIntent {

        public SelectCoursesIntentBuilder(Context source) {
            super(source, SelectCoursesActivity.class);
        }
    }
}
