/*
 * Hosts the lesson picker. It sets the title, uses a plain content layout and adds
 * ChooseLessonFragment into its container.
 */
package pl.milerio.view.lesson.choose;

import android.os.Bundle;

import pl.milerio.R;

import app.ui.BaseActivity;

public class ChooseLessonActivity extends BaseActivity {

    public ChooseLessonActivity() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_content;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle(R.string.edit_lesson_title);
        // The add is skipped on recreation, because the fragment manager has already restored the
        // earlier fragment and adding again would stack a second one.
        if (savedInstanceState == null)
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.ftContent, ChooseLessonFragment.newInstance(), "CHOOSE_LESSON_FRAGMENT")
                    .commit();
    }
}
