/*
 * Constructs the WebView with a context made from a freshly constructed Configuration rather than
 * with the caller's context.
 */
package pl.milerio.component;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(createDefaultConfigContext(context), attrs);
    }

    public static Context createDefaultConfigContext(final Context context) {
        return context.createConfigurationContext(new Configuration());
    }
}
