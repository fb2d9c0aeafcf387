// Stand-in for ExoPlayer 2 (not served here): a media source for one progressive file, read through a data source factory.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ProgressiveMediaSource extends BaseMediaSource {
    private final MediaItem mediaItem;
    private final DataSource.Factory dataSourceFactory;

    private ProgressiveMediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;
        @Nullable
        private Object tag;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        @Deprecated
        public Factory setTag(@Nullable Object tag) {
            this.tag = tag;
            return this;
        }

        @Deprecated
        public ProgressiveMediaSource createMediaSource(Uri uri) {
            return createMediaSource(new MediaItem.Builder().setUri(uri).build());
        }

        /**
         * A tag set on this factory is given to an item that has none.
         */
        public ProgressiveMediaSource createMediaSource(MediaItem mediaItem) {
            // An item without a URI is accepted here, unlike the library's factory, which throws
            // on it.
            if (tag != null && mediaItem.localConfiguration != null && mediaItem.localConfiguration.tag == null) {
                mediaItem = new MediaItem.Builder().setMediaId(mediaItem.mediaId).setUri(mediaItem.localConfiguration.uri).setTag(tag)
                        .setClipEndPositionMs(mediaItem.clippingProperties.endPositionMs).build();
            }
            return new ProgressiveMediaSource(mediaItem, dataSourceFactory);
        }
    }
}
