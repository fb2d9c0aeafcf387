/*
 * Hosts the course settings screen: it sets a transparent status bar, a toolbar with an up button
 * and inset handling, and on first creation adds a CourseSettingsFragment for the folder carried
 * in the launching intent. IntentBuilder creates that intent, wrapping the folder with Parceler
 * under the key the activity reads back.
 */
package pl.milerio.view.course.settings;

import org.parceler.Parcels;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

import pl.milerio.R;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.utils.ViewUtils;

public class CourseSettingsActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_course_settings;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ViewUtils.setTransparentStatusBar(this, false, true);

        ConstraintLayout layoutRoot = findViewById(R.id.layout_root);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_course_settings);

        ViewUtils.setInsetsListener(layoutRoot, toolbar);

        setSupportActionBar(toolbar);
        setHomeUpEnabled(true);

        // Runs only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            FolderModel course = Parcels.unwrap(getIntent().getParcelableExtra("PARAM_COURSE"));

            Fragment fragment = CourseSettingsFragment.newInstance(course);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fragment_container, fragment);
            ft.commit();
        }
    }

    public static class IntentBuilder extends ClassIntent {

        public IntentBuilder(FolderModel course, Context context) {
            super(context, CourseSettingsActivity.class);

            // The key must match the one unwrapped in initViews.
            putExtra("PARAM_COURSE", Parcels.wrap(FolderModel.class, course));
        }
    }

}
