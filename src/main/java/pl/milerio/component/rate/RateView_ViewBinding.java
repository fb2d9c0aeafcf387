/*
 * Connects RateView to its inflated layout. The constructor finds the two buttons and the title by
 * id, casts them into the view's fields and routes each button's debounced clicks to the matching
 * handler. It keeps the target and both button views so that unbind can later null the fields and
 * remove the click listeners. A second unbind throws.
 */
package pl.milerio.component.rate;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class RateView_ViewBinding implements Unbinder {

    private RateView target;
    private View positiveView;
    private View negativeView;

    @UiThread
    public RateView_ViewBinding(RateView target, View source) {
        this.target = target;
        View positiveView = Utils.findRequiredView(source, R.id.btnPositive, "field 'btnPositive' and method 'onBtnPositiveClick'");
        target.btnPositive = (Button) Utils.castView(positiveView, R.id.btnPositive, "field 'btnPositive'", Button.class);
        this.positiveView = positiveView;
        // The debouncing listener drops taps that come in quick succession, so one burst of taps
        // does not run the handler several times.
        positiveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnPositiveClick();
            }
        });
        View negativeView = Utils.findRequiredView(source, R.id.btnNegative, "field 'btnNegative' and method 'onBtnNegativeClick'");
        target.btnNegative = (Button) Utils.castView(negativeView, R.id.btnNegative, "field 'btnNegative'", Button.class);
        this.negativeView = negativeView;
        negativeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnNegativeClick();
            }
        });
        target.tvRateAppTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.tvRateAppTitle, "field 'tvRateAppTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        RateView target = this.target;
        // A null target marks a binding that was already cleared, so a repeated unbind fails at
        // once instead of touching nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.btnPositive = null;
        target.btnNegative = null;
        target.tvRateAppTitle = null;
        positiveView.setOnClickListener(null);
        positiveView = null;
        negativeView.setOnClickListener(null);
        negativeView = null;
    }
}
