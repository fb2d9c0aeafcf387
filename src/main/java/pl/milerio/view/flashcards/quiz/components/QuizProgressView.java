/*
 * Draws the quiz progress card: in answer mode a correct segment followed by an incorrect segment,
 * each sized by its share of the total flashcard count, and in lookup mode one segment sized by
 * the current position. The constructor reads the background color attribute and then builds the
 * paints, so that order matters. Callers must set the total count before passing a non-empty
 * answer list to setAnswers. setAnswers and setLookupMode redraw the view. In right-to-left
 * locales the segments grow from the right edge.
 */
package pl.milerio.view.flashcards.quiz.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.text.TextUtilsCompat;

import pl.milerio.R;

import java.util.List;
import java.util.Locale;

import pl.milerio.connection.model.AnswerModel;

public class QuizProgressView extends CardView {

    /**
     * Background fill color, read from the first attribute of the styleable, with a fallback when
     * the attribute is not set.
     */
    private int colorRes;

    private Paint backgroundPaint;
    private Paint strokePaint;
    private Paint correctPaint;
    private Paint incorrectPaint;
    private Paint markerPaint;
    private Paint lookupPaint;

    /**
     * The two counts are rebuilt from the list on every setAnswers call. position is only used in
     * lookup mode.
     */
    private int correctCount;
    private int incorrectCount;
    private int position;
    private int flashcardsTotalCount;
    private boolean lookupMode;
    /**
     * Computed once in initPaints from the default locale, so it does not follow later locale or
     * layout direction changes.
     */
    private boolean ltr;

    public QuizProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // readAttributes must run first because initPaints uses colorRes for the background paint.
        readAttributes(context, attrs);
        initPaints();
    }

    private void readAttributes(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.QuizProgressView, 0, 0);

        try {

            colorRes = typedArray.getResourceId(0, 2131099746);

        } finally {
            // Recycled in finally so the TypedArray is released even when reading the attribute
            // throws.
            typedArray.recycle();
        }
    }

    private void initPaints() {

        ltr = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR;

        setRadius(getResources().getDimension(2131165439));
        // Zero elevation removes the card shadow under the flat bar.
        setCardElevation(0f);

        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        backgroundPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1f);
        strokePaint.setColor(ContextCompat.getColor(getContext(), 2131099882));
        strokePaint.setAntiAlias(true);

        correctPaint = new Paint();
        correctPaint.setStyle(Paint.Style.FILL);
        correctPaint.setColor(ContextCompat.getColor(getContext(), 2131100591));
        correctPaint.setAntiAlias(true);

        lookupPaint = new Paint();
        lookupPaint.setStyle(Paint.Style.FILL);
        lookupPaint.setColor(ContextCompat.getColor(getContext(), 2131100589));
        lookupPaint.setAntiAlias(true);

        incorrectPaint = new Paint();
        incorrectPaint.setStyle(Paint.Style.FILL);
        incorrectPaint.setColor(ContextCompat.getColor(getContext(), 2131100590));
        incorrectPaint.setAntiAlias(true);

        markerPaint = new Paint();
        markerPaint.setStyle(Paint.Style.FILL);
        markerPaint.setColor(ContextCompat.getColor(getContext(), 2131100588));
        markerPaint.setAntiAlias(true);
    }

    public void setAnswers(List<AnswerModel> answerModelList, int position) {

        // The guard only fires for a non-empty list, so an empty list still resets the counts
        // while the total is zero.
        if (flashcardsTotalCount == 0 && answerModelList.size() > 0) {
            throw new IllegalStateException("Please set flashcardsTotalCount before setting answers.");
        }

        correctCount = 0;
        incorrectCount = 0;
        this.position = position;

        for (AnswerModel answerModel: answerModelList) {
            // Only a note of exactly 1 counts as correct. Every other value, such as 0 or 2,
            // counts as incorrect.
            if (answerModel.getNote() == 1) {
                correctCount ++;
            } else {
                incorrectCount ++;
            }
        }

        // Schedules onDraw so the new counts are painted.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The background is painted over the whole area first, so the segments cover it and the
        // unanswered rest shows through.
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);

        if (lookupMode) {
            // Positions map onto total minus one steps, so the last position fills the full width:
            // with a width of 400, a total of 5 and position 2, the segment is 400 / 4 * 2 = 200.
            float progressWidth = ((float) getWidth() / (float) (flashcardsTotalCount - 1)) * (float)position;
            if (ltr) {
                canvas.drawRect(0, 0, progressWidth, getHeight(), lookupPaint);
            } else {
                // Mirrored: the segment spans from the right edge to width minus progressWidth.
                canvas.drawRect(getWidth(), 0, getWidth() - progressWidth, getHeight(), lookupPaint);
            }
        } else {
            // With a width of 400, a total of 10, 3 correct and 2 incorrect: correctWidth = 120,
            // and the incorrect segment runs from 120 to 120 + 80 = 200.
            float correctWidth = ((float) getWidth() / (float) flashcardsTotalCount) * (float) correctCount;
            float incorrectFullWidth = correctWidth + ((float) getWidth() / (float) flashcardsTotalCount) * (float) incorrectCount;

            if (ltr) {
                canvas.drawRect(0, 0, correctWidth, getHeight(), correctPaint);
                canvas.drawRect(correctWidth, 0, incorrectFullWidth, getHeight(), incorrectPaint);
            } else {
                canvas.drawRect(getWidth(), 0, getWidth() - correctWidth, getHeight(), correctPaint);
                // The incorrect segment starts where the mirrored correct segment ends, at width
                // minus correctWidth.
                canvas.drawRect(getWidth() - correctWidth, 0, getWidth() - incorrectFullWidth, getHeight(), incorrectPaint);
            }
        }
    }

    /**
     * Does not redraw. The value is used at the next draw, which setAnswers or setLookupMode
     * trigger.
     */
    public void setFlashcardsTotalCount(int flashcardsTotalCount) {
        this.flashcardsTotalCount = flashcardsTotalCount;
    }

    public void setLookupMode(boolean lookupMode) {
        this.lookupMode = lookupMode;
        invalidate();
    }
}
