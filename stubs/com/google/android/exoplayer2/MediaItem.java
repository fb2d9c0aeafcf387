// Stand-in for ExoPlayer 2 (not served here): a media item with its URI, tag and clip end.
package com.google.android.exoplayer2;

import android.net.Uri;

import androidx.annotation.Nullable;

public final class MediaItem {
    public final String mediaId;
    @Nullable
    public final LocalConfiguration localConfiguration;
    public final ClippingProperties clippingProperties;

    private MediaItem(String mediaId, @Nullable LocalConfiguration localConfiguration, ClippingProperties clippingProperties) {
        this.mediaId = mediaId;
        this.localConfiguration = localConfiguration;
        this.clippingProperties = clippingProperties;
    }

    public static MediaItem fromUri(Uri uri) {
        return new Builder().setUri(uri).build();
    }

    public static final class Builder {
        private String mediaId;
        @Nullable
        private Uri uri;
        @Nullable
        private Object tag;
        private long clipEndPositionMs = C.TIME_END_OF_SOURCE;

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder setUri(@Nullable Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setTag(@Nullable Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Any value is accepted here, unlike the library, which rejects a negative end other than
         * C.TIME_END_OF_SOURCE.
         */
        public Builder setClipEndPositionMs(long endPositionMs) {
            this.clipEndPositionMs = endPositionMs;
            return this;
        }

        public MediaItem build() {
            LocalConfiguration localConfiguration = uri != null ? new LocalConfiguration(uri, tag) : null;
            return new MediaItem(mediaId != null ? mediaId : "", localConfiguration, new ClippingProperties(clipEndPositionMs));
        }
    }

    public static final class LocalConfiguration {
        public final Uri uri;
        @Nullable
        public final Object tag;

        private LocalConfiguration(Uri uri, @Nullable Object tag) {
            this.uri = uri;
            this.tag = tag;
        }
    }

    public static final class ClippingProperties {
        public final long endPositionMs;

        private ClippingProperties(long endPositionMs) {
            this.endPositionMs = endPositionMs;
        }
    }
}
