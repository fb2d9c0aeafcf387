/*
 * ButterKnife binding for LanguageChangeVH. The constructor finds tv_language_name in the row view
 * and stores it in the holder, and unbind clears it again.
 */
package pl.milerio.view.language.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import pl.milerio.R;

import butterknife.internal.Utils;

public class LanguagesListAdapter$LanguageChangeVH_ViewBinding implements Unbinder {
  private LanguagesListAdapter.LanguageChangeVH target;

  @UiThread
  public LanguagesListAdapter$LanguageChangeVH_ViewBinding(LanguagesListAdapter.LanguageChangeVH target,
      View source) {
    this.target = target;

    target.tvLanguageName = Utils.findRequiredViewAsType(source, R.id.tv_language_name, "field 'tvLanguageName'", TextView.class);
  }

  @Override
  public void unbind() {
    LanguagesListAdapter.LanguageChangeVH target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLanguageName = null;
  }
}
