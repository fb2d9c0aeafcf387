/*
 * Shows the instant-app language picker: it sets the title and, on a fresh start, adds an
 * InstantAppFragment into the root container.
 */
package pl.milerio.view.instantapp;

import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.Fragment;

import pl.milerio.R;

import app.ui.BaseActivity;

/**
 * Activity to choose languages
 *
 */
public class InstantAppActivity extends BaseActivity {

    /**
     * {@inheritDoc}
     */
    @Override
    public void initViews(final Bundle savedInstanceState) {
        setTitle(R.string.TWOJE_JEZYKI);
        // On recreation the FragmentManager restores the earlier fragment by itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            Fragment dashboard = InstantAppFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.rootContainer, dashboard).commit();
        }
    }

    /**
     * Returns true without inflating anything, so the options menu stays empty.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getLayoutResId() {
        return R.layout.activity_change_language;
    }
}
