/*
 * Reads text the user enters in an edit field. On the import button it hands that text back to the
 * hosting activity as its result and closes it; when the field is empty it shows a toast instead.
 */
package pl.milerio.view.importflashcards.importtext;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.BaseFragment;

import pl.milerio.R;
import pl.milerio.utils.MessageUtils;

public class ImportTextFragment extends BaseFragment {

	/**
	 * Intent extra key under which the entered text is returned, so the caller must read the
	 * result with this same key.
	 */
	public static String extraText = "EXTRA_TEXT";
	@BindView(R.id.etImportText)
	AppCompatEditText etImportText;
	
	@Override
	public void initViews(View view, Bundle savedInstanceState) {

	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_import_text;
	}
	
	@OnClick(R.id.btnImport)
	public void btnImportClick() {
		// TextUtils.isEmpty is true only for a zero-length string, so text of only spaces still
		// counts as filled and is returned.
		if (!TextUtils.isEmpty(etImportText.getText().toString())) {
			hideKeyboard();
			// The result has to be set before finish so that the caller receives RESULT_OK
			// together with the text.
			getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra(extraText, etImportText.getText().toString()));
			getActivity().finish();
		} else {
			MessageUtils.showToastResource(getActivity(), R.string.KOMUNIKAT_UZUPELNIJ_IMPORT, Toast.LENGTH_SHORT);
			
		}
	}
}
