/*
 * Binds InstantAppFragment's views. rvLanguages, btnNext, pbLoading, toolbar and tvStepCount are
 * looked up by id and assigned to the fragment, and btnNext clicks go to onNextClick through a
 * debouncing listener. unbind nulls those fields and removes the click listener, and the bindings
 * can be cleared only once.
 */
package pl.milerio.view.instantapp;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class InstantAppFragment_ViewBinding implements Unbinder {
  private InstantAppFragment target;

  private View btnNextView;

  @UiThread
  public InstantAppFragment_ViewBinding(final InstantAppFragment target, View source) {
    this.target = target;

    target.rvLanguages = Utils.findRequiredViewAsType(source, R.id.rvLanguages, "field 'rvLanguages'", RecyclerView.class);
    View view;
    // The next button is both a field and a click source, so it is looked up once, cast for the
    // field, and kept in btnNextView for unbind.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onNextClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvStepCount = Utils.findRequiredViewAsType(source, R.id.tvStepCount, "field 'tvStepCount'", TextView.class);
  }

  @Override
  public void unbind() {
    InstantAppFragment target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLanguages = null;
    target.btnNext = null;
    target.pbLoading = null;
    target.toolbar = null;
    target.tvStepCount = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
