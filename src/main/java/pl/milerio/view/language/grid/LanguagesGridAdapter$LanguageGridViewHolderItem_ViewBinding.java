/*
 * Binds a language tile's holder to its three views, found by id under the source view: the name
 * text, the flag image and the grade text. unbind nulls them and the stored holder, so a second
 * call throws instead of clearing again.
 */
package pl.milerio.view.language.grid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import pl.milerio.R;

public class LanguagesGridAdapter$LanguageGridViewHolderItem_ViewBinding implements Unbinder {
  private LanguagesGridAdapter.LanguageGridViewHolderItem target;

  @UiThread
  public LanguagesGridAdapter$LanguageGridViewHolderItem_ViewBinding(
      LanguagesGridAdapter.LanguageGridViewHolderItem target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from the inflated layout or its view is of
    // another class, so the item layout needs all three ids.
    target.tvLanguageName = (TextView) Utils.findRequiredViewAsType(source, R.id.tvLanguageName, "field 'tvLanguageName'", TextView.class);
    target.ivLanguageFlag = (ImageView) Utils.findRequiredViewAsType(source, R.id.ivLanguageFlag, "field 'ivLanguageFlag'", ImageView.class);
    target.tvGrade = (TextView) Utils.findRequiredViewAsType(source, R.id.tvGrade, "field 'tvGrade'", TextView.class);
  }

  @Override
  public void unbind() {
    LanguagesGridAdapter.LanguageGridViewHolderItem target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvLanguageName = null;
    target.ivLanguageFlag = null;
    target.tvGrade = null;
  }
}
