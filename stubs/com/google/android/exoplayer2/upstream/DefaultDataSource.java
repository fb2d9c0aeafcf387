// Stand-in for ExoPlayer 2 (not served here): reads http(s) URLs, raw resources, and files or content URIs, each in its own way.
package com.google.android.exoplayer2.upstream;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class DefaultDataSource implements DataSource {
    private final Context context;
    private final DataSource httpDataSource;
    @Nullable
    private DataSource dataSource;

    DefaultDataSource(Context context, @Nullable String userAgent) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.httpDataSource = new DefaultHttpDataSource.Factory().setUserAgent(userAgent).createDataSource();
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        String scheme = dataSpec.uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            dataSource = httpDataSource;
        } else if (RawResourceDataSource.RAW_RESOURCE_SCHEME.equals(scheme)) {
            dataSource = new RawResourceDataSource(context);
        } else {
            // Every other scheme, including file, asset, data and android.resource, goes to the
            // content resolver here, while ExoPlayer picks a file, asset, data or raw resource
            // source by scheme and sends unknown schemes to its HTTP source.
            dataSource = new ContentDataSource(context.getContentResolver());
        }
        return dataSource.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return dataSource.read(buffer, offset, length);
    }

    @Nullable
    @Override
    public Uri getUri() {
        return dataSource != null ? dataSource.getUri() : null;
    }

    @Override
    public void close() throws IOException {
        if (dataSource != null) {
            try {
                dataSource.close();
            } finally {
                dataSource = null;
            }
        }
    }

    /**
     * Files, content and android.resource URIs, through the content resolver.
     */
    private static final class ContentDataSource extends StreamDataSource {
        private final ContentResolver resolver;

        ContentDataSource(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        InputStream openStream(DataSpec dataSpec) throws IOException {
            InputStream stream = resolver.openInputStream(dataSpec.uri);
            if (stream == null) {
                throw new FileNotFoundException("Could not open " + dataSpec.uri);
            }
            skipFully(stream, dataSpec.position);
            return stream;
        }

        @Override
        long streamLength() {
            // Always unknown here, while ExoPlayer's ContentDataSource reports the length from the
            // file descriptor when it can.
            return C.LENGTH_UNSET;
        }
    }
}
