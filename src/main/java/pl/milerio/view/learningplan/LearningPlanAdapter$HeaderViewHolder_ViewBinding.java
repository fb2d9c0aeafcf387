/*
 * Connects a HeaderViewHolder's title text and expand/collapse arrow fields to the views with
 * those ids inside the row view. unbind clears both fields so the holder no longer holds the
 * views.
 */
package pl.milerio.view.learningplan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class LearningPlanAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private LearningPlanAdapter.HeaderViewHolder target;

  @UiThread
  public LearningPlanAdapter$HeaderViewHolder_ViewBinding(LearningPlanAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivExpandCollapseHeader = Utils.findRequiredViewAsType(source, R.id.iv_expand_collapse_header, "field 'ivExpandCollapseHeader'", ImageView.class);
  }

  @Override
  public void unbind() {
    LearningPlanAdapter.HeaderViewHolder target = this.target;
    // Binding is one-shot: a second unbind finds target already null and throws instead of
    // silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivExpandCollapseHeader = null;
  }
}
