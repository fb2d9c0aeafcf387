/*
 * Links five views of the premium screen into the activity's fields and releases them again. The
 * constructor looks up each view by ID in source; Butterknife's findRequiredViewAsType throws if a
 * view is missing or of the wrong type. unbind clears all five fields and may run only once per
 * binding.
 */
package pl.milerio.view.premium;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import pl.milerio.R;

public class PremiumActivity_ViewBinding implements Unbinder {

	private PremiumActivity activity;

	@UiThread
	public PremiumActivity_ViewBinding(PremiumActivity activity, View source) {
		this.activity = activity;

		activity.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
		activity.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
		activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
		activity.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tvSubtitle, "field 'tvSubtitle'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PremiumActivity activity = this.activity;
		// A second unbind throws, because the first one sets the activity reference to null.
		if (activity == null) throw new IllegalStateException("Bindings already cleared.");
		// Dropping the reference before clearing the fields makes any later unbind fail at the
		// check above.
		this.activity = null;

		activity.appBarLayout = null;
		activity.collapsingToolbar = null;
		activity.toolbar = null;
		activity.tvTitle = null;
		activity.tvSubtitle = null;
	}
}
