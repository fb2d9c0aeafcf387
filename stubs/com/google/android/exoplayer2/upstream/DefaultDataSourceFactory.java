// Stand-in for ExoPlayer 2 (not served here): makes DefaultDataSources with the user agent it is given.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

import androidx.annotation.Nullable;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;
    @Nullable
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, @Nullable String userAgent) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.userAgent = userAgent;
    }

    @Override
    public DefaultDataSource createDataSource() {
        return new DefaultDataSource(context, userAgent);
    }
}
