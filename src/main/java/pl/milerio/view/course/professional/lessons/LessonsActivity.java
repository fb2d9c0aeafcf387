/*
 * Hosts the lesson list for one course. The intent builder wraps the course with Parceler under
 * PARAM_EXTRA_COURSE. initViews unwraps it from the launching intent and places a
 * ProfessionalCourseLessonsFragment for it into the container.
 */
package pl.milerio.view.course.professional.lessons;

import org.parceler.Parcels;

import android.content.Context;
import android.os.Bundle;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

import pl.milerio.R;
import pl.milerio.connection.model.CourseModel;
import pl.milerio.utils.ViewUtils;

public class LessonsActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_base;
    }

    @Override
    public void initViews(Bundle state) {
        ViewUtils.setTransparentStatusBar(this, false, true);
        setTitle(getString(R.string.app_professional_view_title));

        // This runs only on first creation; after recreation the fragment manager restores the
        // fragment itself, and replacing it again would discard the restored instance.
        if (state == null) {
            CourseModel course = Parcels.unwrap(this.getIntent().getParcelableExtra(ProfessionalCourseLessonsFragment.PARAM_EXTRA_COURSE));
            getSupportFragmentManager().beginTransaction().replace(R.id.container, ProfessionalCourseLessonsFragment.newInstance(course)).commit();
        }
    }

    public static class LessonsIntentBuilder extends ClassIntent {
        public LessonsIntentBuilder(Context source, CourseModel course) {
            super(source, LessonsActivity.class);
            // The key must match the one initViews reads, or unwrapping yields no course.
            putExtra(ProfessionalCourseLessonsFragment.PARAM_EXTRA_COURSE, Parcels.wrap(course));
        }
    }
}
