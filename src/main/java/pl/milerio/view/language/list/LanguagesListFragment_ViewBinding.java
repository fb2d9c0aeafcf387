/*
 * Connects a LanguagesListFragment to its layout: the constructor finds five required views inside
 * the given root view, casts each to its widget type and stores it on a fragment field. It also
 * routes clicks on the next button to the fragment's btNextOnClick. unbind undoes this by clearing
 * those fields and detaching the click listener, and a second call throws because the target is
 * already gone.
 */
package pl.milerio.view.language.list;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import pl.milerio.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class LanguagesListFragment_ViewBinding implements Unbinder {
  private LanguagesListFragment target;

  /**
   * Kept separately so unbind can still remove the click listener after the fragment's btNext
   * field has been cleared.
   */
  private View btNextView;

  @UiThread
  public LanguagesListFragment_ViewBinding(final LanguagesListFragment target, View source) {
    this.target = target;

    target.clBase = Utils.findRequiredViewAsType(source, R.id.clBase, "field 'clBase'", ConstraintLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvLanguages = Utils.findRequiredViewAsType(source, R.id.rvLanguages, "field 'rvLanguages'", RecyclerView.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // the message used when the view is missing.
    View view = Utils.findRequiredView(source, R.id.btNext, "field 'btNext' and method 'btNextOnClick'");
    target.btNext = Utils.castView(view, R.id.btNext, "field 'btNext'", Button.class);
    btNextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.btNextOnClick();
        }
      });
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LanguagesListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clBase = null;
    target.toolbar = null;
    target.rvLanguages = null;
    target.btNext = null;
    target.pbLoading = null;

      btNextView.setOnClickListener(null);
    btNextView = null;
  }
}
