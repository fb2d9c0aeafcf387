/*
 * Binds FreeLessonSwipeView's swipe view and title by id and attaches click handlers that forward
 * the more and close buttons to btnMoreClick and btnBannerClose. References to both buttons are
 * kept so that unbind can detach their listeners along with clearing the view fields.
 */
package pl.milerio.component;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class FreeLessonSwipeView_ViewBinding implements Unbinder {
  private FreeLessonSwipeView target;

  private View moreButton;

  private View closeButton;

  @UiThread
  public FreeLessonSwipeView_ViewBinding(final FreeLessonSwipeView target, View source) {
    this.target = target;
    target.svPromo = Utils.findRequiredViewAsType(source, R.id.sv_promo, "field 'svPromo'", SwipeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_more, "method 'btnMoreClick'");
    this.moreButton = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches
    // btnMoreClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnMoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_swipe_close, "method 'btnBannerClose'");
    this.closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnBannerClose();
      }
    });
  }

  @Override
  public void unbind() {
    FreeLessonSwipeView target = this.target;
    // Calling unbind twice throws, because the first call clears the target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.svPromo = null;
      target.tvTitle = null;
      // Removing the click listeners stops the button's handler from calling into the target after
      // unbinding.
      this.moreButton.setOnClickListener((View.OnClickListener)null);
      this.moreButton = null;
      this.closeButton.setOnClickListener((View.OnClickListener)null);
      this.closeButton = null;
    }
  }
}
