// Stand-in for ExoPlayer 2 (not served here): hears a media source's load errors.
package com.google.android.exoplayer2.source;

import androidx.annotation.Nullable;

import java.io.IOException;

public interface MediaSourceEventListener {

    default void onLoadError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
    }
}
