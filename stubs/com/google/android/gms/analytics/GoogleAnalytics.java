// Stand-in for Google Analytics v4 (not served here): makes trackers that keep their hits in memory.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * Reads the tracker configuration (an XML resource of string entries such as ga_trackingId)
     * and sets the tracking id on the new tracker. A missing resource gives a tracker without one.
     */
    public Tracker newTracker(int configResId) {
        // Only ga_trackingId is read; other entries such as ga_reportUncaughtExceptions are
        // ignored, unlike Google Analytics v4.
        Tracker tracker = new Tracker();
        try (XmlResourceParser parser = context.getResources().getXml(configResId)) {
            String name = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    name = parser.getAttributeValue(null, "name");
                } else if (event == XmlPullParser.TEXT && "ga_trackingId".equals(name)) {
                    tracker.set("&tid", parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    name = null;
                }
            }
        } catch (Resources.NotFoundException | XmlPullParserException | IOException e) {
            // no configuration: the tracker keeps hits without a tracking id
        }
        return tracker;
    }
}
