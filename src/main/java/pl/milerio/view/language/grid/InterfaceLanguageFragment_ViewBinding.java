package pl.milerio.view.language.grid;

import air.biz.krokodyl.Milerio.R;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import g.d_2;

public class InterfaceLanguageFragment_ViewBinding implements Unbinder {
  private InterfaceLanguageFragment target;

  @UiThread
  public InterfaceLanguageFragment_ViewBinding(InterfaceLanguageFragment target, View source) {
    this.target = target;

    target.rvLanguages = d_2.e(source, R.id.rvLanguages, "field 'rvLanguages'", RecyclerView.class);
    target.pbLoading = d_2.e(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.toolbar = d_2.e(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    // A second call to unbind throws. Nulling the fields releases the fragment's references to its
    // views.
    InterfaceLanguageFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rvLanguages = null;
    target.pbLoading = null;
    target.toolbar = null;
  }
}
