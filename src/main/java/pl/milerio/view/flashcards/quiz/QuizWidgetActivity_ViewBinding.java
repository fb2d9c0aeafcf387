/*
 * Binds the views of the widget quiz activity. The constructor looks up each field's view by id in
 * the source view and assigns it to the activity's fields, and unbind sets those fields back to
 * null. Each lookup must succeed for construction to complete. After unbind the binding holds no
 * activity, and it cannot be unbound again.
 */
package pl.milerio.view.flashcards.quiz;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;

import pl.milerio.R;

public class QuizWidgetActivity_ViewBinding implements Unbinder {
  private QuizWidgetActivity target;

  @UiThread
  public QuizWidgetActivity_ViewBinding(QuizWidgetActivity target, View source) {
    this.target = target;

    target.vWidgetContainer = butterknife.internal.Utils.findRequiredView(source, R.id.widget_activity_layout, "field 'vWidgetContainer'");
    target.adView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.quiz_widget_adview, "field 'adView'", AdView.class);
    target.rlOverlay = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.widget_overlay, "field 'rlOverlay'", ConstraintLayout.class);
    target.rlContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.widget_container, "field 'rlContainer'", RelativeLayout.class);
    target.ivArrowLeft = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.widget_arrow_left, "field 'ivArrowLeft'", ImageView.class);
    target.ivArrowRight = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.widget_arrow_right, "field 'ivArrowRight'", ImageView.class);
    target.ivArrowTop = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.widget_arrow_top, "field 'ivArrowTop'", ImageView.class);
    target.ivArrowBottom = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.widget_arrow_bottom, "field 'ivArrowBottom'", ImageView.class);
    target.tvInfoLeft = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.widget_info_left, "field 'tvInfoLeft'", TextView.class);
    target.tvInfoRight = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.widget_info_right, "field 'tvInfoRight'", TextView.class);
    target.tvInfoTop = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.widget_info_top, "field 'tvInfoTop'", TextView.class);
    target.tvInfoBottom = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.widget_info_bottom, "field 'tvInfoBottom'", TextView.class);
    target.flContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.quiz_widget_layout, "field 'flContainer'", FrameLayout.class);
  }

  /**
   * Works only once: target is cleared first, so a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    QuizWidgetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vWidgetContainer = null;
    target.adView = null;
    target.rlOverlay = null;
    target.rlContainer = null;
    target.ivArrowLeft = null;
    target.ivArrowRight = null;
    target.ivArrowTop = null;
    target.ivArrowBottom = null;
    target.tvInfoLeft = null;
    target.tvInfoRight = null;
    target.tvInfoTop = null;
    target.tvInfoBottom = null;
    target.flContainer = null;
  }
}
