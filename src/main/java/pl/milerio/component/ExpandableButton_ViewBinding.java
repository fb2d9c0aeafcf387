/*
 * ButterKnife binder for ExpandableButton: the constructor assigns the label and arrow fields and
 * throws if either id is missing or has another type. unbind clears the target first, so a second
 * call throws, then nulls both fields.
 */
package pl.milerio.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class ExpandableButton_ViewBinding implements Unbinder {
  private ExpandableButton target;

  @UiThread
  public ExpandableButton_ViewBinding(ExpandableButton target, View source) {
    this.target = target;

    target.tvExpandable = Utils.findRequiredViewAsType(source, R.id.tvExpandable, "field 'tvExpandable'", TextView.class);
    target.ivExpandable = Utils.findRequiredViewAsType(source, R.id.ivExpandable, "field 'ivExpandable'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExpandableButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExpandable = null;
    target.ivExpandable = null;
  }
}
