/*
 * Binds the premium screen's views into a PremiumFragment's fields and routes three button clicks
 * to the fragment's handler methods. The constructor looks each view up in the source view,
 * assigns it to the target, and keeps the three clickable views in its own fields. unbind() then
 * nulls the fragment's fields and detaches those listeners, and it may run only once.
 */
package pl.milerio.view.premium;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;
import pl.milerio.component.CountDownView;

/**
 * Holds the fragment until unbind(); a null target marks the bindings as already cleared.
 */
public class PremiumFragment_ViewBinding implements Unbinder {
    private PremiumFragment target;

    /**
     * These three are the views that got click listeners, kept here so unbind() can remove the
     * listeners again; tryAgainButton is the only reference to bt_tryAgain, since no fragment
     * field receives it.
     */
    private View getAccessButton;
    private View tryAgainButton;
    private View closeButton;

    @UiThread
    public PremiumFragment_ViewBinding(final PremiumFragment target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if the id is missing from the layout or has another type. The
        // optional ones (appBarLayout, toolbar, collapsingToolbar, ivThumb, ivConfetti) leave the
        // field null instead, so the fragment has to null-check those.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
        target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.llDescription = Utils.findRequiredViewAsType(source, R.id.ll_description, "field 'llDescription'", LinearLayout.class);
        target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.collapsingToolbar = Utils.findOptionalViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        target.ivThumb = Utils.findOptionalViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
        target.clError = Utils.findRequiredViewAsType(source, R.id.cl_error, "field 'clError'", ConstraintLayout.class);
        target.clLoading = Utils.findRequiredViewAsType(source, R.id.cl_loading, "field 'clLoading'", ConstraintLayout.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
        // The same view backs both a field and a click handler, so it is found once and then cast,
        // and the message names both uses for the error raised if it is missing.
        view = Utils.findRequiredView(source, R.id.bt_get_access, "field 'btnPremiumSecondary' and method 'btGetAccessOnClick'");
        target.btnPremiumSecondary = Utils.castView(view, R.id.bt_get_access, "field 'btnPremiumSecondary'", AppCompatButton.class);
        getAccessButton = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous click has been
        // processed, so a fast double tap calls btGetAccessOnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btGetAccessOnClick();
            }
        });
        target.ivConfetti = Utils.findOptionalViewAsType(source, R.id.iv_confetti, "field 'ivConfetti'", ImageView.class);
        target.clPremium = Utils.findRequiredViewAsType(source, R.id.cl_premium, "field 'clPremium'", ConstraintLayout.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
        target.spaceBottom = Utils.findRequiredViewAsType(source, R.id.space_bottom, "field 'spaceBottom'", Space.class);
        target.ivParrot = Utils.findRequiredViewAsType(source, R.id.iv_parrot, "field 'ivParrot'", ImageView.class);
        target.groupCountDown = Utils.findRequiredViewAsType(source, R.id.group_countdown, "field 'groupCountDown'", Group.class);
        target.countDownView = Utils.findRequiredViewAsType(source, R.id.countdown_view, "field 'countDownView'", CountDownView.class);
        target.tvPremiumAccount = Utils.findRequiredViewAsType(source, R.id.tv_premium_account, "field 'tvPremiumAccount'", TextView.class);
        target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvBadge'", TextView.class);
        target.ivCrown = Utils.findRequiredViewAsType(source, R.id.iv_crown, "field 'ivCrown'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.bt_close, "field 'btClose' and method 'btCloseClick'");
        target.btClose = Utils.castView(view, R.id.bt_close, "field 'btClose'", Button.class);
        closeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btCloseClick();
            }
        });
        // Try-again is bound only for its click handler; the fragment gets no field for this
        // button.
        view = Utils.findRequiredView(source, R.id.bt_tryAgain, "method 'btnTryAgainClick'");
        tryAgainButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnTryAgainClick();
            }
        });
        // Puts bt_get_access, the same view as btnPremiumSecondary, into a one-element list.
        // Because the lookup is required, it throws instead of yielding null, so the null filter
        // never shrinks the list.
        target.secondaryPremiumViewsGroup = Utils.listFilteringNull(new View[]{Utils.findRequiredView(source, R.id.bt_get_access, "field 'secondaryPremiumViewsGroup'")});
    }

    @Override
    public void unbind() {
        PremiumFragment target = this.target;
        // A second unbind() throws rather than failing later on the already-nulled listener
        // fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.scrollView = null;
            target.appBarLayout = null;
            target.llDescription = null;
            target.toolbar = null;
            target.collapsingToolbar = null;
            target.ivThumb = null;
            target.clError = null;
            target.clLoading = null;
            target.tvError = null;
            target.tvLoading = null;
            target.btnPremiumSecondary = null;
            target.ivConfetti = null;
            target.clPremium = null;
            target.tvSubtitle = null;
            target.spaceBottom = null;
            target.ivParrot = null;
            target.groupCountDown = null;
            target.countDownView = null;
            target.tvPremiumAccount = null;
            target.tvBadge = null;
            target.ivCrown = null;
            target.btClose = null;
            target.secondaryPremiumViewsGroup = null;
            // Listeners are removed as well as fields cleared, because each anonymous listener
            // holds the fragment and would otherwise keep it reachable from the views.
            getAccessButton.setOnClickListener(null);
            getAccessButton = null;
            closeButton.setOnClickListener(null);
            closeButton = null;
            tryAgainButton.setOnClickListener(null);
            tryAgainButton = null;
        }
    }
}
