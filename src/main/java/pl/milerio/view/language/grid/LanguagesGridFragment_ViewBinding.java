/*
 * Attaches the fragment's five views by id and routes Next button clicks to onNextClick through a
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind reverses this: it clears the
 * view fields and the button's listener and forgets the fragment, so it must be called only once.
 */
package pl.milerio.view.language.grid;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import pl.milerio.R;

public class LanguagesGridFragment_ViewBinding implements Unbinder {
  private LanguagesGridFragment target;

  /**
   * Kept so unbind can remove the click listener installed on it.
   */
  private View nextButtonView;

  @UiThread
  public LanguagesGridFragment_ViewBinding(final LanguagesGridFragment target, View source) {
    this.target = target;

    View view;
    target.rvLanguages = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.rvLanguages, "field 'rvLanguages'", RecyclerView.class);
    target.pbUploadLanguages = (ProgressBar) Utils.findRequiredViewAsType(source, R.id.pbUploadLanguages, "field 'pbUploadLanguages'", ProgressBar.class);
    // Found without a type check so the same view serves both the field and the click listener;
    // castView then checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onNextClick'");
    target.btnNext = (Button) Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextClick();
      }
    });
    target.toolbar = (Toolbar) Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvStepCount = (TextView) Utils.findRequiredViewAsType(source, R.id.tvStepCount, "field 'tvStepCount'", TextView.class);
  }

  @Override
  public void unbind() {
    LanguagesGridFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rvLanguages = null;
    target.pbUploadLanguages = null;
    target.btnNext = null;
    target.toolbar = null;
    target.tvStepCount = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
