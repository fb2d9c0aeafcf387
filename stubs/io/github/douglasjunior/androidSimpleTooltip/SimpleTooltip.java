// Stand-in for the Android Simple Tooltip library (not served here): a popup below its anchor view with the text it is given.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * This stub always shows the tooltip below its anchor, with no animation or overlay; the real
 * library places it by a gravity option, can animate it and by default lays a transparent overlay
 * over the window.
 */
public class SimpleTooltip implements PopupWindow.OnDismissListener {
    private final Context context;
    private final View anchorView;
    private final View contentView;
    private final boolean dismissOnInsideTouch;
    private final boolean dismissOnOutsideTouch;
    private final boolean modal;
    private final boolean showArrow;
    private final float arrowWidth;
    private final float arrowHeight;
    private final int backgroundColor;
    private final float margin;
    @Nullable
    private PopupWindow popupWindow;

    private SimpleTooltip(Builder builder) {
        context = builder.context;
        anchorView = builder.anchorView;
        dismissOnInsideTouch = builder.dismissOnInsideTouch;
        dismissOnOutsideTouch = builder.dismissOnOutsideTouch;
        modal = builder.modal;
        showArrow = builder.showArrow;
        arrowWidth = builder.arrowWidth;
        arrowHeight = builder.arrowHeight;
        backgroundColor = builder.backgroundColor;
        margin = builder.margin;

        View content = builder.contentView;
        TextView textView;
        if (content == null) {
            textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            content = textView;
        } else if (content instanceof TextView) {
            textView = (TextView) content;
        } else {
            textView = content.findViewById(builder.textViewId);
        }
        if (textView != null && builder.text != null) {
            textView.setText(builder.text);
        }
        int padding = Math.round(builder.padding);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(dp(context, 4));
        content.setBackground(background);
        contentView = content;
    }

    /**
     * Shows the tooltip below the anchor, once the anchor is attached to a window.
     */
    public void show() {
        if (popupWindow != null) {
            return;
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (showArrow && arrowWidth > 0 && arrowHeight > 0) {
            LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(Math.round(arrowWidth), Math.round(arrowHeight));
            arrowParams.leftMargin = Math.max(0, Math.round(anchorView.getWidth() / 2f - arrowWidth / 2f));
            root.addView(new ArrowView(context, backgroundColor), arrowParams);
        }
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        PopupWindow popup = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, modal);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(dismissOnOutsideTouch);
        popup.setOnDismissListener(this);
        popup.setTouchInterceptor((view, event) -> {
            boolean outside = event.getAction() == MotionEvent.ACTION_OUTSIDE
                    || event.getX() < 0 || event.getY() < 0 || event.getX() > view.getWidth() || event.getY() > view.getHeight();
            if (outside ? dismissOnOutsideTouch : dismissOnInsideTouch && event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
                return true;
            }
            return outside && modal;
        });
        popupWindow = popup;
        anchorView.post(() -> {
            if (popupWindow == popup && anchorView.getWindowToken() != null) {
                popup.showAsDropDown(anchorView, 0, Math.round(margin));
            }
        });
    }

    public void dismiss() {
        if (popupWindow != null) {
            PopupWindow popup = popupWindow;
            popupWindow = null;
            popup.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        popupWindow = null;
    }

    private static float dp(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    private static final class ArrowView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        ArrowView(Context context, int color) {
            super(context);
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.moveTo(0, getHeight());
            path.lineTo(getWidth() / 2f, 0);
            path.lineTo(getWidth(), getHeight());
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    /**
     * The real builder has more options than this stub, among them gravity, animation, overlay and
     * listeners for show and dismiss.
     */
    public static class Builder {
        private final Context context;
        private View anchorView;
        @Nullable
        private View contentView;
        private int textViewId;
        @Nullable
        private CharSequence text;
        private boolean dismissOnInsideTouch = true;
        private boolean dismissOnOutsideTouch = true;
        private boolean modal;
        private boolean showArrow = true;
        private float arrowWidth;
        private float arrowHeight;
        private int backgroundColor = Color.DKGRAY;
        private float margin;
        private float padding;

        public Builder(Context context) {
            this.context = context;
            this.arrowWidth = dp(context, 30);
            this.arrowHeight = dp(context, 15);
            this.margin = dp(context, 10);
            this.padding = dp(context, 8);
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder contentView(View contentView, @IdRes int textViewId) {
            this.contentView = contentView;
            this.textViewId = textViewId;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder text(@StringRes int textRes) {
            this.text = context.getString(textRes);
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismissOnInsideTouch) {
            this.dismissOnInsideTouch = dismissOnInsideTouch;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismissOnOutsideTouch) {
            this.dismissOnOutsideTouch = dismissOnOutsideTouch;
            return this;
        }

        public Builder modal(boolean modal) {
            this.modal = modal;
            return this;
        }

        public Builder showArrow(boolean showArrow) {
            this.showArrow = showArrow;
            return this;
        }

        public Builder arrowWidth(float arrowWidth) {
            this.arrowWidth = arrowWidth;
            return this;
        }

        public Builder arrowHeight(float arrowHeight) {
            this.arrowHeight = arrowHeight;
            return this;
        }

        public Builder backgroundColor(@ColorInt int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder margin(float margin) {
            this.margin = margin;
            return this;
        }

        public Builder padding(float padding) {
            this.padding = padding;
            return this;
        }

        public SimpleTooltip build() {
            if (context == null) {
                throw new IllegalArgumentException("Context not specified.");
            }
            if (anchorView == null) {
                throw new IllegalArgumentException("Anchor view not specified.");
            }
            return new SimpleTooltip(this);
        }
    }
}
