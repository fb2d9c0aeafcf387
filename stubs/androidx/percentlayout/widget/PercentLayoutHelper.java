// Stand-in for androidx PercentLayout (not served here): sizes and places a layout's children by percent of the layout's size.
package androidx.percentlayout.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

public class PercentLayoutHelper {
    // The layout attributes, found by name among the app's own attributes (format="fraction").
    private static final String[] ATTRIBUTE_NAMES = {
            "layout_widthPercent", "layout_heightPercent", "layout_marginPercent",
            "layout_marginLeftPercent", "layout_marginTopPercent", "layout_marginRightPercent",
            "layout_marginBottomPercent", "layout_marginStartPercent", "layout_marginEndPercent",
            "layout_aspectRatio"};

    private final ViewGroup host;

    public PercentLayoutHelper(@NonNull ViewGroup host) {
        this.host = host;
    }

    /**
     * A missing layout_width or layout_height reads as 0 instead of failing, since a percent may
     * stand in its place.
     */
    public static void fetchWidthAndHeight(ViewGroup.LayoutParams params, TypedArray array, int widthAttr, int heightAttr) {
        params.width = array.getLayoutDimension(widthAttr, 0);
        params.height = array.getLayoutDimension(heightAttr, 0);
    }

    /**
     * Call before the host measures: gives each child with percents its size and margins for the
     * host's size.
     */
    public void adjustChildren(int widthMeasureSpec, int heightMeasureSpec) {
        int widthHint = View.MeasureSpec.getSize(widthMeasureSpec) - host.getPaddingLeft() - host.getPaddingRight();
        int heightHint = View.MeasureSpec.getSize(heightMeasureSpec) - host.getPaddingTop() - host.getPaddingBottom();
        for (int i = 0; i < host.getChildCount(); i++) {
            View view = host.getChildAt(i);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof PercentLayoutParams) {
                PercentLayoutInfo info = ((PercentLayoutParams) params).getPercentLayoutInfo();
                if (info != null) {
                    if (params instanceof ViewGroup.MarginLayoutParams) {
                        info.fillMarginLayoutParams(view, (ViewGroup.MarginLayoutParams) params, widthHint, heightHint);
                    } else {
                        info.fillLayoutParams(params, widthHint, heightHint);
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

    /**
     * The percents the attributes give (fractions such as 50%), or null when they give none.
     */
    @Nullable
    public static PercentLayoutInfo getPercentLayoutInfo(Context context, AttributeSet attrs) {
        Resources resources = context.getResources();
        int[] ids = new int[ATTRIBUTE_NAMES.length];
        int found = 0;
        for (String name : ATTRIBUTE_NAMES) {
            int id = resources.getIdentifier(name, "attr", context.getPackageName());
            if (id != 0) {
                ids[found++] = id;
            }
        }
        if (found == 0 || attrs == null) {
            return null;
        }
        int[] styleable = Arrays.copyOf(ids, found);
        Arrays.sort(styleable);
        TypedArray array = context.obtainStyledAttributes(attrs, styleable);
        PercentLayoutInfo info = null;
        try {
            for (int index = 0; index < styleable.length; index++) {
                float value = array.getFraction(index, 1, 1, -1f);
                if (value == -1f) {
                    continue;
                }
                if (info == null) {
                    info = new PercentLayoutInfo();
                }
                switch (resources.getResourceEntryName(styleable[index])) {
                    case "layout_widthPercent":
                        info.widthPercent = value;
                        break;
                    case "layout_heightPercent":
                        info.heightPercent = value;
                        break;
                    case "layout_marginPercent":
                        info.leftMarginPercent = value;
                        info.topMarginPercent = value;
                        info.rightMarginPercent = value;
                        info.bottomMarginPercent = value;
                        break;
                    case "layout_marginLeftPercent":
                        info.leftMarginPercent = value;
                        break;
                    case "layout_marginTopPercent":
                        info.topMarginPercent = value;
                        break;
                    case "layout_marginRightPercent":
                        info.rightMarginPercent = value;
                        break;
                    case "layout_marginBottomPercent":
                        info.bottomMarginPercent = value;
                        break;
                    case "layout_marginStartPercent":
                        info.startMarginPercent = value;
                        break;
                    case "layout_marginEndPercent":
                        info.endMarginPercent = value;
                        break;
                    case "layout_aspectRatio":
                        info.aspectRatio = value;
                        break;
                    default:
                        break;
                }
            }
        } finally {
            array.recycle();
        }
        return info;
    }

    public interface PercentLayoutParams {
        PercentLayoutInfo getPercentLayoutInfo();
    }

    /**
     * Percents are fractions (0.5 is half); -1 means not set.
     */
    public static class PercentLayoutInfo {
        public float widthPercent = -1f;
        public float heightPercent = -1f;
        public float leftMarginPercent = -1f;
        public float topMarginPercent = -1f;
        public float rightMarginPercent = -1f;
        public float bottomMarginPercent = -1f;
        public float startMarginPercent = -1f;
        public float endMarginPercent = -1f;
        public float aspectRatio;

        // what the child's params were before the percents were applied
        private final ViewGroup.MarginLayoutParams preserved = new ViewGroup.MarginLayoutParams(0, 0);
        private boolean preservedSize;
        private boolean preservedMargins;

        public void fillLayoutParams(ViewGroup.LayoutParams params, int widthHint, int heightHint) {
            if (!preservedSize) {
                preserved.width = params.width;
                preserved.height = params.height;
                preservedSize = true;
            }
            boolean widthByAspect = false;
            boolean heightByAspect = false;
            if (widthPercent >= 0) {
                params.width = Math.round(widthHint * widthPercent);
            } else if (aspectRatio > 0) {
                widthByAspect = true;
            }
            if (heightPercent >= 0) {
                params.height = Math.round(heightHint * heightPercent);
            } else if (aspectRatio > 0) {
                heightByAspect = true;
            }
            if (widthByAspect && !heightByAspect) {
                params.width = Math.round(params.height * aspectRatio);
            }
            if (heightByAspect && !widthByAspect) {
                params.height = Math.round(params.width / aspectRatio);
            }
        }

        public void fillMarginLayoutParams(View view, ViewGroup.MarginLayoutParams params, int widthHint, int heightHint) {
            fillLayoutParams(params, widthHint, heightHint);
            if (!preservedMargins) {
                preserved.leftMargin = params.leftMargin;
                preserved.topMargin = params.topMargin;
                preserved.rightMargin = params.rightMargin;
                preserved.bottomMargin = params.bottomMargin;
                preserved.setMarginStart(params.getMarginStart());
                preserved.setMarginEnd(params.getMarginEnd());
                preservedMargins = true;
            }
            if (leftMarginPercent >= 0) {
                params.leftMargin = Math.round(widthHint * leftMarginPercent);
            }
            if (topMarginPercent >= 0) {
                params.topMargin = Math.round(heightHint * topMarginPercent);
            }
            if (rightMarginPercent >= 0) {
                params.rightMargin = Math.round(widthHint * rightMarginPercent);
            }
            if (bottomMarginPercent >= 0) {
                params.bottomMargin = Math.round(heightHint * bottomMarginPercent);
            }
            boolean relative = false;
            if (startMarginPercent >= 0) {
                params.setMarginStart(Math.round(widthHint * startMarginPercent));
                relative = true;
            }
            if (endMarginPercent >= 0) {
                params.setMarginEnd(Math.round(widthHint * endMarginPercent));
                relative = true;
            }
            if (relative) {
                params.resolveLayoutDirection(view.getLayoutDirection());
            }
        }

        public void restoreLayoutParams(ViewGroup.LayoutParams params) {
            if (preservedSize) {
                params.width = preserved.width;
                params.height = preserved.height;
                preservedSize = false;
            }
        }

        public void restoreMarginLayoutParams(ViewGroup.MarginLayoutParams params) {
            restoreLayoutParams(params);
            if (preservedMargins) {
                params.leftMargin = preserved.leftMargin;
                params.topMargin = preserved.topMargin;
                params.rightMargin = preserved.rightMargin;
                params.bottomMargin = preserved.bottomMargin;
                params.setMarginStart(preserved.getMarginStart());
                params.setMarginEnd(preserved.getMarginEnd());
                preservedMargins = false;
            }
        }
    }
}
