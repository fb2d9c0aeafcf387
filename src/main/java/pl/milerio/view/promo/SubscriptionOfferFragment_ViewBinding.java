/*
 * Binds the subscription offer layout's views to the fragment fields and wires its three click
 * targets, on top of the accent binding done by the base binding. Each clickable view is kept in a
 * field so unbind can detach its listener. Unbind clears this class's fields first and then hands
 * over to the base unbind.
 */
package pl.milerio.view.promo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class SubscriptionOfferFragment_ViewBinding extends OfferFragment_ViewBinding {

    /**
     * Kept separate from the base class's private target, so each level checks and clears its own
     * reference.
     */
    private SubscriptionOfferFragment target2;

    private View btBuyView;
    private View btCloseView;
    private View closeOverlayView;

    @UiThread
    public SubscriptionOfferFragment_ViewBinding(final SubscriptionOfferFragment target, View source) {
        // The base binding runs first, so ivLangAccent is set before the fields here.
        super(target, source);
        this.target2 = target;

        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvPromo = Utils.findRequiredViewAsType(source, R.id.tvPromo, "field 'tvPromo'", TextView.class);
        View view;
        // Fetched as a plain View so the same object can be cast for the field and kept for
        // removing its listener later.
        view = Utils.findRequiredView(source, R.id.btBuy, "field 'btBuy' and method 'onClickBtBuy'");
        target.btBuy = (Button) Utils.castView(view, R.id.btBuy, "field 'btBuy'", Button.class);
        this.btBuyView = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
        // does not call onClickBtBuy twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBtBuy(v);
            }
        });
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btClose, "field 'btClose' and method 'onClickBtClose'");
        target.btClose = (ImageButton) Utils.castView(view, R.id.btClose, "field 'btClose'", ImageButton.class);
        this.btCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBtClose(v);
            }
        });
        target.progressBarSubscriptionOffer = Utils.findRequiredViewAsType(source, R.id.progressBarSubscriptionOffer, "field 'progressBarSubscriptionOffer'", ProgressBar.class);
        target.spaceTop = Utils.findRequiredViewAsType(source, R.id.spaceTop, "field 'spaceTop'", Space.class);
        // closeOverlay has no field; it only routes taps to the same close handler as btClose.
        view = Utils.findRequiredView(source, R.id.closeOverlay, "method 'onClickBtClose'");
        this.closeOverlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBtClose(v);
            }
        });
    }

    @Override
    public void unbind() {
        SubscriptionOfferFragment target = this.target2;
        // Checked before anything is cleared, so a second unbind throws here and never reaches the
        // base unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target2 = null;

        target.tvInfo = null;
        target.tvTitle = null;
        target.tvPromo = null;
        target.btBuy = null;
        target.ivLogo = null;
        target.btClose = null;
        target.progressBarSubscriptionOffer = null;
        target.spaceTop = null;

        // Removing the listeners stops later taps from reaching a fragment whose view fields are
        // now null.
        this.btBuyView.setOnClickListener(null);
        this.btBuyView = null;
        this.btCloseView.setOnClickListener(null);
        this.btCloseView = null;
        this.closeOverlayView.setOnClickListener(null);
        this.closeOverlayView = null;

        // Runs last, so the base class's check and its clearing of ivLangAccent follow this
        // class's cleanup.
        super.unbind();
    }
}
