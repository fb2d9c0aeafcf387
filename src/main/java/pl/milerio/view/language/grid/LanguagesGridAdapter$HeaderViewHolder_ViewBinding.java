/*
 * Wires a header row's holder to its views: the constructor finds the headerName TextView under
 * the source view and stores it on the holder, and unbind later drops that reference.
 */
package pl.milerio.view.language.grid;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import pl.milerio.R;

public class LanguagesGridAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private LanguagesGridAdapter.HeaderViewHolder target;

  @UiThread
  public LanguagesGridAdapter$HeaderViewHolder_ViewBinding(LanguagesGridAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.headerName = (TextView) Utils.findRequiredViewAsType(source, R.id.headerName, "field 'headerName'", TextView.class);
  }

  @Override
  public void unbind() {
    LanguagesGridAdapter.HeaderViewHolder target = this.target;
    if (target == null) {
      // A second unbind call lands here, since the first one already nulled target.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.headerName = null;
  }
}
