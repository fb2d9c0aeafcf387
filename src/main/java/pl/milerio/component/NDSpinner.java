/*
 * A spinner that reports a reselection of the already selected item to the OnItemSelectedListener,
 * which the base Spinner does not. With setFocusOnFirstPositionEnabled(true),
 * getSelectedItemPosition reports 0 before the first click and while a click is being handled, and
 * the real position only after performClick returns.
 */
package pl.milerio.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class NDSpinner extends AppCompatSpinner {

    private boolean suppressSelectionCallback = false;
    private boolean focusOnFirstPosition = false;

    public NDSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getSelectedItemPosition() {
        // Before any click suppressSelectionCallback is false, so an enabled spinner reports 0
        // here. The first performClick sets it to true, after which the real position is returned.
        return focusOnFirstPosition && !suppressSelectionCallback ? 0 : super.getSelectedItemPosition();
    }

    @Override
    public boolean performClick() {
        // The flag is cleared only while the superclass handles the click, so anything it reads
        // during that call sees position 0, and it is set afterwards so later reads get the real
        // selection.
        if (focusOnFirstPosition) {
            suppressSelectionCallback = false;
            boolean result = super.performClick();
            suppressSelectionCallback = true;
            return result;
        } else {
            return super.performClick();
        }
    }

    public void setFocusOnFirstPositionEnabled(boolean focusOnFirstPosition) {
        this.focusOnFirstPosition = focusOnFirstPosition;
    }

    @Override
    public void setSelection(int position, boolean animate) {
        // The comparison is made before the superclass changes the selection. It uses the
        // overridden getter, so an enabled spinner that has not been clicked treats
        // setSelection(0) as a reselection.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        if (sameSelected) {
            // Spinner does not call the OnItemSelectedListener if the same item is selected, so do it manually now
            OnItemSelectedListener listener = getOnItemSelectedListener();
            if (listener != null) {
                listener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
            }
        }
    }

    @Override
    public void setSelection(int position) {
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        if (sameSelected) {
            // Spinner does not call the OnItemSelectedListener if the same item is selected, so do it manually now
            OnItemSelectedListener listener = getOnItemSelectedListener();
            if (listener != null) {
                listener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
            }
        }
    }
}
