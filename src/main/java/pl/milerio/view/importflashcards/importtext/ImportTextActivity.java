/*
 * Hosts the text-import screen: it supplies the layout, makes the status bar transparent and sets
 * the screen title, and ImportTextIntent is the intent that opens it.
 */
package pl.milerio.view.importflashcards.importtext;

import android.content.Context;
import android.os.Bundle;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

import pl.milerio.R;
import pl.milerio.utils.ViewUtils;

public class ImportTextActivity extends BaseActivity {

	/**
	 * Intent already bound to this activity class, so callers can start it with only a Context.
	 */
	public static class ImportTextIntent extends ClassIntent {
		public ImportTextIntent(Context context) {
			super(context, ImportTextActivity.class);
		}
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_import_text;
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
        ViewUtils.setTransparentStatusBar(this, false, true);
		setTitle(R.string.TYTUL_IMPORT_FISZEK);
	}


}
