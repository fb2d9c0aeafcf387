// Stand-in for Facebook sharing (not served here): a link to share; the share dialog here can't show it, so it keeps nothing.
package com.facebook.share.model;

import android.net.Uri;

import androidx.annotation.Nullable;

public final class ShareLinkContent extends ShareContent {
    private ShareLinkContent() {
    }

    public static final class Builder {
        /**
         * The URL and the quote are both dropped in this stub, unlike the SDK, whose built content
         * keeps them.
         */
        public Builder setContentUrl(@Nullable Uri contentUrl) {
            return this;
        }

        public Builder setQuote(@Nullable String quote) {
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent();
        }
    }
}
