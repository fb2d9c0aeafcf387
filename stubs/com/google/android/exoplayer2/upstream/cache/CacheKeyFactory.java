// Stand-in for ExoPlayer 2 (not served here): the cache key of a DataSpec; by default its key, else its URI.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSpec;

public interface CacheKeyFactory {

    CacheKeyFactory DEFAULT = dataSpec -> dataSpec.key != null ? dataSpec.key : dataSpec.uri.toString();

    String buildCacheKey(DataSpec dataSpec);
}
