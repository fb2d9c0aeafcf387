// Stand-in for ExoPlayer 2 (not served here): reads a resource from the cache when it is there, else from upstream while writing it to the cache.
package com.google.android.exoplayer2.upstream.cache;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class CacheDataSource implements DataSource {
    /**
     * Declared but never read here: a key held by another writer is read from upstream without
     * caching, where ExoPlayer with this flag blocks until the lock is free.
     */
    public static final int FLAG_BLOCK_ON_CACHE = 1;
    public static final int FLAG_IGNORE_CACHE_ON_ERROR = 1 << 1;

    private final Cache cache;
    @Nullable
    private final DataSource.Factory upstreamFactory;
    private final CacheKeyFactory cacheKeyFactory;
    private final int flags;
    private boolean ignoreCache;

    @Nullable
    private Uri uri;
    @Nullable
    private String key;
    @Nullable
    private CacheSpan lockedHoleSpan;
    @Nullable
    private InputStream cacheInput;
    private long cacheBytesRemaining;
    @Nullable
    private DataSource upstream;
    @Nullable
    private File cacheFile;
    @Nullable
    private OutputStream cacheOutput;
    private long bytesWritten;

    private CacheDataSource(Cache cache, @Nullable DataSource.Factory upstreamFactory, CacheKeyFactory cacheKeyFactory, int flags) {
        this.cache = cache;
        this.upstreamFactory = upstreamFactory;
        this.cacheKeyFactory = cacheKeyFactory;
        this.flags = flags;
    }

    Cache getCache() {
        return cache;
    }

    CacheKeyFactory getCacheKeyFactory() {
        return cacheKeyFactory;
    }

    /**
     * A whole resource read from upstream (from position 0, to its end) is written to the cache as
     * it is read, and kept once the end is reached. With FLAG_IGNORE_CACHE_ON_ERROR a cache that
     * fails to read or write is left aside and the read goes on from upstream.
     */
    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        key = cacheKeyFactory.buildCacheKey(dataSpec);
        CacheSpan span = null;
        if (!ignoreCache) {
            try {
                span = cache.startReadWriteNonBlocking(key, dataSpec.position, dataSpec.length);
                if (span != null && span.isCached) {
                    return openFromCache(span, dataSpec);
                }
            } catch (IOException e) {
                if ((flags & FLAG_IGNORE_CACHE_ON_ERROR) == 0) {
                    throw e;
                }
                ignoreCache = true;
                span = null;
            }
        }
        if (upstreamFactory == null) {
            releaseHoleSpan(span);
            throw new IOException("Not in the cache and no upstream to read from: " + dataSpec.uri);
        }
        upstream = upstreamFactory.createDataSource();
        long length;
        try {
            length = upstream.open(dataSpec);
        } catch (IOException e) {
            releaseHoleSpan(span);
            throw e;
        }
        // Only a request from position 0 with unset length is written here, while ExoPlayer writes
        // any uncached range through its cache data sink, in fragments.
        if (span != null && !span.isCached && dataSpec.position == 0 && dataSpec.length == C.LENGTH_UNSET) {
            lockedHoleSpan = span;
            try {
                cacheFile = cache.startFile(key, 0, length);
                cacheOutput = new FileOutputStream(cacheFile);
                bytesWritten = 0;
            } catch (IOException e) {
                abandonCacheWrite();
                if ((flags & FLAG_IGNORE_CACHE_ON_ERROR) == 0) {
                    throw e;
                }
            }
        } else {
            releaseHoleSpan(span);
        }
        return length;
    }

    private long openFromCache(CacheSpan span, DataSpec dataSpec) throws IOException {
        long available = span.position + span.length - dataSpec.position;
        InputStream input = new FileInputStream(span.file);
        long skip = dataSpec.position - span.position;
        while (skip > 0) {
            long skipped = input.skip(skip);
            if (skipped <= 0) {
                input.close();
                throw new EOFException();
            }
            skip -= skipped;
        }
        cacheInput = input;
        // A read is served from this one span only and stops at its end, while ExoPlayer goes on
        // to upstream or further spans for the rest.
        cacheBytesRemaining = dataSpec.length == C.LENGTH_UNSET ? available : Math.min(available, dataSpec.length);
        return cacheBytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        if (cacheInput != null) {
            if (cacheBytesRemaining == 0) {
                return C.RESULT_END_OF_INPUT;
            }
            int read = cacheInput.read(buffer, offset, (int) Math.min(length, cacheBytesRemaining));
            if (read == -1) {
                throw new EOFException();
            }
            cacheBytesRemaining -= read;
            return read;
        }
        if (upstream == null) {
            throw new IOException("Not opened");
        }
        int read = upstream.read(buffer, offset, length);
        if (cacheOutput != null) {
            try {
                if (read == C.RESULT_END_OF_INPUT) {
                    cacheOutput.close();
                    cacheOutput = null;
                    cache.commitFile(cacheFile, bytesWritten);
                    cacheFile = null;
                    releaseHoleSpan(lockedHoleSpan);
                    lockedHoleSpan = null;
                } else {
                    cacheOutput.write(buffer, offset, read);
                    bytesWritten += read;
                }
            } catch (IOException e) {
                abandonCacheWrite();
                if ((flags & FLAG_IGNORE_CACHE_ON_ERROR) == 0) {
                    throw e;
                }
            }
        }
        return read;
    }

    @Nullable
    @Override
    public Uri getUri() {
        return uri;
    }

    /**
     * A resource not read to its end is not kept in the cache.
     */
    @Override
    public void close() throws IOException {
        uri = null;
        // ExoPlayer's cache data sink commits the bytes written so far when it is closed, so there
        // a partial read leaves them cached.
        abandonCacheWrite();
        try {
            if (cacheInput != null) {
                cacheInput.close();
            }
            if (upstream != null) {
                upstream.close();
            }
        } finally {
            cacheInput = null;
            upstream = null;
        }
    }

    private void abandonCacheWrite() {
        if (cacheOutput != null) {
            try {
                cacheOutput.close();
            } catch (IOException e) {
                // the file is deleted anyway
            }
            cacheOutput = null;
        }
        if (cacheFile != null) {
            cacheFile.delete();
            cacheFile = null;
        }
        releaseHoleSpan(lockedHoleSpan);
        lockedHoleSpan = null;
    }

    private void releaseHoleSpan(@Nullable CacheSpan span) {
        if (span != null && !span.isCached) {
            cache.releaseHoleSpan(span);
        }
    }

    public static final class Factory implements DataSource.Factory {
        @Nullable
        private Cache cache;
        @Nullable
        private DataSource.Factory upstreamDataSourceFactory;
        /**
         * Always the default here, since this Factory has no setCacheKeyFactory, which ExoPlayer's
         * has.
         */
        private CacheKeyFactory cacheKeyFactory = CacheKeyFactory.DEFAULT;
        private int flags;

        public Factory setCache(Cache cache) {
            this.cache = cache;
            return this;
        }

        public Factory setUpstreamDataSourceFactory(@Nullable DataSource.Factory upstreamDataSourceFactory) {
            this.upstreamDataSourceFactory = upstreamDataSourceFactory;
            return this;
        }

        public Factory setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        @Override
        public CacheDataSource createDataSource() {
            if (cache == null) {
                throw new IllegalStateException("The cache must be set");
            }
            return new CacheDataSource(cache, upstreamDataSourceFactory, cacheKeyFactory, flags);
        }
    }
}
