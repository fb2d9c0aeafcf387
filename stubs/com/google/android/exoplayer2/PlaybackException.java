// Stand-in for ExoPlayer 2 (not served here): a playback failure with its error code.
package com.google.android.exoplayer2;

import androidx.annotation.Nullable;

public class PlaybackException extends Exception {
    public final int errorCode;

    public PlaybackException(@Nullable String message, @Nullable Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
