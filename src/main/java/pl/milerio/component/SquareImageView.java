/*
 * Image view kept square: onMeasure passes the height spec for both dimensions, so the width
 * follows the height.
 */
package pl.milerio.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {
	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Set a square layout.
		super.onMeasure(heightMeasureSpec, heightMeasureSpec);
	}

}
