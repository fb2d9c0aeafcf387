/*
 * Binds the motivation card. It fills the card, text field and both buttons, and connects their
 * events to the holder. The text field gets a focus-change listener, and the holder uses that
 * listener to show or hide the accept and cancel buttons. Both buttons get debouncing click
 * listeners. unbind() nulls the four fields and removes all three listeners, and a second call
 * throws.
 */
package pl.milerio.view.course.mycourses;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.card.MaterialCardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class MyCoursesListAdapter$MotivationViewHolder_ViewBinding implements Unbinder {
  private MyCoursesListAdapter.MotivationViewHolder target;

  private View viewMotivation;

  private View viewAccept;

  private View viewCancel;

  @UiThread
  public MyCoursesListAdapter$MotivationViewHolder_ViewBinding(
      final MyCoursesListAdapter.MotivationViewHolder target, View source) {
    this.target = target;

    View view;
    target.mcMotivation = Utils.findRequiredViewAsType(source, R.id.mcMotivation, "field 'mcMotivation'", MaterialCardView.class);
    // One lookup serves both the field and the handler. The view is cast for the holder field and
    // also kept untyped for detaching the listener later.
    view = Utils.findRequiredView(source, R.id.etMotivation, "field 'etMotivation' and method 'setEtMotivationOnClick'");
    target.etMotivation = Utils.castView(view, R.id.etMotivation, "field 'etMotivation'", EditText.class);
    viewMotivation = view;
    // The text field reacts to focus, not clicks. Gaining focus shows the two buttons and losing
    // it hides them, so any code that moves focus also toggles the buttons.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.setEtMotivationOnClick(hasFocus);
      }
    });
    // The accept button is both a holder field, whose visibility the focus handler sets, and a
    // click target.
    view = Utils.findRequiredView(source, R.id.ibAccept, "field 'ibAccept' and method 'ibAcceptOnClick'");
    target.ibAccept = Utils.castView(view, R.id.ibAccept, "field 'ibAccept'", ImageButton.class);
    viewAccept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ibAcceptOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibCancel, "field 'ibCancel' and method 'ibCancelOnClick'");
    target.ibCancel = Utils.castView(view, R.id.ibCancel, "field 'ibCancel'", ImageButton.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ibCancelOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyCoursesListAdapter.MotivationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mcMotivation = null;
    target.etMotivation = null;
    target.ibAccept = null;
    target.ibCancel = null;

    // The focus listener is removed with setOnFocusChangeListener(null), matching how it was
    // attached. The two buttons lose their click listeners the same way.
    viewMotivation.setOnFocusChangeListener(null);
    viewMotivation = null;
    viewAccept.setOnClickListener(null);
    viewAccept = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
