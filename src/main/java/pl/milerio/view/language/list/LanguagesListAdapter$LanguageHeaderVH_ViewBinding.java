/*
 * ButterKnife binding for LanguageHeaderVH. The constructor finds header_name in the row view and
 * stores it in the holder, and unbind clears it again.
 */
package pl.milerio.view.language.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import pl.milerio.R;

import butterknife.internal.Utils;

public class LanguagesListAdapter$LanguageHeaderVH_ViewBinding implements Unbinder {
  private LanguagesListAdapter.LanguageHeaderVH target;

  @UiThread
  public LanguagesListAdapter$LanguageHeaderVH_ViewBinding(LanguagesListAdapter.LanguageHeaderVH target,
      View source) {
    this.target = target;

    target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
  }

  @Override
  public void unbind() {
    LanguagesListAdapter.LanguageHeaderVH target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerName = null;
  }
}
