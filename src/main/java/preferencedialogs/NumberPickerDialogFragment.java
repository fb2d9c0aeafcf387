/*
 * Shows a NumberPicker for a NumberPickerPreference and writes the pick back. newInstance stores
 * the preference key, which the base class uses to find the preference. onBindDialogView sets up
 * the picker, and onDialogClosed stores its value if the change listener agrees.
 */
package preferencedialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.preference.PreferenceDialogFragmentCompat;

import pl.milerio.R;
import pl.milerio.preference.NumberPickerPreference;

/**
 * The dialog of a NumberPickerPreference: a picker from 1 to 100 that starts at the preference's
 * value and stores the picked number on the positive button.
 */
public class NumberPickerDialogFragment extends PreferenceDialogFragmentCompat {

    private static final int MIN_VALUE = 1;
    private static final int MAX_VALUE = 100;

    private NumberPicker picker;

    public static NumberPickerDialogFragment newInstance(String key) {
        NumberPickerDialogFragment fragment = new NumberPickerDialogFragment();
        Bundle args = new Bundle(1);
        args.putString(ARG_KEY, key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        NumberPickerPreference preference = (NumberPickerPreference) getPreference();
        picker = view.findViewById(R.id.number_picker);
        picker.setMinValue(MIN_VALUE);
        // The upper bound grows to fit a larger stored value: a stored 150 gives the range 1 to
        // 150, a stored 30 the range 1 to 100.
        picker.setMaxValue(Math.max(MAX_VALUE, preference.getValue()));
        picker.setValue(preference.getValue());
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            NumberPickerPreference preference = (NumberPickerPreference) getPreference();
            int value = picker.getValue();
            // A listener that returns false rejects the value and leaves the preference as it was.
            if (preference.callChangeListener(value)) {
                preference.setValue(value);
            }
        }
    }
}
