/*
 * Wires the intro fragment's pager, tab indicator, next button and touch interceptor view to the
 * layout, and routes button clicks to onSkipClick. The button view is kept in its own field so
 * unbind can detach its click listener after the fragment's fields are cleared.
 */
package pl.milerio.view.flashcards.intro;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class IntroFragment_ViewBinding implements Unbinder {
  private IntroFragment target;

  private View btnNextView;

  @UiThread
  public IntroFragment_ViewBinding(final IntroFragment target, View source) {
    this.target = target;

    View view;
    target.vpInfoPager = Utils.findRequiredViewAsType(source, R.id.vp_fragment_intro_pager, "field 'vpInfoPager'", ViewPager.class);
    target.tbPagerIndicator = Utils.findRequiredViewAsType(source, R.id.tb_fragment_intro, "field 'tbPagerIndicator'", TabLayout.class);
    // One lookup serves both the field and the click handler, so a missing-view error names both.
    view = Utils.findRequiredView(source, R.id.btn_fragment_intro_next, "field 'btnNext' and method 'onSkipClick'");
    target.btnNext = Utils.castView(view, R.id.btn_fragment_intro_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // The debouncing listener drops rapid repeat clicks before calling onSkipClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSkipClick();
      }
    });
    target.viewTouchInterceptor = Utils.findRequiredView(source, R.id.v_fragment_intro_touch_interceptor, "field 'viewTouchInterceptor'");
  }

  @Override
  public void unbind() {
    IntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw.
    this.target = null;

    target.vpInfoPager = null;
    target.tbPagerIndicator = null;
    target.btnNext = null;
    target.viewTouchInterceptor = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
