/*
 * Hosts the language list screen. IntentBuilder packs three flags and an optional map of selected
 * languages into the launch intent. initViews reads them back with the same keys and passes them
 * to LanguagesListFragment.newInstance. It then adds that fragment to the container view, where
 * the list, the selection and the result handling take place.
 */
package pl.milerio.view.language.list;

import android.content.Context;
import android.os.Bundle;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

import java.util.HashMap;

import pl.milerio.R;
import pl.milerio.utils.ViewUtils;

public class LanguagesListActivity extends BaseActivity {

    /**
     * The four keys are shared three ways: IntentBuilder writes them, initViews reads them, and
     * LanguagesListFragment reuses them as its own argument keys.
     */
    public static String MULTILANGUAGE_EXTRA = "KEY_EXTRA_CHANGE_LANGUAGES_MULTILANGUAGE";
    public static String LANGUAGES_EXTRA = "KEY_EXTRA_CHANGE_LANGUAGES_LANGUAGES";
    public static String SAVE_AFTER_SELECT_EXTRA = "KEY_EXTRA_CHANGE_LANGUAGES_SAVE_AFTER_SELECT";
    public static String ORDER_BUTTON_EXTRA = "KEY_EXTRA_CHANGE_LANGUAGES_ORDER_BUTTON";

    @Override
    public int getLayoutResId() {
        return R.layout.languages_list_activity;
    }

    @Override
    public void initViews(final Bundle savedInstanceState) {
        ViewUtils.setTransparentStatusBar(this, false, true);

        // This runs only on first creation. After a configuration change the fragment manager
        // restores the fragment it already holds, and adding another would stack a duplicate over
        // it.
        if (savedInstanceState == null) {
            // A missing boolean extra falls back to false and a missing map to null. newInstance
            // takes the map as its last argument, unlike the IntentBuilder constructor, which
            // takes it before saveAfterSelect.
            LanguagesListFragment fragment = LanguagesListFragment.newInstance(getIntent().getBooleanExtra(ORDER_BUTTON_EXTRA, false),
                    getIntent().getBooleanExtra(MULTILANGUAGE_EXTRA, false),
                    getIntent().getBooleanExtra(SAVE_AFTER_SELECT_EXTRA, false),
                    (HashMap)getIntent().getSerializableExtra(LANGUAGES_EXTRA));
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
        }
    }

    /**
     * Intent for this screen. The extra keys written here must match the ones read in
     * initViews.
     */
    public static class IntentBuilder extends ClassIntent {
        public IntentBuilder(
                Context context,
                boolean showChangeOrderButton,
                boolean isMultilanguage,
                HashMap selectedLanguages,
                boolean saveAfterSelect) {
            super(context, LanguagesListActivity.class);

            putExtra(ORDER_BUTTON_EXTRA, showChangeOrderButton);
            putExtra(MULTILANGUAGE_EXTRA, isMultilanguage);
            putExtra(LANGUAGES_EXTRA, selectedLanguages);
            putExtra(SAVE_AFTER_SELECT_EXTRA, saveAfterSelect);

        }
    }
}
