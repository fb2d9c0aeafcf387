// Stand-in for ExoPlayer 2 (not served here): the kind of data a load event was about.
package com.google.android.exoplayer2.source;

public final class MediaLoadData {
    public final int dataType;

    public MediaLoadData(int dataType) {
        this.dataType = dataType;
    }
}
