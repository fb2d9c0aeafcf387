// Stand-in for ExoPlayer 2 (not served here): the track groups of an item; the media is not read here, so there are none.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
    public static final TrackGroupArray EMPTY = new TrackGroupArray();

    public final int length = 0;

    private TrackGroupArray() {
    }
}
