/*
 * Stores an integer setting that is edited through a number picker dialog; the constructor sets
 * the labels of the positive and negative buttons. The initial value comes from the persisted int
 * or from the XML default read by onGetDefaultValue. setValue updates the field, the summary text
 * and the stored value together.
 */
package pl.milerio.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import pl.milerio.R;

/**
 * A {@link DialogPreference} that displays a number picker as a dialog.
 */
public class NumberPickerPreference extends DialogPreference {

    Integer value;

    public NumberPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        setDefaultButtons();
    }

    private void setDefaultButtons() {
        setPositiveButtonText(R.string.set_default_value);
        setNegativeButtonText(R.string.cancellation);
    }

    public int getValue() {
        return this.value;
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        int v;

        if (defaultValue instanceof Number) {
            v = ((Integer) defaultValue).intValue();
        } else if (defaultValue != null) {
            v = Integer.parseInt(defaultValue.toString());
        } else {
            // With no default at all, 1 is the fallback for the persisted lookup.
            v = 1;
        }

        // When restoreValue is true, the persisted int wins and v is used only if nothing was
        // stored; the summary is set only by setValue, not here.
        this.value = restoreValue ? getPersistedInt(v) : (Integer) defaultValue;
    }

    public void setValue(int value) {
        this.value = value;
        setSummary(String.valueOf(value));
        persistInt(value);
    }

    @Override
    public int getDialogLayoutResource() {
        return R.layout.number_picker_dialog;
    }
}
