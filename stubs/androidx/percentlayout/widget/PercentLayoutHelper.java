// Stand-in for androidx PercentLayout (not served here): sizes and places a layout's children by percent of the layout's size.
package androidx.percentlayout.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class PercentLayoutHelper {
    private final ViewGroup host;

    public PercentLayoutHelper(@NonNull ViewGroup host) {
        this.host = host;
    }

    /**
     * Call before the host measures: gives each child with percents its size and margins for the
     * host's size.
     */
    public void adjustChildren(int widthMeasureSpec, int heightMeasureSpec) {
        // Unlike androidx, heightMeasureSpec is ignored here, so no height percents are applied.
        int widthHint = View.MeasureSpec.getSize(widthMeasureSpec) - host.getPaddingLeft() - host.getPaddingRight();
        for (int i = 0; i < host.getChildCount(); i++) {
            View view = host.getChildAt(i);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof PercentLayoutParams) {
                PercentLayoutInfo info = ((PercentLayoutParams) params).getPercentLayoutInfo();
                if (info != null) {
                    if (params instanceof ViewGroup.MarginLayoutParams) {
                        info.fillMarginLayoutParams(view, (ViewGroup.MarginLayoutParams) params, widthHint);
                    } else {
                        info.fillLayoutParams(params, widthHint);
                    }
                }
            }
        }
    }

    /**
     * Call after the host lays out: puts back the sizes and margins the children had before.
     */
    public void restoreOriginalParams() {
        for (int i = 0; i < host.getChildCount(); i++) {
            ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
            if (params instanceof PercentLayoutParams) {
                PercentLayoutInfo info = ((PercentLayoutParams) params).getPercentLayoutInfo();
                if (info != null) {
                    if (params instanceof ViewGroup.MarginLayoutParams) {
                        info.restoreMarginLayoutParams((ViewGroup.MarginLayoutParams) params);
                    } else {
                        info.restoreLayoutParams(params);
                    }
                }
            }
        }
    }

    public interface PercentLayoutParams {
        PercentLayoutInfo getPercentLayoutInfo();
    }

    /**
     * Percents are fractions (0.5 is half); -1 means not set.
     */
    public static class PercentLayoutInfo {
        /**
         * Only the width and start-margin percents exist in this stub; androidx also has height,
         * the other margins and aspect ratio.
         */
        public float widthPercent = -1f;
        public float startMarginPercent = -1f;

        // what the child's params were before the percents were applied
        private final ViewGroup.MarginLayoutParams preserved = new ViewGroup.MarginLayoutParams(0, 0);
        private boolean preservedSize;
        private boolean preservedMargins;

        public void fillLayoutParams(ViewGroup.LayoutParams params, int widthHint) {
            if (!preservedSize) {
                preserved.width = params.width;
                preservedSize = true;
            }
            if (widthPercent >= 0) {
                params.width = Math.round(widthHint * widthPercent);
            }
        }

        public void fillMarginLayoutParams(View view, ViewGroup.MarginLayoutParams params, int widthHint) {
            fillLayoutParams(params, widthHint);
            if (!preservedMargins) {
                preserved.leftMargin = params.leftMargin;
                preserved.rightMargin = params.rightMargin;
                preserved.setMarginStart(params.getMarginStart());
                preservedMargins = true;
            }
            if (startMarginPercent >= 0) {
                params.setMarginStart(Math.round(widthHint * startMarginPercent));
                params.resolveLayoutDirection(view.getLayoutDirection());
            }
        }

        public void restoreLayoutParams(ViewGroup.LayoutParams params) {
            if (preservedSize) {
                params.width = preserved.width;
                preservedSize = false;
            }
        }

        public void restoreMarginLayoutParams(ViewGroup.MarginLayoutParams params) {
            restoreLayoutParams(params);
            if (preservedMargins) {
                params.leftMargin = preserved.leftMargin;
                params.rightMargin = preserved.rightMargin;
                params.setMarginStart(preserved.getMarginStart());
                preservedMargins = false;
            }
        }
    }
}
