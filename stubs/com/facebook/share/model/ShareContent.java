// Stand-in for Facebook sharing (not served here): content to share, with its link.
package com.facebook.share.model;

import android.net.Uri;

import androidx.annotation.Nullable;

public abstract class ShareContent {
    @Nullable
    private final Uri contentUrl;

    protected ShareContent(@Nullable Uri contentUrl) {
        this.contentUrl = contentUrl;
    }

    @Nullable
    public Uri getContentUrl() {
        return contentUrl;
    }
}
