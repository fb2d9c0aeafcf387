/*
 * A time preference whose summary shows the stored minute count as a fixed 24-hour HH:mm string
 * instead of in the device's time format, and which uses its own dialog layout. Storage, defaults
 * and button labels come from TimePreference.
 */
package pl.milerio.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import pl.milerio.R;

public class TimeDurationPreference extends TimePreference {
    public TimeDurationPreference(Context context) {
        this(context, null);
    }

    public TimeDurationPreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.spinnerDialogPreferenceStyle);
    }

    public TimeDurationPreference(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, defStyle);
    }

    public TimeDurationPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super (context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected String formatTime(int minutesSinceMidnight) {
        // Example: 95 minutes gives hours 1 and minutes 35, so the summary reads 01:35.
        final int hours = minutesSinceMidnight / 60;
        final int minutes = minutesSinceMidnight % 60;

        final Calendar calendar = Calendar.getInstance();
        // Only the hour and minute fields reach the formatted text; the date parts do not show in
        // the HH:mm output.
        calendar.set(1, 2, 5, hours, minutes);
        long time = calendar.getTimeInMillis();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");

        return simpleDateFormat.format(new Date(time));
    }

    @Override
    public int getDialogLayoutResource() {
        return R.layout.time_duration_preference_dialog;
    }
}
