/*
 * Banner offering a list widget, with positive and negative buttons bound by ButterKnife in
 * initView. The positive button only asks the listener to enable the widget. The negative button
 * reports the decline and then asks the listener to close the banner. Apart from the listener the
 * view keeps no state, and the listener must be set before any click because neither handler
 * checks it.
 */
package pl.milerio.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pl.milerio.component.widget.WidgetListViewListener;

import pl.milerio.R;

public class WidgetListView extends FrameLayout {

    @BindView(R.id.btnNegative)
    AppCompatButton btnNegative;
    @BindView(R.id.btnPositive)
    AppCompatButton btnPositive;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private WidgetListViewListener listener;

    public WidgetListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void notifyDismissed() {
        listener.onCloseWidgetClicked();
    }

    public void initView() {
        inflate(getContext(), 2131558814, this);
        ButterKnife.bind(this);
        btnPositive.setText("\uD83D\uDC4D " + btnPositive.getText());
        btnNegative.setText(btnNegative.getText() + " \uD83D\uDC4E");
    }

    @OnClick(R.id.btnNegative)
    public void onBtnNegativeClick() {
        // The decline is reported before the close request, so the listener sees onWidgetDeclined
        // first.
        listener.onWidgetDeclined();
        notifyDismissed();
    }

    @OnClick(R.id.btnPositive)
    public void onBtnPositiveClick() {
        listener.onEnableWidgetClicked();
    }

    public void setListener(WidgetListViewListener widgetListViewListener) {
        listener = widgetListViewListener;
    }
}
