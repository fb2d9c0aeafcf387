/*
 * Shows one quiz round as a row: a label with the round number, a progress bar filled by the
 * correct count out of the total, and a text with the incorrect count. The layout is inflated into
 * the row itself and its views are bound by ButterKnife before any setter is used.
 */
package pl.milerio.view.flashcards.quiz.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Locale;

import pl.milerio.R;

public class QuizRoundResultRow extends LinearLayout {

    @BindView(R.id.tvRoundNumber)
    TextView tvRoundNumber;
    @BindView(R.id.tvCorrectIncorrect)
    TextView tvCorrectIncorrect;
    @BindView(R.id.pbCorrectIncorrect)
    ProgressBar pbCorrectIncorrect;

    public QuizRoundResultRow(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated into this view first, because bind looks up the annotated views
        // inside it.
        LayoutInflater.from(context).inflate(2131558498, this);
        ButterKnife.bind(this);
    }

    public void updateResult(int correct, int incorrect, int flashcardsTotalCount) {

        //ProgressBar
        pbCorrectIncorrect.setMax(flashcardsTotalCount);
        // The bar shows correct answers out of the total: with 4 correct of 10, it is 40% full.
        pbCorrectIncorrect.setProgress(correct);

        //TextView
        String format = incorrect == 0 ? "%d" : "+%d";
        // A non-zero incorrect count gets a plus sign, so 3 shows as "+3" and 0 shows as "0".
        tvCorrectIncorrect.setText(String.format(Locale.getDefault(), format, incorrect));
    }

    public void setRoundNumber(int roundNumber) {
        String round = getContext().getString(2131952081);
        // %2d pads the round number to two characters, so 7 becomes " 7" and the labels line up.
        tvRoundNumber.setText(String.format(Locale.getDefault(), "%s %2d", round, roundNumber));
    }
}
