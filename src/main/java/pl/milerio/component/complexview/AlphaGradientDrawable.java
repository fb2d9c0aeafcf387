/*
 * Builds a stacked LayerDrawable that imitates a soft alpha gradient from many translucent copies
 * of one shape. The constructor strips "#" from the colour and calls buildLayers once. That method
 * makes fourteen layers per cell, each a GradientDrawable with the given shape and corner radii, a
 * slowly rising alpha byte and a one-pixel inset. CENTER layers are solid fills; other positions
 * get linear gradients toward a transparent end colour, in the direction toOrientation picks.
 * getDrawable hands out the finished stack.
 */
package pl.milerio.component.complexview;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;

public class AlphaGradientDrawable {

    private final float[] cornerRadii;
    private final int alpha;
    private final String colorHex;
    private final int shape;
    private final GradientPosition position;
    /**
     * Not final because buildLayers multiplies it by 14 in place, after which it holds the total
     * layer count.
     */
    private int cellCount;

    private LayerDrawable layers;

    public enum GradientPosition {
        CENTER,
        RIGHT,
        LEFT,
        TOP,
        BOTTOM
    }

    public AlphaGradientDrawable(int cellCount, int alphaNumber, String colorHex, int shape, float[] cornerRadii, GradientPosition position) {
        this.cornerRadii = cornerRadii;
        this.cellCount = cellCount;
        this.alpha = alphaNumber;
        this.colorHex = colorHex.replace("#", "");
        this.shape = shape;
        this.position = position;
        buildLayers();
    }

    /**
     * CENTER and TOP both fall back to the TOP_BOTTOM default; CENTER never uses the result
     * because buildLayers gives those layers a solid colour.
     */
    private GradientDrawable.Orientation toOrientation(GradientPosition position) {
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        switch (position) {
            case BOTTOM:
                orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                break;
            case LEFT:
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                break;
            case RIGHT:
                orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                break;
        }
        return orientation;
    }

    /**
     * Must run only once, since a second call would multiply cellCount by 14 again.
     */
    private void buildLayers() {
        cellCount = cellCount * 14;
        InsetDrawable[] inset = new InsetDrawable[cellCount];
        boolean isCirclePosition = position == GradientPosition.CENTER;
        GradientDrawable.Orientation orientation = toOrientation(position);
        int currentAlpha = 0;
        int i = 0;
        for (int it = 0; it < cellCount; it++) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(shape);
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            // Pads to two hex digits so the alpha byte plus a six-digit colorHex forms #AARRGGBB
            // for Color.parseColor.
            String alphaHexCode = Integer.toHexString(currentAlpha);
            if (currentAlpha < 16) {
                alphaHexCode = "0" + alphaHexCode;
            }
            String color = alphaHexCode + colorHex;
            int c = Color.parseColor("#" + color);
            if (!isCirclePosition) {
                gradientDrawable.setOrientation(orientation);
                gradientDrawable.setColors(new int[]{c, Color.parseColor("#00ffffff")});
            } else {
                gradientDrawable.setColor(c);
            }
            gradientDrawable.setCornerRadii(cornerRadii);
            inset[it] = new InsetDrawable(gradientDrawable, 1, 1, 1, 1);

            // The alpha of the stacked layers rises by one after every (cellCount / 14) layers
            if (i == cellCount / 14) {
                currentAlpha++;
                i = 0;
            }
            i++;
        }

        layers = new LayerDrawable(inset);
        // Applies the caller's alpha to the whole stack, on top of each layer's own alpha byte.
        layers.setAlpha(alpha);
    }

    Drawable getDrawable() {
        return layers;
    }
}
