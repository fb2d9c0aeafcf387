/*
 * Shows one day of a streak row: a date label, a tick or cross icon, and background tints chosen
 * by whether the date is today, in the future or in the past. setDrops and setDropsOk only store
 * their values, while setDate stores the date and redraws, so the two setters must be called
 * before setDate to take effect. init, run from the constructor, inflates the layout and binds the
 * views.
 */
package pl.milerio.component;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import pl.milerio.R;
import pl.milerio.utils.ViewUtils;

public class DayStreakView extends ConstraintLayout {

    private Date date;
    private int drops;
    private boolean dropsOk;

    @BindView(R.id.dayStreak_tvDate)
    TextView tvDate;
    @BindView(R.id.dayStreak_viewBackgroundToday)
    View viewBackgroundToday;
    @BindView(R.id.dayStreak_viewBackground)
    View viewBackground;
    @BindView(R.id.dayStreak_ivCheck)
    ImageView ivCheck;

    public DayStreakView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_day_streak, this);
        ButterKnife.bind(this);
    }

    private void updateView() {
        // Requires a non-null date. Today shows the current weekday name in white bold text, and
        // the tick and blue background appear only when dropsOk is true.
        if(ViewUtils.isToday(date)){
            tvDate.setText(DateUtils.getRelativeTimeSpanString(new Date().getTime(), new Date().getTime(), DateUtils.DAY_IN_MILLIS, DateUtils.FORMAT_SHOW_WEEKDAY).toString());
            tvDate.setTextColor(Color.WHITE);
            tvDate.setTypeface(ResourcesCompat.getFont(getContext(), R.font.metropolis_bold));
            ivCheck.setImageResource(R.drawable.tick_white);
            viewBackgroundToday.setVisibility(VISIBLE);
            viewBackground.setBackgroundTintList(getResources().getColorStateList(R.color.blue));
            ivCheck.setVisibility(dropsOk ? VISIBLE : INVISIBLE);
            viewBackground.setVisibility(dropsOk ? VISIBLE : INVISIBLE);
        } else if (date.after(new Date())){
            tvDate.setText(new SimpleDateFormat("E, d").format(date));
            ivCheck.setVisibility(INVISIBLE);
            viewBackgroundToday.setVisibility(INVISIBLE);
            viewBackground.setBackgroundTintList(getResources().getColorStateList(R.color.brown));
        } else {
            tvDate.setText(new SimpleDateFormat("E, d").format(date));
            ivCheck.setImageResource(R.drawable.ic_close_black);
            int pad = (int) ViewUtils.dpToPx(7, getContext());
            ivCheck.setPadding(pad, pad, pad, pad);
            viewBackgroundToday.setVisibility(INVISIBLE);
            viewBackground.setBackgroundTintList(getResources().getColorStateList(R.color.brown));
            // This lowers the stored drops by one when dropsOk is set, and the lower value stays
            // for later setDate calls.
            if (dropsOk) {
                drops--;
            }
            // lastDay is today's midnight moved back drops days. For example, drops 3 with dropsOk
            // becomes 2, so the cross shows for dates from midnight two days ago onward and is
            // hidden for older dates.
            Calendar lastDay = Calendar.getInstance();
            lastDay.set(Calendar.HOUR_OF_DAY, 0);
            lastDay.set(Calendar.MINUTE, 0);
            lastDay.set(Calendar.SECOND, 0);
            lastDay.set(Calendar.MILLISECOND, 0);
            lastDay.add(Calendar.DAY_OF_MONTH, drops*-1);
            if(date.before(lastDay.getTime())){
                ivCheck.setVisibility(INVISIBLE);
            } else {
                ivCheck.setVisibility(VISIBLE);
            }
        }
    }

    public void setDate(Date date) {
        this.date = date;
        updateView();
    }

    public void setDrops(int dropsCount) {
        this.drops = dropsCount;
    }

    public void setDropsOk(boolean dropsOk) {
        this.dropsOk = dropsOk;
    }
}
