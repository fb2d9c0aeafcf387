/*
 * Binds the unlock-premium layout's views to the fragment fields and wires the buy, unlock and
 * close buttons, after the base binding has set the accent view. Clickable views are held in
 * fields so unbind can remove their listeners. Unbind clears this level first and then calls the
 * base unbind.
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

public class UnlockProFragment_ViewBinding extends OfferFragment_ViewBinding {

    /**
     * This class's own reference, separate from the base binding's private target, so each level
     * checks and clears its own.
     */
    private UnlockProFragment target3;

    private View btBuyView;
    private View btUnlockView;
    private View btCloseView;

    @UiThread
    public UnlockProFragment_ViewBinding(final UnlockProFragment target, View source) {
        super(target, source);
        this.target3 = target;

        View view;
        // Looked up as a plain View and then cast, so one object serves both the field and the
        // listener bookkeeping. A missing view or a wrong type fails here.
        view = Utils.findRequiredView(source, R.id.btBuy, "field 'btBuy' and method 'onClickBtBuy'");
        target.btBuy = (Button) Utils.castView(view, R.id.btBuy, "field 'btBuy'", Button.class);
        this.btBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBtBuy(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btUnlock, "field 'btUnlock' and method 'onClickBtUnlock'");
        target.btUnlock = (Button) Utils.castView(view, R.id.btUnlock, "field 'btUnlock'", Button.class);
        this.btUnlockView = view;
        // Debouncing keeps quick repeated taps from calling onClickBtUnlock twice and loading two
        // ads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBtUnlock(v);
            }
        });
        // Views without click handlers are looked up and type-checked in one step.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.tvPromo = Utils.findRequiredViewAsType(source, R.id.tvPromo, "field 'tvPromo'", TextView.class);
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
        target.spaceTop = Utils.findRequiredViewAsType(source, R.id.spaceTop, "field 'spaceTop'", Space.class);
    }

    @Override
    public void unbind() {
        UnlockProFragment target = this.target3;
        // A second unbind throws here, before anything is cleared and before the base unbind runs.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target3 = null;

        target.btBuy = null;
        target.btUnlock = null;
        target.progressBar = null;
        target.tvPromo = null;
        target.ivLogo = null;
        target.btClose = null;
        target.spaceTop = null;

        // Listeners are removed so taps after unbind cannot reach handlers that use the nulled
        // fields.
        this.btBuyView.setOnClickListener(null);
        this.btBuyView = null;
        this.btUnlockView.setOnClickListener(null);
        this.btUnlockView = null;
        this.btCloseView.setOnClickListener(null);
        this.btCloseView = null;

        // Runs last, so the base class clears ivLangAccent and its own target after this level.
        super.unbind();
    }
}
