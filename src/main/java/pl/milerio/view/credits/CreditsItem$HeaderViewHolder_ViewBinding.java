/*
 * Binds a credits header row. The constructor fills the holder's tvHeaderName from the row view,
 * and unbind clears that field; unbind throws if it is called a second time.
 */
package pl.milerio.view.credits;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class CreditsItem$HeaderViewHolder_ViewBinding implements Unbinder {
  private CreditsItem.HeaderViewHolder target;

  @UiThread
  public CreditsItem$HeaderViewHolder_ViewBinding(CreditsItem.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Fails with the quoted description if the header layout lacks this id or the view is not a
    // TextView.
    target.tvHeaderName = Utils.findRequiredViewAsType(source, R.id.tvHeaderName, "field 'tvHeaderName'", TextView.class);
  }

  @Override
  public void unbind() {
    CreditsItem.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderName = null;
  }
}
