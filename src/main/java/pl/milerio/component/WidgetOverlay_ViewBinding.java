/*
 * Butter Knife binding for WidgetOverlay: the constructor looks up the required tvInfo TextView,
 * and unbind reports that bindings are already cleared.
 */
package pl.milerio.component;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import pl.milerio.R;

import butterknife.internal.Utils;

public class WidgetOverlay_ViewBinding implements Unbinder {

	@UiThread
	public WidgetOverlay_ViewBinding(WidgetOverlay target, View source) {
		// Fails if the view is missing or of another type; the string names the field in that
		// error.
		TextView tvInfo = (TextView) Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
		throw null;
	}

	@Override
	public void unbind() {
		throw new IllegalStateException("Bindings already cleared.");
	}
}
