/*
 * Draws a line chart of integer values, scaled between the smallest and largest values seen, with
 * the final segment drawn as a separate highlighted stroke ending in a dot and a signed label for
 * the last change. setValues stores the list, updates the range, colours the highlight paints by
 * the sign of the last change, clears both paths and invalidates. draw then rebuilds both paths
 * from that state. At least two values must be set before the first draw.
 */
package pl.milerio.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;


import java.util.ArrayList;
import java.util.List;

import pl.milerio.R;
import pl.milerio.utils.ViewUtils;

public class SimpleLineChart extends View {

	private List<Integer> values = new ArrayList<>();
	private Paint linePaint, highlightPaint, textPaint, pointPaint;
	private int maxValue = Integer.MIN_VALUE, minValue = Integer.MAX_VALUE, margin;
	private Path linePath, highlightPath;
	private float inset;

	public SimpleLineChart(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);

		applyAttributes(attrs);
	}

	/**
	 * Reads the inset dimension at styleable index 0 and the colour at index 1; without attributes
	 * the colour stays black and the inset 0. The 14dp margin serves as both text size and
	 * vertical padding.
	 */
	public void applyAttributes(AttributeSet attrs) {
		int color = Color.BLACK;
		if (attrs != null) {
			TypedArray ta = getContext().getTheme()
					.obtainStyledAttributes(
							attrs,
							R.styleable.SimpleLineChart,
							0,
							0
					);
			color = ta.getColor(1, Color.BLACK);
			inset = ta.getDimension(0, 0);
		}

		linePaint = new Paint();
		linePaint.setColor(color);
		linePaint.setStrokeWidth(1);
		linePaint.setAntiAlias(true);
		linePaint.setPathEffect(null);
		linePaint.setStyle(Paint.Style.STROKE);

		highlightPaint = new Paint();
		highlightPaint.setColor(color);
		highlightPaint.setStrokeWidth(1);
		highlightPaint.setAntiAlias(true);
		highlightPaint.setPathEffect(null);
		highlightPaint.setStyle(Paint.Style.STROKE);

		pointPaint = new Paint();
		pointPaint.setColor(color);
		pointPaint.setStyle(Paint.Style.FILL);

		textPaint = new Paint();
		margin = (int) ViewUtils.dpToPx(14, getContext());
		textPaint.setTextSize(margin);

		linePath = new Path();
		highlightPath = new Path();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// Half the margin shifts points down so the top point and label are not clipped.
		int margin = this.margin / 2;

		// Needs two or more values, or get throws; for [3, 5, 4] this gives -1 and the text "-1".
		int lastDifference = values.get(values.size() - 1) - values.get(values.size() - 2);
		String diffText = String.format(
				lastDifference == 0 ? "%d" : lastDifference > 0 ? "+%d" : "-%d",
				Math.abs(lastDifference)
		);
		textPaint.measureText(diffText);

		// Spreads the points over the width minus the inset, one column per gap: width 300, inset
		// 20 and 5 values give 70, so x = 0, 70, …, 280.
		int columnSize = (int) (((float) (int) (getWidth() - inset)) / (values.size() - 1));
		for (int i = 0; i < values.size(); i++) {
			int x = i * columnSize;
			int y;
			y = getHeight() - this.margin;
			// Inverts the scale so the maximum sits at the top: with height 200 and margin 28, y
			// starts at 172, the minimum stays at 172 and the maximum becomes 0, before the shift
			// by 14.
			y = (int) (y - ((float) (values.get(i) - minValue) / (float)(maxValue - minValue)) * y);
			y += margin;

			// The main path stops at the second-to-last point; the last segment goes only into the
			// highlight path.
			if (i == 0)
				linePath.moveTo(x, y);
			else if (i <= values.size() - 2) //if point is not the last one
				linePath.lineTo(x, y);
			if (i == values.size() - 2)
				highlightPath.moveTo(x, y);
			if (i == values.size() - 1) {
				highlightPath.lineTo(x, y);
				canvas.drawCircle(x, y, 4, pointPaint);
				// The label appears only with more than two values, the same condition under which
				// setValues colours it.
				if (values.size() > 2) {
					canvas.drawText(diffText, x + margin, y + margin - 4, textPaint);
				}
			}
		}
		canvas.drawPath(linePath, linePaint);
		canvas.drawPath(highlightPath, highlightPaint);
	}

	public void setValues(List<Integer> values) {
		// A last change of zero or more uses the secondary colour, a drop the error colour.
		if (values.size() > 2) {
			int color = values.get(values.size() - 1) - values.get(values.size() - 2) >= 0
					? getContext().getResources().getColor(R.color.milerioLightSecondary)
					: getContext().getResources().getColor(R.color.milerioError);

			highlightPaint.setColor(color);
			pointPaint.setColor(color);
			textPaint.setColor(color);
		}

		// Both paths are cleared because draw only appends to them.
		linePath.reset();
		highlightPath.reset();
		this.values = values;
		for (int value : values) {
			if (value > maxValue)
				maxValue = value;
			if (value < minValue)
				minValue = value;
		}
		invalidate();
	}
}
