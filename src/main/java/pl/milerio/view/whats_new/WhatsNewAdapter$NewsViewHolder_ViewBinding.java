/*
 * Binding for the abstract news holder that looks up the required tv_news view in the source as a
 * TextView. The lookup fails when that view is missing or has another type.
 */
package pl.milerio.view.whats_new;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class WhatsNewAdapter$NewsViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public WhatsNewAdapter$NewsViewHolder_ViewBinding(WhatsNewAdapter$NewsViewHolder target,
                                                    View source) {
    Utils.findRequiredViewAsType(source, R.id.tv_news, "field 'tvNews'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
      throw new IllegalStateException("Bindings already cleared.");
  }
}
