/*
 * Binds PriceItemView's nine views by id: the constructor assigns each field from source through
 * ButterKnife's typed lookup, which throws when an id is missing or has the wrong type, and unbind
 * nulls them all again. No click listeners are attached here, so unbind only has fields to clear.
 */
package pl.milerio.view.megapacks.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.card.MaterialCardView;

import butterknife.internal.Utils;

import pl.milerio.R;

public class PriceItemView_ViewBinding implements Unbinder {
  private PriceItemView target;

  @UiThread
  public PriceItemView_ViewBinding(PriceItemView target, View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", MaterialCardView.class);
    target.tvAccess = Utils.findRequiredViewAsType(source, R.id.tv_access, "field 'tvAccess'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvFree = Utils.findRequiredViewAsType(source, R.id.tv_free, "field 'tvFree'", TextView.class);
    target.tvBestseller = Utils.findRequiredViewAsType(source, R.id.tv_bestseller, "field 'tvBestseller'", TextView.class);
    // rlYear is typed as a ViewGroup, so any layout container at this id passes the cast.
    target.rlYear = Utils.findRequiredViewAsType(source, R.id.rl_year, "field 'rlYear'", ViewGroup.class);
    target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.tv_period, "field 'tvPeriod'", TextView.class);
    target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tv_saved, "field 'tvSaved'", TextView.class);
  }

  @Override
  public void unbind() {
    PriceItemView target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.tvAccess = null;
    target.tvOldPrice = null;
    target.tvPrice = null;
    target.tvFree = null;
    target.tvBestseller = null;
    target.rlYear = null;
    target.tvPeriod = null;
    target.tvSaved = null;
  }
}
