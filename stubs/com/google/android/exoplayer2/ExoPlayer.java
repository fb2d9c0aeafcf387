// Stand-in for ExoPlayer 2 (not served here): a player that takes media sources.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public interface ExoPlayer extends Player {

    void setMediaSource(MediaSource mediaSource);

    void setMediaSource(MediaSource mediaSource, boolean resetPosition);

    @Deprecated
    void prepare(MediaSource mediaSource);
}
