// Stand-in for ExoPlayer 2 (not served here): reads a resource through a CacheDataSource to its end, so that it ends up in the cache.
package com.google.android.exoplayer2.upstream.cache;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.io.InterruptedIOException;

public final class CacheWriter {
    private static final int DEFAULT_BUFFER_SIZE_BYTES = 128 * 1024;

    private final CacheDataSource dataSource;
    private final DataSpec dataSpec;
    private final byte[] temporaryBuffer;
    @Nullable
    private final ProgressListener progressListener;
    private volatile boolean isCanceled;

    public CacheWriter(CacheDataSource dataSource, DataSpec dataSpec, @Nullable byte[] temporaryBuffer, @Nullable ProgressListener progressListener) {
        this.dataSource = dataSource;
        this.dataSpec = dataSpec;
        this.temporaryBuffer = temporaryBuffer != null ? temporaryBuffer : new byte[DEFAULT_BUFFER_SIZE_BYTES];
        this.progressListener = progressListener;
    }

    public void cancel() {
        isCanceled = true;
    }

    /**
     * Blocks until the resource is in the cache; an already cached one is only checked.
     */
    public void cache() throws IOException {
        String key = dataSource.getCacheKeyFactory().buildCacheKey(dataSpec);
        if (dataSource.getCache().isCached(key, dataSpec.position, dataSpec.length)) {
            return;
        }
        try {
            // A DataSpec that is not a whole resource from position 0 is read through here without
            // anything being cached, where ExoPlayer's writer caches the requested range.
            long length = dataSource.open(dataSpec);
            long cached = 0;
            int read;
            while ((read = dataSource.read(temporaryBuffer, 0, temporaryBuffer.length)) != C.RESULT_END_OF_INPUT) {
                if (isCanceled) {
                    throw new InterruptedIOException();
                }
                cached += read;
                if (progressListener != null) {
                    progressListener.onProgress(length, cached, read);
                }
            }
        } finally {
            dataSource.close();
        }
    }

    public interface ProgressListener {
        void onProgress(long requestLength, long bytesCached, long newBytesCached);
    }
}
