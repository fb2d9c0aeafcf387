/*
 * Binds the single language TextView of the native-language adapter's collapsed-row holder from
 * the row view given as source, and clears it on unbind. A missing view, or one that is not a
 * TextView, throws at bind time. A second unbind throws IllegalStateException.
 */
package pl.milerio.view.onboarding.learninglanguage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class SingleLearningLanguageNativeLangAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SingleLearningLanguageNativeLangAdapter.ViewHolder target;

  @UiThread
  public SingleLearningLanguageNativeLangAdapter$ViewHolder_ViewBinding(
      SingleLearningLanguageNativeLangAdapter.ViewHolder target, View source) {
    this.target = target;

    // Only one field is bound, because the collapsed row shows text without a flag.
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tvLanguage, "field 'tvLanguage'", TextView.class);
  }

  @Override
  public void unbind() {
    SingleLearningLanguageNativeLangAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLanguage = null;
  }
}
