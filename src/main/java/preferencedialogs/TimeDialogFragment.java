/*
 * Edits a time of day stored as minutes since midnight. onBindDialogView splits the stored minutes
 * into hour and minute for the picker, and onDialogClosed joins them back and stores them if the
 * change listener agrees. The 12/24-hour choice comes from is24HourView, which a subclass can
 * override.
 */
package preferencedialogs;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TimePicker;

import androidx.preference.PreferenceDialogFragmentCompat;

import pl.milerio.R;
import pl.milerio.preference.TimePreference;

/**
 * The dialog of a TimePreference: a time picker in the device's 12/24-hour format, stored as
 * minutes since midnight on the positive button.
 */
public class TimeDialogFragment extends PreferenceDialogFragmentCompat {

    private TimePicker picker;

    public static TimeDialogFragment newInstance(String key) {
        TimeDialogFragment fragment = new TimeDialogFragment();
        fragment.setArguments(keyArguments(key));
        return fragment;
    }

    /**
     * Shared with TimeDurationDialogFragment, so both put the key in the argument the base class
     * reads.
     */
    static Bundle keyArguments(String key) {
        Bundle args = new Bundle(1);
        args.putString(ARG_KEY, key);
        return args;
    }

    protected boolean is24HourView() {
        return DateFormat.is24HourFormat(getContext());
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        int minutes = ((TimePreference) getPreference()).getValue();
        picker = view.findViewById(R.id.time_picker);
        picker.setIs24HourView(is24HourView());
        // Example: 545 minutes give hour 9 and minute 5.
        picker.setHour(minutes / 60);
        picker.setMinute(minutes % 60);
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            TimePreference preference = (TimePreference) getPreference();
            // The reverse of the split: 9 and 5 give 9*60+5 = 545, and 23:59 gives the largest
            // value, 1439.
            int minutes = picker.getHour() * 60 + picker.getMinute();
            if (preference.callChangeListener(minutes)) {
                preference.setValue(minutes);
            }
        }
    }
}
