/*
 * Hosts the smart import screen: it supplies the layout, makes the status bar transparent and sets
 * the title. The nested intent class builds an explicit intent that starts this activity, and the
 * import fragment relies on being hosted here.
 */
package pl.milerio.view.importflashcards;

import android.content.Context;
import android.os.Bundle;

import pl.milerio.R;
import pl.milerio.utils.ViewUtils;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

public class ImportFlashcardsActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_import_flashcards;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ViewUtils.setTransparentStatusBar(this, false, true);
        setTitle(R.string.smart_import_title);
    }

    public static class ImportFlashcardsIntent extends ClassIntent {

        public ImportFlashcardsIntent(Context context) {
            super(context, ImportFlashcardsActivity.class);
        }

    }
}
