/*
 * Binds WidgetListView to its inflated layout. It looks up both AppCompatButtons and the title by
 * id, stores them in the view's fields and sends each button's debounced clicks to
 * onBtnPositiveClick or onBtnNegativeClick. Keeping the target and both button views lets unbind
 * clear the fields and detach both listeners; the target is nulled first, so a repeated unbind
 * throws.
 */
package pl.milerio.component.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class WidgetListView_ViewBinding implements Unbinder {

    private WidgetListView target;
    private View positiveView;
    private View negativeView;

    @UiThread
    public WidgetListView_ViewBinding(WidgetListView target, View source) {
        this.target = target;
        View positiveView = Utils.findRequiredView(source, R.id.btnPositive, "field 'btnPositive' and method 'onBtnPositiveClick'");
        // findRequiredView fails when the id is missing from the layout, and castView fails when
        // the view has another type, so a mismatched layout breaks at binding time rather than at
        // click time.
        target.btnPositive = (AppCompatButton) Utils.castView(positiveView, R.id.btnPositive, "field 'btnPositive'", AppCompatButton.class);
        this.positiveView = positiveView;
        positiveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnPositiveClick();
            }
        });
        View negativeView = Utils.findRequiredView(source, R.id.btnNegative, "field 'btnNegative' and method 'onBtnNegativeClick'");
        target.btnNegative = (AppCompatButton) Utils.castView(negativeView, R.id.btnNegative, "field 'btnNegative'", AppCompatButton.class);
        this.negativeView = negativeView;
        negativeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnNegativeClick();
            }
        });
        target.tvTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        WidgetListView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.btnPositive = null;
        target.btnNegative = null;
        target.tvTitle = null;
        // The listeners are removed so the buttons no longer reach the nulled target.
        positiveView.setOnClickListener(null);
        positiveView = null;
        negativeView.setOnClickListener(null);
        negativeView = null;
    }
}
