// Stand-in for ExoPlayer 2 (not served here): a span of a cached resource, backed by a file when cached.
package com.google.android.exoplayer2.upstream.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

public class CacheSpan implements Comparable<CacheSpan> {
    public final String key;
    public final long position;
    public final long length;
    public final boolean isCached;
    @Nullable
    public final File file;
    public final long lastTouchTimestamp;

    public CacheSpan(String key, long position, long length, long lastTouchTimestamp, @Nullable File file) {
        this.key = key;
        this.position = position;
        this.length = length;
        this.isCached = file != null;
        this.file = file;
        this.lastTouchTimestamp = lastTouchTimestamp;
    }

    @Override
    public int compareTo(@NonNull CacheSpan another) {
        if (!key.equals(another.key)) {
            return key.compareTo(another.key);
        }
        return Long.compare(position, another.position);
    }
}
