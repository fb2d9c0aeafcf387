// Stand-in for ExoPlayer 2 (not served here): keeps the cache under a size by removing the least recently used spans.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.C;

import java.util.TreeSet;

public final class LeastRecentlyUsedCacheEvictor implements CacheEvictor {
    private final long maxBytes;
    private final TreeSet<CacheSpan> leastRecentlyUsed = new TreeSet<>((a, b) -> {
        int byTime = Long.compare(a.lastTouchTimestamp, b.lastTouchTimestamp);
        return byTime != 0 ? byTime : a.compareTo(b);
    });
    private long currentSize;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    @Override
    public boolean requiresCacheSpanTouches() {
        return true;
    }

    @Override
    public void onCacheInitialized() {
    }

    @Override
    public void onStartFile(Cache cache, String key, long position, long length) {
        if (length != C.LENGTH_UNSET) {
            evictCache(cache, length);
        }
    }

    @Override
    public void onSpanAdded(Cache cache, CacheSpan span) {
        leastRecentlyUsed.add(span);
        currentSize += span.length;
        evictCache(cache, 0);
    }

    @Override
    public void onSpanRemoved(Cache cache, CacheSpan span) {
        // Size drops only for a span this evictor holds, while ExoPlayer's evictor subtracts the
        // length of every removed span.
        if (leastRecentlyUsed.remove(span)) {
            currentSize -= span.length;
        }
    }

    @Override
    public void onSpanTouched(Cache cache, CacheSpan oldSpan, CacheSpan newSpan) {
        onSpanRemoved(cache, oldSpan);
        onSpanAdded(cache, newSpan);
    }

    private void evictCache(Cache cache, long requiredSpace) {
        while (currentSize + requiredSpace > maxBytes && !leastRecentlyUsed.isEmpty()) {
            CacheSpan span = leastRecentlyUsed.first();
            cache.removeSpan(span);
            // in case the cache no longer held it
            onSpanRemoved(cache, span);
        }
    }
}
