// Stand-in for ExoPlayer 2 (not served here): a cache of resources by key, in spans.
package com.google.android.exoplayer2.upstream.cache;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.util.NavigableSet;
import java.util.Set;

/**
 * Declares only part of ExoPlayer's Cache: the blocking startReadWrite, listeners and content
 * metadata are absent.
 */
public interface Cache {

    Set<String> getKeys();

    NavigableSet<CacheSpan> getCachedSpans(String key);

    boolean isCached(String key, long position, long length);

    /**
     * The cached span that holds the position (touched), or else a hole span that locks the key
     * for writing until releaseHoleSpan, or null when another writer holds the key.
     */
    @Nullable
    CacheSpan startReadWriteNonBlocking(String key, long position, long length) throws CacheException;

    void releaseHoleSpan(CacheSpan holeSpan);

    File startFile(String key, long position, long length) throws CacheException;

    void commitFile(File file, long length) throws CacheException;

    void removeSpan(CacheSpan span);

    long getCacheSpace();

    void release();

    class CacheException extends IOException {

        public CacheException(String message) {
            super(message);
        }

        public CacheException(Throwable cause) {
            super(cause);
        }
    }
}
