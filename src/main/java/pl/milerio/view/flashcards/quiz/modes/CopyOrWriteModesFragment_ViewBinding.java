/*
 * Connects a CopyOrWriteModesFragment to views found under a source view. The constructor looks up
 * each required view, stores typed references in the fragment's fields and attaches click
 * listeners that forward to the fragment's handler methods. unbind undoes all of it. The binder
 * keeps its own reference to every clicked view, so unbind can still detach the listeners after
 * the fragment's fields are nulled. Construction must run on the UI thread, and unbind may run
 * only once per instance.
 */
package pl.milerio.view.flashcards.quiz.modes;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class CopyOrWriteModesFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private CopyOrWriteModesFragment target;

  private View showAnswerView;

  private View nextCorrectView;

  private View speechRecognitionView;

  private View positiveAnswerView;

  private View negativeAnswerView;

  @UiThread
  public CopyOrWriteModesFragment_ViewBinding(final CopyOrWriteModesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is missing from source
    // or has another type, so binding stops at the first absent view.
    target.etWrittenAnswer = (EditText) Utils.findRequiredViewAsType(source, R.id.et_written_word, "field 'etWrittenAnswer'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_show_answer, "field 'btnShowAnswer' and method 'onShowAnswerClicked'");
    target.btnShowAnswer = (Button) Utils.castView(view, R.id.btn_show_answer, "field 'btnShowAnswer'", Button.class);
    showAnswerView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click is
    // handled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowAnswerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_positive_answer, "field 'btnNextCorrect' and method 'onPositiveAnswerClick'");
    target.btnNextCorrect = (Button) Utils.castView(view, R.id.btn_positive_answer, "field 'btnNextCorrect'", Button.class);
    nextCorrectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositiveAnswerClick();
      }
    });
    // Bound as a field only; this container gets no click handler.
    target.llAnswerButtonsContainer = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_all_answers_container, "field 'llAnswerButtonsContainer'", LinearLayout.class);
    // Only a click handler is bound here; the fragment keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.ib_speech_recognition, "method 'onSpeechRecognitionClick'");
    speechRecognitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSpeechRecognitionClick();
      }
    });
    // The next two views are looked up by numeric id and are each wired only to a handler: this
    // one to onPositiveAnswerClick, the same handler the positive-answer button uses, and the
    // following one to onNegativeAnswerClick.
    view = Utils.findRequiredView(source, 2131362037, "method 'onPositiveAnswerClick'");
    positiveAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositiveAnswerClick();
      }
    });
    view = Utils.findRequiredView(source, 2131362053, "method 'onNegativeAnswerClick'");
    negativeAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNegativeAnswerClick();
      }
    });
  }

  @Override
  public void unbind() {
    CopyOrWriteModesFragment target = this.target;
    // A second unbind throws rather than running again, because the view references below are
    // already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etWrittenAnswer = null;
    target.btnShowAnswer = null;
    target.btnNextCorrect = null;
    target.llAnswerButtonsContainer = null;

    // Listeners are detached through the binder's own references, since the fragment fields were
    // just cleared.
    showAnswerView.setOnClickListener(null);
    showAnswerView = null;
    nextCorrectView.setOnClickListener(null);
    nextCorrectView = null;
    speechRecognitionView.setOnClickListener(null);
    speechRecognitionView = null;
    positiveAnswerView.setOnClickListener(null);
    positiveAnswerView = null;
    negativeAnswerView.setOnClickListener(null);
    negativeAnswerView = null;
  }
}
