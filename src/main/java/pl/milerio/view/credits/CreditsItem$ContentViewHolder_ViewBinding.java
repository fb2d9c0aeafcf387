/*
 * Binds a credits name row. The constructor fills the holder's tvPersonName from the row view, and
 * unbind clears that field; unbind throws if it is called a second time.
 */
package pl.milerio.view.credits;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class CreditsItem$ContentViewHolder_ViewBinding implements Unbinder {
  private CreditsItem.ContentViewHolder target;

  @UiThread
  public CreditsItem$ContentViewHolder_ViewBinding(CreditsItem.ContentViewHolder target,
      View source) {
    this.target = target;

    // Fails with the quoted description if the row layout lacks this id or the view is not a
    // TextView.
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tvPersonName, "field 'tvPersonName'", TextView.class);
  }

  @Override
  public void unbind() {
    CreditsItem.ContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPersonName = null;
  }
}
