/*
 * Wires InstallVocappFragment to its layout. The constructor assigns the banner container and
 * attaches click listeners that call onTvInstallVocappClicked and onBtHideClicked. unbind detaches
 * both listeners and drops every view reference. Each clickable view is kept in a field so that
 * unbind can clear it.
 */
package pl.milerio.view.installVocapp;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class InstallVocappFragment_ViewBinding implements Unbinder {
  private InstallVocappFragment target;

  private View installVocappView;

  private View hideView;

  @UiThread
  public InstallVocappFragment_ViewBinding(final InstallVocappFragment target, View source) {
    this.target = target;

    // A required lookup throws when the id is missing or the view has another type, so a layout
    // without these views fails at bind time.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvInstallVocapp, "method 'onTvInstallVocappClicked'");
    installVocappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvInstallVocappClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHide, "method 'onBtHideClicked'");
    hideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtHideClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InstallVocappFragment target = this.target;
    // Nulling target before the fields are cleared makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;

    installVocappView.setOnClickListener(null);
    installVocappView = null;
    hideView.setOnClickListener(null);
    hideView = null;
  }
}
