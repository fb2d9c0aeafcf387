/*
 * Binds a header holder's version text, date text and separator to views in the header layout, and
 * sets all three back to null on unbind.
 */
package pl.milerio.view.whats_new;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class WhatsNewItem$HeaderViewHolder_ViewBinding implements Unbinder {
  private WhatsNewItem.HeaderViewHolder target;

  @UiThread
  public WhatsNewItem$HeaderViewHolder_ViewBinding(WhatsNewItem.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so the header layout must contain tv_version and tv_date as
    // TextViews and also v_separator.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // The separator is looked up as a plain View because only its visibility is changed.
    target.vSeparator = Utils.findRequiredView(source, R.id.v_separator, "field 'vSeparator'");
  }

  @Override
  public void unbind() {
    WhatsNewItem.HeaderViewHolder target = this.target;
    // Calling unbind a second time throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvDate = null;
    target.vSeparator = null;
  }
}
