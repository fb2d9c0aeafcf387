// Stand-in for ExoPlayer 2 (not served here): what was being loaded when a load event happened.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSpec;

public final class LoadEventInfo {
    public final long loadTaskId;
    public final DataSpec dataSpec;
    public final Uri uri;

    /**
     * elapsedRealtimeMs is dropped here, unlike the library, which keeps it as a field.
     */
    public LoadEventInfo(long loadTaskId, DataSpec dataSpec, long elapsedRealtimeMs) {
        this.loadTaskId = loadTaskId;
        this.dataSpec = dataSpec;
        this.uri = dataSpec.uri;
    }
}
