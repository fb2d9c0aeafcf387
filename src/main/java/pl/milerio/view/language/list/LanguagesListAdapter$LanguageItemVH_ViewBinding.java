/*
 * ButterKnife binding for LanguageItemVH. The constructor looks up the name text, the flag image
 * and the grade text in the row view and assigns them to the holder. unbind nulls all three.
 */
package pl.milerio.view.language.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import pl.milerio.R;

import butterknife.internal.Utils;

public class LanguagesListAdapter$LanguageItemVH_ViewBinding implements Unbinder {
  private LanguagesListAdapter.LanguageItemVH target;

  @UiThread
  public LanguagesListAdapter$LanguageItemVH_ViewBinding(LanguagesListAdapter.LanguageItemVH target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the inflated layout or has a different view
    // type.
    target.tvLanguageName = Utils.findRequiredViewAsType(source, R.id.tv_language_name, "field 'tvLanguageName'", TextView.class);
    target.ivLanguageFlag = Utils.findRequiredViewAsType(source, R.id.iv_language_flag, "field 'ivLanguageFlag'", ImageView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
  }

  @Override
  public void unbind() {
    LanguagesListAdapter.LanguageItemVH target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLanguageName = null;
    target.ivLanguageFlag = null;
    target.tvGrade = null;
  }
}
