/*
 * Text view that, when its width is AT_MOST, remeasures with the width cut to its widest laid-out
 * line plus compound padding. This removes empty space beside wrapped text. maxLineWidth scans
 * every line and returns 0 for an empty layout.
 */
package pl.milerio.component;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class WrapWidthTextView extends AppCompatTextView{


	public WrapWidthTextView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	private float maxLineWidth(Layout layout){
		float max = 0;

		int lines = layout.getLineCount();

		for (int i = 0; i < lines; i++) {
			if (layout.getLineWidth(i) > max)
				max = layout.getLineWidth(i);
		}

		return max;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The first pass builds the layout at full available width, which getLayout then reads.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		if(widthMode == View.MeasureSpec.AT_MOST){
			// Shrink the width to the widest line of the current layout
			final Layout layout = getLayout();
			if(layout != null){
				// A widest line of 120.3 with 16 padding gives 137, capped by the spec size.
				int width = Math.min((int)Math.ceil(maxLineWidth(layout)) +
						(this.getCompoundPaddingLeft() + this.getCompoundPaddingRight()), View.MeasureSpec.getSize(widthMeasureSpec));
				super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), heightMeasureSpec);
			}
		}
	}
}
