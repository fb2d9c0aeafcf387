// Stand-in for ExoPlayer 2 (not served here): the track selections of an item.
package com.google.android.exoplayer2.trackselection;

import androidx.annotation.Nullable;

public final class TrackSelectionArray {
    public final int length;

    public TrackSelectionArray(@Nullable TrackSelection... trackSelections) {
        this.length = trackSelections != null ? trackSelections.length : 0;
    }
}
