/*
 * Connects PurchaseFragment's annotated fields and handlers to the inflated layout. Each required
 * view is looked up by id and cast to the field's type. The three radio buttons forward check
 * changes to onPaymentChanged, and the purchase and guarantee views forward clicks. The
 * constructor must run before the fragment uses those fields. unbind reverses it by nulling every
 * field and detaching every listener, and a second unbind throws.
 */
package pl.milerio.view.purchase;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class PurchaseFragment_ViewBinding implements Unbinder {
  private PurchaseFragment target;

  /**
   * The listener-bearing views are kept here so unbind can detach their listeners after the
   * fragment's fields are nulled.
   */
  private View rbGooglePlayView;
  private View rbPaypalView;
  private View rbPayUView;
  private View purchaseButtonView;
  private View guaranteeView;

  @UiThread
  public PurchaseFragment_ViewBinding(final PurchaseFragment fragment, View source) {
    target = fragment;

    // A missing id or a view of another type raises an exception that names the field in the
    // description string.
    fragment.llPrices = Utils.findRequiredViewAsType(source, R.id.ll_prices, "field 'llPrices'", LinearLayout.class);
    fragment.rgPurchaseType = Utils.findRequiredViewAsType(source, R.id.rg_purchase_type, "field 'rgPurchaseType'", RadioGroup.class);
    View view;
    // Each radio button is found once as a plain View, cast for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.rb_google_play, "field 'rbGooglePlay' and method 'onPaymentChanged'");
    fragment.rbGooglePlay = Utils.castView(view, R.id.rb_google_play, "field 'rbGooglePlay'", RadioButton.class);
    rbGooglePlayView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        fragment.onPaymentChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_paypal, "field 'rbPaypal' and method 'onPaymentChanged'");
    fragment.rbPaypal = Utils.castView(view, R.id.rb_paypal, "field 'rbPaypal'", RadioButton.class);
    rbPaypalView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        fragment.onPaymentChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_payu, "field 'rbPayU' and method 'onPaymentChanged'");
    fragment.rbPayU = Utils.castView(view, R.id.rb_payu, "field 'rbPayU'", RadioButton.class);
    rbPayUView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        fragment.onPaymentChanged(p0, p1);
      }
    });
    fragment.llPurchase = Utils.findRequiredViewAsType(source, R.id.ll_purchase, "field 'llPurchase'", LinearLayout.class);
    fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    fragment.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    fragment.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    fragment.tvPriceInfo = Utils.findRequiredViewAsType(source, R.id.tv_price_info, "field 'tvPriceInfo'", TextView.class);
    fragment.llPaymentTypes = Utils.findRequiredViewAsType(source, R.id.ll_payment_types, "field 'llPaymentTypes'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_purchase, "method 'onPurchaseClick'");
    purchaseButtonView = view;
    // DebouncingOnClickListener ignores repeated clicks delivered in quick succession, so one tap
    // does not run onPurchaseClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onPurchaseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guarantee, "method 'tvGuaranteeClick'");
    guaranteeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.tvGuaranteeClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first means a second call finds it null and throws instead of unbinding
    // twice.
    PurchaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPrices = null;
    target.rgPurchaseType = null;
    target.rbGooglePlay = null;
    target.rbPaypal = null;
    target.rbPayU = null;
    target.llPurchase = null;
    target.toolbar = null;
    target.tvDiscount = null;
    target.tvTitle = null;
    target.tvPriceInfo = null;
    target.llPaymentTypes = null;
    ((CompoundButton) rbGooglePlayView).setOnCheckedChangeListener(null);
    rbGooglePlayView = null;
    ((CompoundButton) rbPaypalView).setOnCheckedChangeListener(null);
    rbPaypalView = null;
    ((CompoundButton) rbPayUView).setOnCheckedChangeListener(null);
    rbPayUView = null;
    purchaseButtonView.setOnClickListener(null);
    purchaseButtonView = null;
    guaranteeView.setOnClickListener(null);
    guaranteeView = null;
  }
}
