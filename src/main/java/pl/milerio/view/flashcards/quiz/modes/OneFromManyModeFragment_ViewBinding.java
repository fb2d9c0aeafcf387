package pl.milerio.view.flashcards.quiz.modes;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import g.b_2;
import g.d_2;

import pl.milerio.R;

/**
 * Binds btnNext with its click handler and the answers container. The option buttons are created
 * in code, not bound here.
 */
public class OneFromManyModeFragment_ViewBinding implements Unbinder {
  private OneFromManyModeFragment target;

  private View nextView;

  @UiThread
  public OneFromManyModeFragment_ViewBinding(final OneFromManyModeFragment target, View source) {
    this.target = target;

    View view;
    view = d_2.d(source, R.id.btn_next, "field 'btnNext' and method 'onNextClick'");
    target.btnNext = (Button) d_2.b(view, R.id.btn_next, "field 'btnNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void c(View v) {
        target.onNextClick();
      }
    });
    // This is a field only with no listener, so unbind() has nothing to detach for it.
    target.llAnswersContainer = (LinearLayout) d_2.e(source, R.id.ll_answers_container, "field 'llAnswersContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OneFromManyModeFragment target = this.target;
    // A repeated unbind() throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.llAnswersContainer = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
