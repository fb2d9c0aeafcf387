package pl.milerio.view.credits;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import g.b_2;
import g.d_2;

import pl.milerio.R;

public class CreditsFragment_ViewBinding implements Unbinder {
  private CreditsFragment target;

  private View viewFabManager;

  private View viewFabSeller;

  private View viewFabMarketing;

  private View viewFabLinguist;

  private View viewFabProgrammer;

  @UiThread
  public CreditsFragment_ViewBinding(final CreditsFragment target, View source) {
    this.target = target;

    View view;
    target.rvCredits = d_2.e(source, R.id.rvCredits, "field 'rvCredits'", RecyclerView.class);
    target.fabMenu = d_2.e(source, R.id.fabMenu, "field 'fabMenu'", FloatingActionMenu.class);
    // The clicked view is also kept in its own field, so unbind() can still detach its listener
    // after the fragment's fields have been cleared.
    view = d_2.d(source, R.id.fabManager, "field 'fabManager' and method 'onViewClicked'");
    target.fabManager = d_2.b(view, R.id.fabManager, "field 'fabManager'", FloatingActionButton.class);
    viewFabManager = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void c(View v) {
        target.onViewClicked(v);
      }
    });
    view = d_2.d(source, R.id.fabSeller, "field 'fabSeller' and method 'onViewClicked'");
    target.fabSeller = d_2.b(view, R.id.fabSeller, "field 'fabSeller'", FloatingActionButton.class);
    viewFabSeller = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void c(View v) {
        target.onViewClicked(v);
      }
    });
    view = d_2.d(source, R.id.fabMarketing, "field 'fabMarketing' and method 'onViewClicked'");
    target.fabMarketing = d_2.b(view, R.id.fabMarketing, "field 'fabMarketing'", FloatingActionButton.class);
    viewFabMarketing = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void c(View v) {
        target.onViewClicked(v);
      }
    });
    view = d_2.d(source, R.id.fabLinguist, "field 'fabLinguist' and method 'onViewClicked'");
    target.fabLinguist = d_2.b(view, R.id.fabLinguist, "field 'fabLinguist'", FloatingActionButton.class);
    viewFabLinguist = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void c(View v) {
        target.onViewClicked(v);
      }
    });
    view = d_2.d(source, R.id.fabProgrammer, "field 'fabProgrammer' and method 'onViewClicked'");
    target.fabProgrammer = d_2.b(view, R.id.fabProgrammer, "field 'fabProgrammer'", FloatingActionButton.class);
    viewFabProgrammer = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void c(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CreditsFragment target = this.target;
    // The target is nulled on the first call, so a second unbind() throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCredits = null;
    target.fabMenu = null;
    target.fabManager = null;
    target.fabSeller = null;
    target.fabMarketing = null;
    target.fabLinguist = null;
    target.fabProgrammer = null;

    // Detaching the listeners drops the views' references to the fragment, which the anonymous
    // listeners hold.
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
