/*
 * Hosts the courses list screen: it gives BaseActivity its layout resource and, when the views are
 * set up, sets the title to the courses string.
 */
package pl.milerio.view.course.mycourses;

import android.os.Bundle;

import pl.milerio.R;

import app.ui.BaseActivity;

public class MyCoursesListActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.act_most_popular_folders;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle(R.string.courses);
    }
}
