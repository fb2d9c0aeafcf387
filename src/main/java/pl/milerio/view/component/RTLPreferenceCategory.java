/*
 * A preference category whose title is aligned to the view's start edge, so it sits on the right
 * in right-to-left layouts and on the left otherwise. The four constructors only pass through to
 * PreferenceCategory.
 */
package pl.milerio.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

public class RTLPreferenceCategory extends PreferenceCategory {
    public RTLPreferenceCategory( Context context,  AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public RTLPreferenceCategory( Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RTLPreferenceCategory( Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    public RTLPreferenceCategory( Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder( final PreferenceViewHolder holder) {
        // The title view may be absent from a custom layout, hence the null check. Alignment is
        // set before the base binding runs.
        final TextView textView = (TextView) holder.findViewById(android.R.id.title);
        if (textView != null) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        }
        super.onBindViewHolder(holder);
    }
}
