/*
 * Custom layout that shows a remaining time as HH:MM:SS, with one sliding TextSwitcher per digit
 * and two separator views. The constructor reads size, background and colour attributes and calls
 * setupView, which inflates the layout, binds the views and configures each switcher.
 * startCountdown stores the duration, and startTimer builds a CountDownTimer that calls
 * updateDigits once a second with the time left. updateDigits remembers the last digit shown in
 * each position and changes only the switchers whose digit differs.
 */
package pl.milerio.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;


import java.util.concurrent.TimeUnit;

import pl.milerio.R;

public class CountDownView extends LinearLayout {

    /**
     * Static, so one value is shared by every CountDownView; startCountdown writes it and
     * startTimer reads it as the countdown length in milliseconds.
     */
    private static long tickInterval = 100;

    private CountDownTimer timer;

    /**
     * Last digit set in each position; all start as null, so the first update sets all six
     * switchers.
     */
    private String lastHourTens;
    private String lastHourOnes;
    private String lastMinuteTens;
    private String lastMinuteOnes;
    private String lastSecondTens;
    private String lastSecondOnes;

    @BindView(R.id.countdown_textH1)
    TextSwitcher textH1;
    @BindView(R.id.countdown_textH2)
    TextSwitcher textH2;
    @BindView(R.id.countdown_textM1)
    TextSwitcher textM1;
    @BindView(R.id.countdown_textM2)
    TextSwitcher textM2;
    @BindView(R.id.countdown_textS1)
    TextSwitcher textS1;
    @BindView(R.id.countdown_textS2)
    TextSwitcher textS2;
    @BindView(R.id.countdown_tvDots1)
    TextView tvDots1;
    @BindView(R.id.countdown_tvDots2)
    TextView tvDots2;

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // These defaults apply only when attrs is null. With attrs, a missing textSize keeps 20,
        // and background and colour fall back to the white rounded rectangle and black.
        int textSizeSp = 20;
        int backgroundId = 0;
        int textColorId = 0;
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CountDownView, 0, 0);
            try {
                textSizeSp = a.getInteger(R.styleable.CountDownView_textSize, textSizeSp);
                backgroundId = a.getResourceId(R.styleable.CountDownView_backgroundId, R.drawable.rounded_rectangle_white);
                textColorId = a.getResourceId(R.styleable.CountDownView_textColor, R.color.black);
            } finally {
                a.recycle();
            }
        }
        setupView(textSizeSp, backgroundId, textColorId);
    }

    private void setupSwitcher(final TextSwitcher switcher, final int textSize, int backgroundId) {
        switcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                // setFactory creates the switcher's two child views straight away. Text size comes
                // from the attribute, but colour is fixed to R.color.text_dark, so textColorId
                // affects only the separators.
                TextView myText = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_count_down, null);
                myText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                myText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_dark));
                return myText;
            }
        });
        switcher.setBackgroundResource(backgroundId);

        // A new digit slides in from the top while the old one slides out at the bottom.
        switcher.setInAnimation(getContext(), R.anim.slide_in_top);
        switcher.setOutAnimation(getContext(), R.anim.slide_out_bottom);
    }

    private void startTimer() {
        // The timer is rebuilt on each call, so its duration is the tickInterval from the latest
        // startCountdown call. Any running timer is cancelled first.
        if (timer != null) {
            timer.cancel();
        }
        // Ticks every 1000 ms; onTick receives the remaining milliseconds, the first time right
        // after start.
        timer = new CountDownTimer(tickInterval, 1000) {

            public void onTick(long millisUntilFinished) {
                updateDigits(millisUntilFinished);
            }

            // Nothing happens at the end, so the digits keep the value from the last tick.
            public void onFinish() {
            }
        };
        timer.start();
    }

    private void updateDigits(long millisUntilFinished) {
        String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
        // Each part is the total count of its unit minus the whole larger units. For example,
        // 3,725,000 ms gives 1 hour, 62 − 60 = 2 minutes and 3,725 − 3,720 = 5 seconds, formatted
        // as "01", "02" and "05".
        String h = String.format("%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished));
        String mm = String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)));
        String s = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

        // Only the first two characters are taken, so from 100 hours up the hour digits show the
        // leading two of a three-digit number.
        String h1 = Character.toString(h.charAt(0));
        String h2 = Character.toString(h.charAt(1));
        String mm1 = Character.toString(mm.charAt(0));
        String mm2 = Character.toString(mm.charAt(1));
        String s1 = Character.toString(s.charAt(0));
        String s2 = Character.toString(s.charAt(1));
        // Setting text only on a change means only changed digits animate; going from 01:02:05 to
        // 01:02:04 slides only the seconds-ones switcher.
        if (!h1.equals(lastHourTens)) {
            textH1.setText(Character.toString(h.charAt(0)));
            lastHourTens = h1;
        }
        if (!h2.equals(lastHourOnes)) {
            textH2.setText(Character.toString(h.charAt(1)));
            lastHourOnes = h2;
        }
        if (!mm1.equals(lastMinuteTens)) {
            textM1.setText(Character.toString(mm.charAt(0)));
            lastMinuteTens = mm1;
        }
        if (!mm2.equals(lastMinuteOnes)) {
            textM2.setText(Character.toString(mm.charAt(1)));
            lastMinuteOnes = mm2;
        }
        if (!s1.equals(lastSecondTens)) {
            textS1.setText(Character.toString(s.charAt(0)));
            lastSecondTens = s1;
        }
        if (!s2.equals(lastSecondOnes)) {
            textS2.setText(Character.toString(s.charAt(1)));
            lastSecondOnes = s2;
        }
    }

    public void setupView(int textSizeSp, int switcherBackground, int textColorId) {
        // Binding must follow inflation and come before setupSwitcher, because the annotated
        // fields are null until ButterKnife.bind assigns them.
        inflate(getContext(), R.layout.view_count_down, this);
        ButterKnife.bind(this);
        setupSwitcher(textH1, textSizeSp, switcherBackground);
        setupSwitcher(textH2, textSizeSp, switcherBackground);
        setupSwitcher(textM1, textSizeSp, switcherBackground);
        setupSwitcher(textM2, textSizeSp, switcherBackground);
        setupSwitcher(textS1, textSizeSp, switcherBackground);
        setupSwitcher(textS2, textSizeSp, switcherBackground);
        tvDots1.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        tvDots2.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        tvDots1.setTextColor(ContextCompat.getColor(getContext(), textColorId));
        tvDots2.setTextColor(ContextCompat.getColor(getContext(), textColorId));
    }

    /**
     * A later call cancels the running timer and starts a new one; the stored last digits are
     * kept, so only digits that differ from those on screen animate.
     */
    public void startCountdown(long miliseconds) {
        // Stored in the static field that startTimer reads when it creates the timer.
        tickInterval = miliseconds;
        startTimer();
    }

}
