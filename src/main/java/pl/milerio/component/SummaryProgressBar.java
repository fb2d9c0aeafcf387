/*
 * Draws a horizontal split bar for two counts, with the left part's width in proportion to its
 * share of the total, and a rounded bubble over each non-empty part showing the count and its
 * whole-number percentage. setValues stores the counts and requests a redraw. Each onDraw lays out
 * the bar rectangles from the current view size, then places the bubbles from those rectangles,
 * then draws. The paints, colors, rectangles and arrow bitmaps are built once in the constructor
 * and reused on every draw.
 */
package pl.milerio.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import pl.milerio.R;

public class SummaryProgressBar extends View {

	private Paint answersPaint;
	private Paint percentagePaint;
	private Paint bubblePaint;
	private Paint linePaint;
	/**
	 * Insets both ends of the bar from the view edges; initPaints sets it equal to the bubble
	 * corner radius.
	 */
	private float barMargin;
	private float bubbleRadius;

	private int leftCount;
	private int rightCount;
	private int total;
	private int leftColor;
	private int rightColor;
	private float bubbleBottomMargin;
	private RectF leftBubbleBounds;
	private RectF rightBubbleBounds;
	private RectF leftBarBounds;
	private RectF rightBarBounds;
	private Bitmap leftArrow;
	private Bitmap rightArrow;

	public SummaryProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	/**
	 * Centers each bubble over its bar segment, clamping the left bubble to x ≥ 0 and the right
	 * bubble to x ≤ getWidth() so neither is cut off at the view edge.
	 */
	private void layoutBubbles() {
		float leftBubbleWidth = bubbleWidth(
				answersWidth(leftCount),
				percentageWidth(leftCount)
		);
		float tooltipHeight = getTooltipHeight();
		float leftBubbleLeft = Math.max(0, leftBarBounds.centerX() - leftBubbleWidth / 2f);
		// The bubble's bottom sits bubbleBottomMargin above the bar top; drawBar puts the arrow in
		// that gap.
		leftBubbleBounds.set(
				leftBubbleLeft,
				leftBarBounds.top - tooltipHeight - bubbleBottomMargin,
				leftBubbleLeft + leftBubbleWidth,
				leftBarBounds.top - bubbleBottomMargin
		);
		float rightBubbleWidth = bubbleWidth(
				answersWidth(rightCount),
				percentageWidth(rightCount)
		);
		float rightBubbleRight = Math.min(getWidth(), rightBarBounds.centerX() + rightBubbleWidth / 2f);
		rightBubbleBounds.set(
				rightBubbleRight - rightBubbleWidth,
				rightBarBounds.top - tooltipHeight - bubbleBottomMargin,
				rightBubbleRight,
				rightBarBounds.top - bubbleBottomMargin
		);
	}

	private void initPaints() {
		float lineWidth = getResources().getDimension(R.dimen.summary_progressbar_line_width);
		leftColor = ContextCompat.getColor(getContext(), R.color.green);
		rightColor = ContextCompat.getColor(getContext(), R.color.light_red);
		bubbleRadius =
				getResources().getDimension(R.dimen.summary_progressbar_tooltip_radius);
		bubbleBottomMargin = getResources().getDimension(
				R.dimen.summary_progressbar_tooltip_bottom_margin
		);
		barMargin = bubbleRadius;

		bubblePaint = new Paint();
		bubblePaint.setAntiAlias(true);
		bubblePaint.setStyle(Paint.Style.FILL);

		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(lineWidth);
		linePaint.setStrokeCap(Paint.Cap.ROUND);

		answersPaint = new Paint();
		answersPaint.setAntiAlias(true);
		answersPaint.setTextAlign(Paint.Align.CENTER);
		answersPaint.setTextSize(
				getResources().getDimension(R.dimen.summary_progressbar_answers_text_size)
		);
		answersPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
		answersPaint.setTypeface(Typeface.DEFAULT_BOLD);

		percentagePaint = new Paint();
		percentagePaint.setAntiAlias(true);
		percentagePaint.setTextAlign(Paint.Align.CENTER);
		percentagePaint.setTextSize(
				getResources().getDimension(R.dimen.summary_progressbar_percentage_text_size)
		);
		percentagePaint.setColor(ContextCompat.getColor(getContext(), R.color.white));

		leftBubbleBounds = new RectF();
		rightBubbleBounds = new RectF();
		leftBarBounds = new RectF();
		rightBarBounds = new RectF();
		leftArrow = BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_positive);
		rightArrow = BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_negative);
	}

	private float percentageWidth(int value) {
		return percentagePaint.measureText(percentageLabel(value));
	}

	private float getTooltipHeight() {
		// Uses 1.5 times the ascent of the count text, so the bubble leaves room above and below
		// one line of text.
		float tooltipHeight = 1.5f * Math.abs(answersPaint.ascent());
		return tooltipHeight;
	}

	/**
	 * total is recomputed here and is the divisor for every fraction and percentage.
	 */
	public void setValues(int leftCount, int rightCount) {
		this.total = leftCount + rightCount;
		this.leftCount = leftCount;
		this.rightCount = rightCount;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The bars must be laid out first, because layoutBubbles reads the bar bounds. Both are
		// redone on each draw, so a size change is picked up without any size callback.
		layoutBars();
		layoutBubbles();
		drawLines(canvas);
		if (leftCount != 0) {
			drawBar(canvas, leftBubbleBounds, leftBarBounds, leftColor, leftCount, leftArrow);
		}
		if (rightCount != 0) {
			drawBar(canvas, rightBubbleBounds, rightBarBounds, rightColor, rightCount, rightArrow);
		}
	}

	private void layoutBars() {
		float lineWidth = linePaint.getStrokeWidth();
		// Used as the bar's top edge, one stroke width tall. For example, height 100 and line
		// width 4 give top 92 and bottom 96.
		float barHeight = getHeight() - lineWidth * 2;
		// This is the x where the left segment ends and the right one begins. For example, width
		// 300, margin 10 and counts 3 and 1 give 10 + 0.75 × 280 = 220, so the right segment spans
		// 220 to 290.
		float leftBarWidth = barMargin + toFraction(leftCount) * (getWidth() - barMargin * 2);
		leftBarBounds.set(
				barMargin,
				barHeight,
				leftBarWidth,
				barHeight + lineWidth
		);
		rightBarBounds.set(
				leftBarWidth,
				barHeight,
				getWidth() - barMargin,
				barHeight + lineWidth
		);
	}

	private float toFraction(int value) {
		// Float division does not throw when total is 0; 0/0 gives NaN.
		return (float) value / (float) total;
	}

	private float bubbleWidth(float widthA, float widthB) {
		// Doubles the wider of the two labels, because drawBar puts the count left of center and
		// the percentage right of it, then adds 30% padding. For example, widths 40 and 30 give 40
		// × 2 × 1.3 = 104.
		return Math.max(widthA, widthB) * 2 * 1.3f;
	}

	private float answersWidth(int value) {
		return answersPaint.measureText(String.valueOf(value));
	}

	private void drawLines(Canvas canvas) {
		linePaint.setColor(leftColor);
		canvas.drawLine(
				leftBarBounds.left,
				leftBarBounds.centerY(),
				leftBarBounds.right,
				leftBarBounds.centerY(),
				linePaint
		);

		// The left line is drawn even for a zero count, while the right line is skipped.
		if (rightCount != 0) {
			linePaint.setColor(rightColor);
			canvas.drawLine(
					rightBarBounds.left,
					rightBarBounds.centerY(),
					rightBarBounds.right,
					rightBarBounds.centerY(),
					linePaint
			);
		}
	}

	private void drawBar(Canvas canvas, RectF bubbleBounds, RectF barBounds, int barColor, int barValue, Bitmap arrow) {
		bubblePaint.setColor(barColor);
		canvas.drawRoundRect(bubbleBounds, bubbleRadius, bubbleRadius, bubblePaint);

		String answers = String.valueOf(barValue);
		Rect answersBounds = new Rect();
		answersPaint.getTextBounds(
				answers,
				0,
				answers.length(),
				answersBounds
		);

		// The paint is center-aligned, so this x centers the count in the bubble's left half.
		float answersLeft = bubbleBounds.centerX() - answersWidth(barValue) / 2f;
		// Centers the text's measured bounds on the bubble's middle line. height()/2 is integer
		// division.
		float yPos = bubbleBounds.centerY() + answersBounds.height() / 2 - answersBounds.bottom;
		canvas.drawText(answers, answersLeft, yPos, answersPaint);
		String percentage = percentageLabel(barValue);
		canvas.drawText(
				percentage,
				bubbleBounds.centerX() + percentageWidth(barValue) / 2f,
				yPos,
				percentagePaint
		);
		// This is half the bitmap width, used to center the arrow on an x position.
		int arrowSize = arrow.getWidth() / 2;
		float arrowLeft = bubbleBounds.centerX() - arrowSize;
		// keep the arrow above its own bar segment
		if (!barBounds.contains(arrowLeft + arrowSize, barBounds.centerY())) {
			arrowLeft = barBounds.centerX() - arrowSize;
		}
		// The arrow's top edge touches the bubble's bottom edge.
		canvas.drawBitmap(arrow, arrowLeft, bubbleBounds.bottom, bubblePaint);
	}

	private String percentageLabel(int value) {
		// The cast truncates toward zero, so 2 of 3 gives " (66%)". The leading space separates
		// the label from the count, and %% prints a literal percent sign.
		return String.format(" (%d%%)", (int) (toFraction(value) * 100));
	}
}
