/*
 * Connects SearchTabsFragment's view fields to the views of its layout by id and wires the speech
 * button to ibSpeachClick. The constructor fails if any required view is missing. unbind reverses
 * every assignment and drops the click listener, and it can succeed only once per binding.
 */
package pl.milerio.view.search.searchtabs;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import pl.milerio.R;
import pl.milerio.component.DelayEditText;

public class SearchTabsFragment_ViewBinding implements Unbinder {
  private SearchTabsFragment target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View ibSpeachView;

  @UiThread
  public SearchTabsFragment_ViewBinding(final SearchTabsFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tlSearch = Utils.findRequiredViewAsType(source, R.id.tlSearch, "field 'tlSearch'", TabLayout.class);
    target.vpSearch = Utils.findRequiredViewAsType(source, R.id.vpSearch, "field 'vpSearch'", ViewPager.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", DelayEditText.class);
    view = Utils.findRequiredView(source, R.id.ibSpeach, "method 'ibSpeachClick'");
    ibSpeachView = view;
    // Debouncing listener, so rapid repeated taps do not start several voice searches at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ibSpeachClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchTabsFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tlSearch = null;
    target.vpSearch = null;
    target.etSearch = null;

    ibSpeachView.setOnClickListener(null);
    ibSpeachView = null;
  }
}
