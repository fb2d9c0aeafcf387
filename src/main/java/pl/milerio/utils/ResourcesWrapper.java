/*
 * Builds a Resources object from another one's assets, display metrics and configuration through
 * the public Resources constructor.
 */
package pl.milerio.utils;

import android.content.res.Resources;

/**
 * Resources over the same assets, metrics and configuration as the given ones.
 */
public class ResourcesWrapper extends Resources {

    public ResourcesWrapper(Resources resources) {
        super(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
    }
}
