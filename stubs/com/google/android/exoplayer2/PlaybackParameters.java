// Stand-in for ExoPlayer 2 (not served here): playback speed and pitch; both must be greater than zero.
package com.google.android.exoplayer2;

import androidx.annotation.Nullable;

/**
 * Unlike ExoPlayer's class, it has no withSpeed method and no conversion from playout time to
 * media time.
 */
public final class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f);

    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed) {
        this(speed, 1f);
    }

    public PlaybackParameters(float speed, float pitch) {
        if (!(speed > 0) || !(pitch > 0)) {
            throw new IllegalArgumentException();
        }
        this.speed = speed;
        this.pitch = pitch;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        return obj instanceof PlaybackParameters && speed == ((PlaybackParameters) obj).speed && pitch == ((PlaybackParameters) obj).pitch;
    }

    @Override
    public int hashCode() {
        return 31 * (527 + Float.floatToRawIntBits(speed)) + Float.floatToRawIntBits(pitch);
    }
}
