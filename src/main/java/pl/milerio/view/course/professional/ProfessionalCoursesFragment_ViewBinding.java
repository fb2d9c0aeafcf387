/*
 * Assigns the fragment's six views by id and connects the retry button's click to
 * btnTryAgainOnClick. unbind reverses this: it nulls the fields, removes the click listener and
 * drops the fragment, so it can run only once.
 */
package pl.milerio.view.course.professional;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class ProfessionalCoursesFragment_ViewBinding implements Unbinder {
  private ProfessionalCoursesFragment target;

  /**
   * Keeps the button as a plain View, so unbind can remove its listener without going through the
   * fragment's field, which unbind sets to null.
   */
  private View tryAgainView;

  @UiThread
  public ProfessionalCoursesFragment_ViewBinding(final ProfessionalCoursesFragment target,
      View source) {
    this.target = target;

    View view;
    target.rvMegapacks = Utils.findRequiredViewAsType(source, R.id.mega_packi, "field 'rvMegapacks'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    // The lookup and the cast are separate steps because the uncast view is also needed for the
    // click listener and for tryAgainView.
    view = Utils.findRequiredView(source, R.id.btn_try_again, "field 'btnTryAgain' and method 'btnTryAgainOnClick'");
    target.btnTryAgain = Utils.castView(view, R.id.btn_try_again, "field 'btnTryAgain'", Button.class);
    tryAgainView = view;
    // The debouncing listener turns a burst of rapid taps into a single reload request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The anonymous listener holds the final target, which is why unbind has to detach it.
        target.btnTryAgainOnClick(clickedView);
      }
    });
    target.clError = Utils.findRequiredViewAsType(source, R.id.cl_error, "field 'clError'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ProfessionalCoursesFragment target = this.target;
    // A second unbind fails here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMegapacks = null;
    target.toolbar = null;
    target.swipeRefreshLayout = null;
    target.tvError = null;
    target.btnTryAgain = null;
    target.clError = null;

    // Removing the listener drops the button's last reference to the fragment through the
    // anonymous click handler.
    tryAgainView.setOnClickListener(null);
    tryAgainView = null;
  }
}
