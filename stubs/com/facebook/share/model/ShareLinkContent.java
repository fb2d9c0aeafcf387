// Stand-in for Facebook sharing (not served here): a link to share, with a quote.
package com.facebook.share.model;

import android.net.Uri;

import androidx.annotation.Nullable;

public final class ShareLinkContent extends ShareContent {
    @Nullable
    private final String quote;

    private ShareLinkContent(Builder builder) {
        super(builder.contentUrl);
        this.quote = builder.quote;
    }

    @Nullable
    public String getQuote() {
        return quote;
    }

    public static final class Builder {
        private Uri contentUrl;
        private String quote;

        public Builder setContentUrl(@Nullable Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setQuote(@Nullable String quote) {
            this.quote = quote;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
