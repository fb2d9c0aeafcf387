/*
 * Fills tvDay on GritAdapter.ViewHolder from the cell view and nulls it on unbind; day_tv must
 * exist as a TextView or construction throws, and unbind is allowed once.
 */
package pl.milerio.view.profile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class GritAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GritAdapter.ViewHolder target;

  @UiThread public GritAdapter$ViewHolder_ViewBinding(GritAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvDay = Utils.findRequiredViewAsType(source, R.id.day_tv, "field 'tvDay'", TextView.class);
  }

  @Override public void unbind() {
    GritAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on, a repeated unbind hits the null check and throws.
    this.target = null;

    target.tvDay = null;
  }
}
