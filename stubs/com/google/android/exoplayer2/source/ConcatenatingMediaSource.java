// Stand-in for ExoPlayer 2 (not served here): a playlist of media sources that can shrink while it plays.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConcatenatingMediaSource extends BaseMediaSource {
    private static final MediaItem PLACEHOLDER_MEDIA_ITEM = new MediaItem.Builder().setUri(Uri.EMPTY).build();

    private final List<MediaSource> mediaSources;

    public ConcatenatingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = new CopyOnWriteArrayList<>(Arrays.asList(mediaSources));
    }

    @Override
    public MediaItem getMediaItem() {
        return PLACEHOLDER_MEDIA_ITEM;
    }

    public int getSize() {
        return mediaSources.size();
    }

    public MediaSource getMediaSource(int index) {
        return mediaSources.get(index);
    }

    /**
     * Unlike ExoPlayer, whose removeMediaSource returns nothing, this stub returns the removed
     * source.
     */
    public MediaSource removeMediaSource(int index) {
        return mediaSources.remove(index);
    }
}
