/*
 * ButterKnife binder: the constructor fills CountDownView's eight view fields from source. unbind
 * clears them and detaches the target, so each binder can be unbound only once.
 */
package pl.milerio.component;

import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

/**
 * Finds each bound view by id and assigns it into CountDownView's package-private fields. The
 * quoted field names are passed to Utils along with each id.
 */
public class CountDownView_ViewBinding implements Unbinder {
  private CountDownView target;

  @UiThread
  public CountDownView_ViewBinding(CountDownView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different class, so
    // the inflated layout must contain all eight ids with matching types.
    target.textH1 = Utils.findRequiredViewAsType(source, R.id.countdown_textH1, "field 'textH1'", TextSwitcher.class);
    target.textH2 = Utils.findRequiredViewAsType(source, R.id.countdown_textH2, "field 'textH2'", TextSwitcher.class);
    target.textM1 = Utils.findRequiredViewAsType(source, R.id.countdown_textM1, "field 'textM1'", TextSwitcher.class);
    target.textM2 = Utils.findRequiredViewAsType(source, R.id.countdown_textM2, "field 'textM2'", TextSwitcher.class);
    target.textS1 = Utils.findRequiredViewAsType(source, R.id.countdown_textS1, "field 'textS1'", TextSwitcher.class);
    target.textS2 = Utils.findRequiredViewAsType(source, R.id.countdown_textS2, "field 'textS2'", TextSwitcher.class);
    target.tvDots1 = Utils.findRequiredViewAsType(source, R.id.countdown_tvDots1, "field 'tvDots1'", TextView.class);
    target.tvDots2 = Utils.findRequiredViewAsType(source, R.id.countdown_tvDots2, "field 'tvDots2'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target before nulling the fields makes a second unbind throw instead of
    // running twice; after unbind, the view's fields are null and any use of them fails.
    CountDownView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textH1 = null;
    target.textH2 = null;
    target.textM1 = null;
    target.textM2 = null;
    target.textS1 = null;
    target.textS2 = null;
    target.tvDots1 = null;
    target.tvDots2 = null;
  }
}
