/*
 * Binds the fragment's RecyclerView field to the rv_organisations view and clears that field again
 * on unbind.
 */
package pl.milerio.view.whats_new;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class WhatsNewFragment_ViewBinding implements Unbinder {
  private WhatsNewFragment target;

  @UiThread
  public WhatsNewFragment_ViewBinding(WhatsNewFragment target, View source) {
    this.target = target;

    // The lookup is required, so a layout without rv_organisations, or with a view of another type
    // there, fails here.
    target.rvWhatsNew = Utils.findRequiredViewAsType(source, R.id.rv_organisations, "field 'rvWhatsNew'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WhatsNewFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWhatsNew = null;
  }
}
