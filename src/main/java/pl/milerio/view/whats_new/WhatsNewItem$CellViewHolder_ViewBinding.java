/*
 * Binds a cell holder's tvNews field to the tv_news TextView and sets it back to null on unbind.
 */
package pl.milerio.view.whats_new;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class WhatsNewItem$CellViewHolder_ViewBinding implements Unbinder {
  private WhatsNewItem.CellViewHolder target;

  @UiThread
  public WhatsNewItem$CellViewHolder_ViewBinding(WhatsNewItem.CellViewHolder target, View source) {
    this.target = target;

    // Required lookup, so a cell layout without a TextView tv_news fails at bind time.
    target.tvNews = Utils.findRequiredViewAsType(source, R.id.tv_news, "field 'tvNews'", TextView.class);
  }

  @Override
  public void unbind() {
    WhatsNewItem.CellViewHolder target = this.target;
    // Unbind works only once, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNews = null;
  }
}
