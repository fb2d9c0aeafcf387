/*
 * Binds the dropdown row holder of the native-language adapter: a language name TextView and a
 * flag ImageView, both looked up in the row view given as source. unbind nulls both fields and may
 * run only once, throwing IllegalStateException on a second call.
 */
package pl.milerio.view.onboarding.learninglanguage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class SingleLearningLanguageNativeLangAdapter$DropdownViewHolder_ViewBinding implements Unbinder {
  private SingleLearningLanguageNativeLangAdapter.DropdownViewHolder target;

  @UiThread
  public SingleLearningLanguageNativeLangAdapter$DropdownViewHolder_ViewBinding(
      SingleLearningLanguageNativeLangAdapter.DropdownViewHolder target, View source) {
    this.target = target;

    // Both lookups are required. A row layout without either id throws at bind time, with the
    // quoted field name in the message.
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tvLanguage, "field 'tvLanguage'", TextView.class);
    target.ivLanguageFlag = Utils.findRequiredViewAsType(source, R.id.ivLanguageFlag, "field 'ivLanguageFlag'", ImageView.class);
  }

  @Override
  public void unbind() {
    SingleLearningLanguageNativeLangAdapter.DropdownViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLanguage = null;
    target.ivLanguageFlag = null;
  }
}
