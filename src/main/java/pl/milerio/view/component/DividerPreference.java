/*
 * A Preference that adds no behaviour: its constructor and onBindViewHolder only pass through to
 * Preference, so its look comes from the attributes it is declared with.
 */
package pl.milerio.view.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

public class DividerPreference extends Preference {
   public  DividerPreference( Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindViewHolder( final PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
    }
}
