// Stand-in for ExoPlayer 2 (not served here): which data to read: a URI, from a position, for a length.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;

/**
 * Only a URI constructor; ExoPlayer's also has a Builder.
 */
public final class DataSpec {
    public final Uri uri;
    public final long position;
    public final long length;
    @Nullable
    public final String key;

    public DataSpec(Uri uri) {
        this.uri = uri;
        this.position = 0;
        this.length = C.LENGTH_UNSET;
        this.key = null;
    }
}
