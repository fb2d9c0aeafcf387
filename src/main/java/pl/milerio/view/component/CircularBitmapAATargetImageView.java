/*
 * Draws a bitmap loaded by Picasso, stretched to fill the whole view with an anti-aliased paint.
 * Loaded bitmaps are handed to the view's message queue and then trigger a redraw. Failures and
 * placeholders are ignored, so the last bitmap stays on screen.
 */
package pl.milerio.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class CircularBitmapAATargetImageView extends View implements Target {
    private Paint paint;
    private Bitmap bitmap;

    public CircularBitmapAATargetImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    private void updateBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        postInvalidate();
    }

    /**
     * Runs the store and redraw through the view's message queue rather than directly in the
     * callback.
     */
    @Override
    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
        post(() -> updateBitmap(bitmap));
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {

    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }

    /**
     * Each draw replaces the stored bitmap with a copy scaled to the current width and height,
     * then paints it at the top-left corner. For example, a 200x200 bitmap in a 96x48 view is
     * squeezed to 96x48.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (bitmap != null) {
            bitmap = Bitmap.createScaledBitmap(bitmap, getWidth(), getHeight(), true);
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }

    /**
     * Stores the bitmap without invalidating, so it appears only at the next redraw.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
