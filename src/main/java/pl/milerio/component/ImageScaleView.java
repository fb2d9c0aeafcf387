/*
 * Draws its drawable through an image matrix that keeps the aspect ratio, scaling up only as much
 * as needed to cover the frame and never scaling down. The drawable is centred horizontally and
 * pinned to the top or bottom edge, chosen by an XML attribute. The matrix is rebuilt on every
 * setFrame call before the frame itself is applied.
 */
package pl.milerio.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import pl.milerio.R;

public class ImageScaleView extends AppCompatImageView {

    private enum ScaleAnchor {
        TOP_CENTER(0),
        BOTTOM_CENTER(1);

        private final int value;

        ScaleAnchor(int value) {
            this.value = value;
        }

        /**
         * Any value that matches no constant falls back to TOP_CENTER.
         */
        public static ScaleAnchor fromValue(int value) {
            for (ScaleAnchor scale : ScaleAnchor.values()) {
                if (scale.value == value) {
                    return scale;
                }
            }
            return TOP_CENTER;
        }
    }

    private ScaleAnchor scaleAnchor = ScaleAnchor.TOP_CENTER;

    public ImageScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageScaleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray attributeArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ImageScaleView, 0, 0);
            try {
                // Reads index 0 of the ImageScaleView styleable with a default of 0, so a missing
                // attribute also gives TOP_CENTER.
                scaleAnchor = ScaleAnchor.fromValue(attributeArray.getInteger(0, 0));
            } finally {
                attributeArray.recycle();
            }
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        if (getDrawable() != null) {
            float frameWidth = r - l;
            float frameHeight = b - t;
            float drawableWidth = getDrawable().getIntrinsicWidth();
            float drawableHeight = getDrawable().getIntrinsicHeight();
            // Scale up only when the frame is larger than the drawable
            float scale = 1.0f;
            // For example, a 200x100 frame with a 100x100 drawable gives scale max(2, 1) = 2, so
            // the image is drawn at 200x200 and covers the frame. A 50x50 frame keeps scale 1, so
            // the drawable is cropped rather than shrunk.
            if (frameWidth > drawableWidth || frameHeight > drawableHeight) {
                scale = Math.max(frameWidth / drawableWidth, frameHeight / drawableHeight);
            }
            float interW = drawableWidth * scale;
            float interH = drawableHeight * scale;
            Matrix matrix = getImageMatrix();
            matrix.setScale(scale, scale, 0, 0);
            switch (scaleAnchor) {
                case TOP_CENTER:
                    // Continuing that example, x = (200 - 200) / 2 = 0 and the top edge stays at y
                    // = 0, so the lower 100px falls outside the frame.
                    matrix.postTranslate((frameWidth - interW) / 2.0f, 0.0f);
                    break;
                case BOTTOM_CENTER:
                    // Here y = 100 - 200 = -100, which moves the image up so its bottom meets the
                    // frame's bottom and the top 100px is cropped.
                    matrix.postTranslate((frameWidth - interW) / 2.0f, (frameHeight - interH));
                    break;
            }
            setImageMatrix(matrix);
        }
        // The matrix is set before the superclass applies the frame, so the new frame is drawn
        // with the updated scale.
        return super.setFrame(l, t, r, b);
    }
}
