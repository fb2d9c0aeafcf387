// Stand-in for Google Tag Manager (not served here): one data layer kept in memory.
package com.google.android.gms.tagmanager;

import android.content.Context;

import androidx.annotation.NonNull;

public class TagManager {
    private static TagManager instance;

    private final DataLayer dataLayer = new DataLayer();

    private TagManager() {
    }

    @NonNull
    public static synchronized TagManager getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new TagManager();
        }
        return instance;
    }

    @NonNull
    public DataLayer getDataLayer() {
        return dataLayer;
    }
}
