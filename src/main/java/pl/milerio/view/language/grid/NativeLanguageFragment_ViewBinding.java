/*
 * Binds the three views a NativeLanguageFragment needs and releases them again. The constructor
 * looks each one up by id in the given root view and stores it in the fragment's field; unbind
 * nulls the same fields and drops the fragment, so it may run only once per binding.
 */
package pl.milerio.view.language.grid;

import air.biz.krokodyl.Milerio.R;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class NativeLanguageFragment_ViewBinding implements Unbinder {
  private NativeLanguageFragment target;

  @UiThread
  public NativeLanguageFragment_ViewBinding(NativeLanguageFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view has another type.
    target.rvLanguages = Utils.findRequiredViewAsType(source, R.id.rvLanguages, "field 'rvLanguages'", RecyclerView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    NativeLanguageFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rvLanguages = null;
    target.pbLoading = null;
    target.toolbar = null;
  }
}
