/*
 * Shows the interface-language picker by placing InterfaceLanguageFragment in the flContainer of
 * its layout. It passes along the language named in the launching intent. InterfaceLanguageIntent
 * builds that intent.
 */
package pl.milerio.view.language.grid;

import air.biz.krokodyl.Milerio.R;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import pl.milerio.utils.ViewUtils;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

public class InterfaceLanguageActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return 2131558430;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ViewUtils.setTransparentStatusBar(this,false, true);
        setTitle(2131952854);

        // On recreation the fragment manager restores the existing fragment, so adding one again
        // would stack a duplicate.
        if (savedInstanceState == null) {

            // The extra may be absent, in which case null reaches the fragment and its presenter.
            final Fragment fragment = InterfaceLanguageFragment.newInstance(getIntent().getStringExtra("PARAM_CHOSEN_LANGUAGE"));
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.flContainer, fragment)
                    .commit();
        }
    }

    //========================================================================
    // Intent
    //========================================================================
    public static class InterfaceLanguageIntent extends ClassIntent {

        /**
         * The extra key must match the one read in initViews.
         */
        public InterfaceLanguageIntent(String chosenLanguage, Context packageContext) {
            super(packageContext, InterfaceLanguageActivity.class);

            putExtra("PARAM_CHOSEN_LANGUAGE",chosenLanguage);
        }
    }
}
