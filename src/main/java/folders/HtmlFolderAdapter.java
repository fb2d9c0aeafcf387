/*
 * Renders each list row as a string-resource prefix followed by the item's text in bold, parsing
 * the combined string as HTML before setting it on the row.
 */
package folders;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import java.util.List;

/**
 * Adapter made for rendering html text on list items
 */

public class HtmlFolderAdapter extends ArrayAdapter {
	public HtmlFolderAdapter(Context context, int resource, List myRecentsList) {
		super(context, resource, myRecentsList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base adapter inflates or recycles the row first and its text is then overwritten;
		// items must be Strings and the row view an AppCompatCheckedTextView, or the casts throw.
		View v = super.getView(position, convertView, parent);

		StringBuilder processed = new StringBuilder(getContext().getString(2131952058));
		processed.append(" <b>").append((String) getItem(position)).append("</b>");
		AppCompatCheckedTextView textView = (AppCompatCheckedTextView) v;
		textView.setText(Html.fromHtml(processed.toString()));
		return v;
	}
}
