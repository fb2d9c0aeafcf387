/*
 * Connects the gallery fragment's progress bar, recycler and empty-state text to views in the
 * inflated layout, failing at once if an id is missing or has the wrong type, and nulls those
 * fields on unbind.
 */
package pl.milerio.view.flashcards.gallery;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class ImagesGalleryFragment_ViewBinding implements Unbinder {
  private ImagesGalleryFragment target;

  @UiThread
  public ImagesGalleryFragment_ViewBinding(ImagesGalleryFragment target, View source) {
    this.target = target;

    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_fragment_images_gallery_loading, "field 'pbLoading'", ProgressBar.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_fragment_images_gallery_images, "field 'rvImages'", RecyclerView.class);
    target.tvImagesEmpty = Utils.findRequiredViewAsType(source, R.id.tv_fragment_images_gallery_images_empty, "field 'tvImagesEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    ImagesGalleryFragment target = this.target;
    // The first unbind clears the stored target before releasing the fields, so a repeated unbind
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbLoading = null;
    target.rvImages = null;
    target.tvImagesEmpty = null;
  }
}
