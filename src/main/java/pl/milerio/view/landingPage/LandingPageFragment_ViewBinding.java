/*
 * Connects LandingPageFragment's annotated fields and click methods to the views of its inflated
 * layout and disconnects them again. The constructor looks up each view by id and assigns it to
 * the fragment. It also attaches debounced click listeners to the two buttons that forward to
 * btCta1OnClick and btCta2OnClick. unbind nulls those fields, which is what the fragment's llBase
 * null check relies on.
 */
package pl.milerio.view.landingPage;

import pl.milerio.R;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LandingPageFragment_ViewBinding implements Unbinder {
  private LandingPageFragment target;

  /**
   * The button views are kept here so unbind can remove their listeners after the fragment's
   * fields are cleared.
   */
  private View cta1View;

  private View cta2View;

  @UiThread
  public LandingPageFragment_ViewBinding(final LandingPageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has a different view
    // type, so the layout must contain every bound id.
    target.llBase = Utils.findRequiredViewAsType(source, R.id.llBase, "field 'llBase'", LinearLayout.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'ivThumb'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDash1 = Utils.findRequiredViewAsType(source, R.id.tvDash_1, "field 'tvDash1'", TextView.class);
    target.tvDash2 = Utils.findRequiredViewAsType(source, R.id.tvDash_2, "field 'tvDash2'", TextView.class);
    target.tvDash3 = Utils.findRequiredViewAsType(source, R.id.tvDash_3, "field 'tvDash3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btCta_1, "field 'btCta1' and method 'btCta1OnClick'");
    target.btCta1 = Utils.castView(view, R.id.btCta_1, "field 'btCta1'", Button.class);
    cta1View = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap does not start the
    // target screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btCta1OnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btCta_2, "field 'btCta2' and method 'btCta2OnClick'");
    target.btCta2 = Utils.castView(view, R.id.btCta_2, "field 'btCta2'", Button.class);
    cta2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btCta2OnClick();
      }
    });
  }

  /**
   * May only run once; a second call throws because the target has already been cleared.
   */
  @Override
  public void unbind() {
    LandingPageFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.llBase = null;
    target.ivThumb = null;
    target.tvTitle = null;
    target.tvDash1 = null;
    target.tvDash2 = null;
    target.tvDash3 = null;
    target.btCta1 = null;
    target.btCta2 = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous click classes.
    cta1View.setOnClickListener(null);
    cta1View = null;
    cta2View.setOnClickListener(null);
    cta2View = null;
  }
}
