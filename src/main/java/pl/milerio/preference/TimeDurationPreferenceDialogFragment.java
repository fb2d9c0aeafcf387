package pl.milerio.preference;

/**
 * The dialog of a TimeDurationPreference: hours and minutes always picked in 24-hour form.
 */
public class TimeDurationPreferenceDialogFragment extends TimePreferenceDialogFragment {

    public static TimeDurationPreferenceDialogFragment newInstance(String key) {
        TimeDurationPreferenceDialogFragment fragment = new TimeDurationPreferenceDialogFragment();
        fragment.setArguments(keyArguments(key));
        return fragment;
    }

    @Override
    protected boolean is24HourView() {
        return true;
    }
}
