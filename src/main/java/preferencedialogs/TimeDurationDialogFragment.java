/*
 * Reuses the time dialog for a duration and only forces the 24-hour picker, so 90 minutes show as
 * 01:30 with no AM or PM.
 */
package preferencedialogs;

/**
 * The dialog of a TimeDurationPreference: hours and minutes always picked in 24-hour form.
 */
public class TimeDurationDialogFragment extends TimeDialogFragment {

    public static TimeDurationDialogFragment newInstance(String key) {
        TimeDurationDialogFragment fragment = new TimeDurationDialogFragment();
        fragment.setArguments(keyArguments(key));
        return fragment;
    }

    @Override
    protected boolean is24HourView() {
        return true;
    }
}
