/*
 * Binds PremiumBannerView's title, crown image, arrow and guarantee text by id into the view's
 * fields. unbind clears these four fields and throws if it is called again after the target has
 * been cleared.
 */
package pl.milerio.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.R;

public class PremiumBannerView_ViewBinding implements Unbinder {
  private PremiumBannerView target;

  @UiThread
  public PremiumBannerView_ViewBinding(PremiumBannerView target, View source) {
    this.target = target;
    target.tvPremiumBanner = Utils.findRequiredViewAsType(source, R.id.tv_premium_banner, "field 'tvPremiumBanner'", TextView.class);
    target.ivPremiumBannerCrown = Utils.findRequiredViewAsType(source, R.id.iv_premium_banner_crown, "field 'ivPremiumBannerCrown'", ImageView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // Each lookup throws if the id is missing or the view is of another type, so the layout must
    // provide all four views.
    target.tvGuarantee = Utils.findRequiredViewAsType(source, R.id.tv_guarantee, "field 'tvGuarantee'", TextView.class);
  }

  @Override
  public void unbind() {
    PremiumBannerView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.tvPremiumBanner = null;
      target.ivPremiumBannerCrown = null;
      target.ivArrow = null;
      target.tvGuarantee = null;
    }
  }
}
