/*
 * Connects the views of a BaseSearchFragment to its fields and later clears them. The constructor
 * looks up each view by id inside the given root view. unbind nulls every field and the stored
 * target, so the fragment no longer holds views once the binding is released.
 */
package pl.milerio.view.search;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class BaseSearchFragment_ViewBinding implements Unbinder {
  private BaseSearchFragment target;

  @UiThread
  public BaseSearchFragment_ViewBinding(BaseSearchFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing from the
    // layout or the view has another type, so a mismatched layout fails here rather than at first
    // use.
    target.rvLessons = Utils.findRequiredViewAsType(source, R.id.rvLessons, "field 'rvLessons'", RecyclerView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.tvFlashcardsCount = Utils.findRequiredViewAsType(source, R.id.tvFlashcardsCount, "field 'tvFlashcardsCount'", TextView.class);
    target.tvSearchFlashcardTip = Utils.findRequiredViewAsType(source, R.id.tvSearchFlashcardTip, "field 'tvSearchFlashcardTip'", TextView.class);
    target.groupInfo = Utils.findRequiredViewAsType(source, R.id.groupInfo, "field 'groupInfo'", Group.class);
    target.ivParrot = Utils.findRequiredViewAsType(source, R.id.ivParrot, "field 'ivParrot'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    BaseSearchFragment target = this.target;
    // A second unbind is refused, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLessons = null;
    target.pbLoading = null;
    target.tvNoData = null;
    target.tvFlashcardsCount = null;
    target.tvSearchFlashcardTip = null;
    target.groupInfo = null;
    target.ivParrot = null;
  }
}
