/*
 * Wires a KnowDontKnowModeFragment to its show-answer button, answer container and two answer
 * buttons found under a source view. The constructor assigns the fields and attaches debouncing
 * click listeners that call the matching fragment handlers. unbind nulls the fields and detaches
 * the listeners through the binder's own view references. It throws if called a second time.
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

public class KnowDontKnowModeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses null to detect a repeated call.
   */
  private KnowDontKnowModeFragment target;

  private View showAnswerView;

  private View answerPositiveView;

  private View answerNegativeView;

  @UiThread
  public KnowDontKnowModeFragment_ViewBinding(final KnowDontKnowModeFragment target,
      View source) {
    this.target = target;

    View view;
    // This view serves both as the btnShowAnswer field and as the click source for
    // onShowAnswerClick; a missing or mistyped view fails with the quoted description.
    view = Utils.findRequiredView(source, R.id.btn_show_answer, "field 'btnShowAnswer' and method 'onShowAnswerClick'");
    target.btnShowAnswer = (Button) Utils.castView(view, R.id.btn_show_answer, "field 'btnShowAnswer'", Button.class);
    showAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowAnswerClick();
      }
    });
    // The container is bound as a field only and gets no click handler.
    target.llAnswerButtonsContainer = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_all_answers_container, "field 'llAnswerButtonsContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_answer_positive, "field 'btnAnswerPositive' and method 'onPositiveAnswerClick'");
    target.btnAnswerPositive = (Button) Utils.castView(view, R.id.btn_answer_positive, "field 'btnAnswerPositive'", Button.class);
    answerPositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositiveAnswerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_answer_negative, "field 'btnAnswerNegative' and method 'onNegativeAnswerClick'");
    target.btnAnswerNegative = (Button) Utils.castView(view, R.id.btn_answer_negative, "field 'btnAnswerNegative'", Button.class);
    answerNegativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNegativeAnswerClick();
      }
    });
  }

  @Override
  public void unbind() {
    KnowDontKnowModeFragment target = this.target;
    // Guards against a double unbind, which would otherwise hit the already-nulled view
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnShowAnswer = null;
    target.llAnswerButtonsContainer = null;
    target.btnAnswerPositive = null;
    target.btnAnswerNegative = null;

    // The saved view references are used because the target's fields were cleared just above.
    showAnswerView.setOnClickListener(null);
    showAnswerView = null;
    answerPositiveView.setOnClickListener(null);
    answerPositiveView = null;
    answerNegativeView.setOnClickListener(null);
    answerNegativeView = null;
  }
}
