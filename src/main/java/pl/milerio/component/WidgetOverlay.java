package pl.milerio.component;

import android.widget.RelativeLayout;

public abstract class WidgetOverlay extends RelativeLayout {

	/**
	 * Only subclasses can create instances; RelativeLayout receives a null Context.
	 */
	protected WidgetOverlay() {
		super(null);
	}
}
