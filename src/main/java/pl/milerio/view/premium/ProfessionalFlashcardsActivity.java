/*
 * Opens a screen with the "professional studying" title and an up button, and shows
 * ProfessionalCoursesFragment in the generic activity layout's content frame.
 */
package pl.milerio.view.premium;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import app.ui.BaseActivity;

import pl.milerio.R;
import pl.milerio.view.course.professional.ProfessionalCoursesFragment;

public class ProfessionalFlashcardsActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.generic_activity;
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        setHomeUpEnabled(true);
    }

    @Override
    public void initViews( Bundle savedInstanceState) {
        setTitle(R.string.premium_professional_studying_title);
        // The fragment is added only on first creation; after recreation the FragmentManager
        // restores it, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentManager manager = getSupportFragmentManager();
            manager.beginTransaction().add(R.id.content_frame, ProfessionalCoursesFragment.newInstance()).commit();
        }
    }
}
