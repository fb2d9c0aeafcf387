/*
 * Stores a time of day as minutes since midnight and edits it in a dialog. The constructors chain
 * to the four-argument one, which sets the button labels. onSetInitialValue picks the persisted
 * value or the XML default and passes it through setValue, which keeps the field, the summary and
 * the persisted int in step. formatTime turns the minute count into text, and subclasses can
 * override it.
 */
package pl.milerio.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.format.DateFormat;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import java.util.Calendar;
import java.util.Date;

import pl.milerio.R;

public class TimePreference extends DialogPreference {
    protected int value;

    public TimePreference(Context context) {
        this(context, null);
    }

    private void setDefaultButtons() {
        setPositiveButtonText(R.string.set_default_value);
        setNegativeButtonText(R.string.cancellation);
    }

    protected String formatTime(int minutesSinceMidnight) {
        // For 750 minutes, hours is 12 and minutes is 30, which the device's time format shows as
        // 12:30 or 12:30 PM.
        final int hours = minutesSinceMidnight / 60;
        final int minutes = minutesSinceMidnight % 60;

        final Calendar calendar = Calendar.getInstance();
        calendar.set(1, 2, 5, hours, minutes);
        long time = calendar.getTimeInMillis();

        // DateFormat.getTimeFormat follows the user's 12- or 24-hour setting.
        return DateFormat.getTimeFormat(getContext()).format(new Date(time));
    }

    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        this.value = value;
        setSummary(formatTime(value));
        persistInt(value);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // The field is still 0 here, so if nothing was persisted the restored value is 0, which is
        // midnight.
        setValue(restoreValue ? getPersistedInt(value) : (int) defaultValue);
    }

    public TimePreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.spinnerDialogPreferenceStyle);
    }

    public TimePreference(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, defStyle);
    }

    public TimePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super (context, attrs, defStyleAttr, defStyleRes);

        setDefaultButtons();
    }

    @Override
    public int getDialogLayoutResource() {
        return R.layout.time_preference_dialog;
    }
}
