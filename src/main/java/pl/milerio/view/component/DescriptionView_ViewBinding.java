/*
 * Binds DescriptionView's three fields to views from its layout by id and type, failing if any of
 * them is absent. unbind clears the fields again and may run only once, because a second call
 * throws.
 */
package pl.milerio.view.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class DescriptionView_ViewBinding implements Unbinder {
  /**
   * Becomes null during unbind; that is what makes a repeated unbind throw IllegalStateException.
   */
  private DescriptionView target;

  @UiThread
  public DescriptionView_ViewBinding(DescriptionView target, View source) {
    this.target = target;

    target.tvText = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.linearLayout = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.ivCheck = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    DescriptionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.linearLayout = null;
    target.ivCheck = null;
  }
}
