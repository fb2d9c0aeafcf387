/*
 * Binds BuyPremiumSuccessfulFragment to its layout. The constructor fills the avatar and title
 * fields and sends debounced clicks on the start-learning button to btStartLearningOnClick.
 * unbind, which may run only once, clears those fields and the listener.
 */
package pl.milerio.view.premium;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BuyPremiumSuccessfulFragment_ViewBinding implements Unbinder {
  private BuyPremiumSuccessfulFragment target;

  private View startLearningButton;

  @UiThread
  public BuyPremiumSuccessfulFragment_ViewBinding(final BuyPremiumSuccessfulFragment target,
      View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, 2131362530, "field 'ivAvatar'", ImageView.class);
    target.tvTtitle1 = Utils.findRequiredViewAsType(source, 2131363306, "field 'tvTtitle1'", TextView.class);
    // The button is kept only so unbind can detach its listener. The listener captures target and
    // calls back into the fragment.
    view = Utils.findRequiredView(source, 2131362015, "method 'btStartLearningOnClick'");
    startLearningButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btStartLearningOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    BuyPremiumSuccessfulFragment target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvTtitle1 = null;

    startLearningButton.setOnClickListener(null);
    startLearningButton = null;
  }
}
