// Stand-in for ExoPlayer 2 (not served here): silence of a given length.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;

public final class SilenceMediaSource extends BaseMediaSource {
    private final MediaItem mediaItem;

    public SilenceMediaSource(long durationUs) {
        // The length is carried in the item's clip end here, while the library's item sets no clip
        // end.
        this.mediaItem = new MediaItem.Builder()
                .setMediaId("SilenceMediaSource")
                .setUri(Uri.EMPTY)
                .setClipEndPositionMs(durationUs / 1000)
                .build();
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }
}
