// Stand-in for ExoPlayer 2 (not served here): a track selection; the media is not read here, so none is ever made.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
}
