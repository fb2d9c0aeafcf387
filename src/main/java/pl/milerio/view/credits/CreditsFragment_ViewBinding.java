/*
 * Connects a CreditsFragment to its inflated view. The constructor looks up the list, the menu and
 * five role buttons, stores them in the fragment's fields and gives each button a click listener
 * that forwards to onViewClicked. unbind undoes both steps and may run only once.
 */
package pl.milerio.view.credits;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class CreditsFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as already released.
   */
  private CreditsFragment target;

  /**
   * Each button is also kept here, apart from the fragment's field, so unbind can still detach its
   * listener after the fragment fields are nulled.
   */
  private View viewFabManager;

  private View viewFabSeller;

  private View viewFabMarketing;

  private View viewFabLinguist;

  private View viewFabProgrammer;

  @UiThread
  public CreditsFragment_ViewBinding(final CreditsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if source lacks the id or the view
    // has another class. A layout missing any of these ids therefore breaks construction and never
    // leaves a null field.
    target.rvCredits = Utils.findRequiredViewAsType(source, R.id.rvCredits, "field 'rvCredits'", RecyclerView.class);
    target.fabMenu = Utils.findRequiredViewAsType(source, R.id.fabMenu, "field 'fabMenu'", FloatingActionMenu.class);
    // The button is first looked up as a plain View, because the same reference serves the typed
    // field, the kept field and the listener.
    view = Utils.findRequiredView(source, R.id.fabManager, "field 'fabManager' and method 'onViewClicked'");
    target.fabManager = Utils.castView(view, R.id.fabManager, "field 'fabManager'", FloatingActionButton.class);
    viewFabManager = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable step has run on
    // the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabSeller, "field 'fabSeller' and method 'onViewClicked'");
    target.fabSeller = Utils.castView(view, R.id.fabSeller, "field 'fabSeller'", FloatingActionButton.class);
    viewFabSeller = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabMarketing, "field 'fabMarketing' and method 'onViewClicked'");
    target.fabMarketing = Utils.castView(view, R.id.fabMarketing, "field 'fabMarketing'", FloatingActionButton.class);
    viewFabMarketing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabLinguist, "field 'fabLinguist' and method 'onViewClicked'");
    target.fabLinguist = Utils.castView(view, R.id.fabLinguist, "field 'fabLinguist'", FloatingActionButton.class);
    viewFabLinguist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabProgrammer, "field 'fabProgrammer' and method 'onViewClicked'");
    target.fabProgrammer = Utils.castView(view, R.id.fabProgrammer, "field 'fabProgrammer'", FloatingActionButton.class);
    viewFabProgrammer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CreditsFragment target = this.target;
    // The target is read and nulled first, so a second call throws here and does not touch views
    // that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCredits = null;
    target.fabMenu = null;
    target.fabManager = null;
    target.fabSeller = null;
    target.fabMarketing = null;
    target.fabLinguist = null;
    target.fabProgrammer = null;

    // Removing the listeners stops the buttons from holding the anonymous listeners, which
    // reference the fragment.
    viewFabManager.setOnClickListener(null);
    viewFabManager = null;
    viewFabSeller.setOnClickListener(null);
    viewFabSeller = null;
    viewFabMarketing.setOnClickListener(null);
    viewFabMarketing = null;
    viewFabLinguist.setOnClickListener(null);
    viewFabLinguist = null;
    viewFabProgrammer.setOnClickListener(null);
    viewFabProgrammer = null;
  }
}
