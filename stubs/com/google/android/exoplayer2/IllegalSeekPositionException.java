// Stand-in for ExoPlayer 2 (not served here): thrown when a seek names a window the playlist does not have.
package com.google.android.exoplayer2;

public final class IllegalSeekPositionException extends IllegalStateException {
    public final int windowIndex;
    public final long positionMs;

    IllegalSeekPositionException(int windowIndex, long positionMs) {
        super("Illegal seek to window " + windowIndex + " at " + positionMs + " ms");
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }
}
