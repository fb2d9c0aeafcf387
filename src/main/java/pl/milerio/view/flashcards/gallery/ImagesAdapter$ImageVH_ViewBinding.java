/*
 * Binds an image row holder's image view to its layout view and clears that field on unbind; the
 * stored target is nulled on the first unbind, so a second unbind throws.
 */
package pl.milerio.view.flashcards.gallery;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class ImagesAdapter$ImageVH_ViewBinding implements Unbinder {
  private ImagesAdapter.ImageVH target;

  @UiThread
  public ImagesAdapter$ImageVH_ViewBinding(ImagesAdapter.ImageVH target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_item_image, "field 'ivImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImagesAdapter.ImageVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
  }
}
