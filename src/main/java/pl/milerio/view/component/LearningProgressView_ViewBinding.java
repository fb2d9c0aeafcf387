package pl.milerio.view.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import g.d_2;

import pl.milerio.R;

/**
 * Fills LearningProgressView's fields from source. The four color segments are plain View fields,
 * so no cast is applied. unbind clears all fields once and throws on a second call.
 */
public class LearningProgressView_ViewBinding implements Unbinder {
  private LearningProgressView target;

  @UiThread
  public LearningProgressView_ViewBinding(LearningProgressView target, View source) {
    this.target = target;

    target.colorBlue = d_2.d(source, R.id.color_blue, "field 'colorBlue'");
    target.colorGray = d_2.d(source, R.id.color_gray, "field 'colorGray'");
    target.colorGreen = d_2.d(source, R.id.color_green, "field 'colorGreen'");
    target.ivLock = (ImageView) d_2.e(source, R.id.iv_lock, "field 'ivLock'", ImageView.class);
    target.cvLock = (CardView) d_2.e(source, R.id.cv_lock, "field 'cvLock'", CardView.class);
    target.tvCount = (TextView) d_2.e(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.colorYellow = d_2.d(source, R.id.color_yellow, "field 'colorYellow'");
  }

  @Override
  public void unbind() {
    LearningProgressView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorBlue = null;
    target.colorGray = null;
    target.colorGreen = null;
    target.ivLock = null;
    target.cvLock = null;
    target.tvCount = null;
    target.colorYellow = null;
  }
}
