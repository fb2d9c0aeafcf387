/*
 * Wires ArticleColorDialogFragment's fields and handlers to the inflated layout and undoes this on
 * unbind. The constructor finds each view by ID, casts it to the field's type and stores it on the
 * fragment. The three radios get check listeners that call onRadioButtonCheckChanged, and the
 * three cards get click listeners that call the matching onClickview method. Views that carry
 * listeners are also kept here, so unbind can detach the listeners after the fragment's fields are
 * nulled.
 */
package pl.milerio.dialogs;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.skydoves.colorpickerview.ColorPickerView;

import pl.milerio.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ArticleColorDialogFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as released.
   */
  private ArticleColorDialogFragment target;

  /**
   * These six fields each hold a view that received a listener. They are kept apart from the
   * fragment's fields because unbind nulls those first and still needs the views to remove the
   * listeners.
   */
  private View rbFeminineView;

  private View rbMasculineView;

  private View rbNeuterView;

  private View viewColorMasculineView;

  private View viewColorFeminineView;

  private View viewColorNeuterView;

  /**
   * target is final because the anonymous listeners capture it, and each listener holds the
   * fragment until unbind detaches it.
   */
  @UiThread
  public ArticleColorDialogFragment_ViewBinding(final ArticleColorDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.llColors = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.llColors, "field 'llColors'", LinearLayout.class);
    target.rgArticles = (RadioGroup) Utils.findRequiredViewAsType(source, R.id.rgArticles, "field 'rgArticles'", RadioGroup.class);
    // findRequiredView throws IllegalStateException when the ID is absent, using this description
    // in the message; castView does the same when the view is not a RadioButton.
    view = Utils.findRequiredView(source, R.id.rbFeminine, "field 'rbFeminine' and method 'onRadioButtonCheckChanged'");
    target.rbFeminine = (RadioButton) Utils.castView(view, R.id.rbFeminine, "field 'rbFeminine'", RadioButton.class);
    rbFeminineView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // All three radios share one handler, which receives the button so it can tell them apart
        // by ID.
        target.onRadioButtonCheckChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbMasculine, "field 'rbMasculine' and method 'onRadioButtonCheckChanged'");
    target.rbMasculine = (RadioButton) Utils.castView(view, R.id.rbMasculine, "field 'rbMasculine'", RadioButton.class);
    rbMasculineView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onRadioButtonCheckChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbNeuter, "field 'rbNeuter' and method 'onRadioButtonCheckChanged'");
    target.rbNeuter = (RadioButton) Utils.castView(view, R.id.rbNeuter, "field 'rbNeuter'", RadioButton.class);
    rbNeuterView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onRadioButtonCheckChanged(button, isChecked);
      }
    });
    // Card taps reach the fragment through DebouncingOnClickListener.doClick.
    view = Utils.findRequiredView(source, R.id.view_color_masculine, "field 'viewColorMasculine' and method 'onClickviewColorMasculine'");
    target.viewColorMasculine = (CardView) Utils.castView(view, R.id.view_color_masculine, "field 'viewColorMasculine'", CardView.class);
    viewColorMasculineView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a posted
    // main-thread task, so rapid repeat taps on a card are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickviewColorMasculine();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_color_feminine, "field 'viewColorFeminine' and method 'onClickviewColorFeminine'");
    target.viewColorFeminine = (CardView) Utils.castView(view, R.id.view_color_feminine, "field 'viewColorFeminine'", CardView.class);
    viewColorFeminineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickviewColorFeminine();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_color_neuter, "field 'viewColorNeuter' and method 'onClickviewColorNeuter'");
    target.viewColorNeuter = (CardView) Utils.castView(view, R.id.view_color_neuter, "field 'viewColorNeuter'", CardView.class);
    viewColorNeuterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickviewColorNeuter();
      }
    });
    // These two fields carry no handlers, so they are found and cast in one step and need no
    // separate view reference.
    target.pbProgress = (ProgressBar) Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
    target.colorPickerView = (ColorPickerView) Utils.findRequiredViewAsType(source, R.id.colorPickerView, "field 'colorPickerView'", ColorPickerView.class);
  }

  @Override
  public void unbind() {
    ArticleColorDialogFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled first. The listeners are then detached through the kept
    // view references, so a later check change or tap cannot call into a fragment whose views are
    // gone.
    target.llColors = null;
    target.rgArticles = null;
    target.rbFeminine = null;
    target.rbMasculine = null;
    target.rbNeuter = null;
    target.viewColorMasculine = null;
    target.viewColorFeminine = null;
    target.viewColorNeuter = null;
    target.pbProgress = null;
    target.colorPickerView = null;

    ((CompoundButton) rbFeminineView).setOnCheckedChangeListener(null);
    rbFeminineView = null;
    ((CompoundButton) rbMasculineView).setOnCheckedChangeListener(null);
    rbMasculineView = null;
    ((CompoundButton) rbNeuterView).setOnCheckedChangeListener(null);
    rbNeuterView = null;
    // Same for the card click listeners; after this the binding holds no views.
    viewColorMasculineView.setOnClickListener(null);
    viewColorMasculineView = null;
    viewColorFeminineView.setOnClickListener(null);
    viewColorFeminineView = null;
    viewColorNeuterView.setOnClickListener(null);
    viewColorNeuterView = null;
  }
}
