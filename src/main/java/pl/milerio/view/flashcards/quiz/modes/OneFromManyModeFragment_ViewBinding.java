/*
 * Binds a OneFromManyModeFragment's Next button and answer container from a source view,
 * forwarding debounced Next clicks to onNextClick. The radio options are built later by the
 * fragment itself, so only these two views are bound. unbind clears both fields and the listener,
 * and it refuses a second call.
 */
package pl.milerio.view.flashcards.quiz.modes;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class OneFromManyModeFragment_ViewBinding implements Unbinder {
  private OneFromManyModeFragment target;

  private View nextView;

  @UiThread
  public OneFromManyModeFragment_ViewBinding(final OneFromManyModeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNextClick'");
    target.btnNext = (Button) Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
    // The container is bound as a field only; the fragment fills it with options at runtime.
    target.llAnswersContainer = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_answers_container, "field 'llAnswersContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OneFromManyModeFragment target = this.target;
    // Once target is null, the binding is spent, and calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.llAnswersContainer = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
