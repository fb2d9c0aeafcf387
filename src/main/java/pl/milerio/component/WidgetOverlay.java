package pl.milerio.component;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class WidgetOverlay extends RelativeLayout {

	/**
	 * Only subclasses can create instances; RelativeLayout receives their Context.
	 */
	protected WidgetOverlay(Context context) {
		super(context);
	}
}
