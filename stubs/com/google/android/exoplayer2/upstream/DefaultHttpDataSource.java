// Stand-in for ExoPlayer 2 (not served here): reads a URL over HTTP with the user agent and request headers it is given.
package com.google.android.exoplayer2.upstream;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class DefaultHttpDataSource extends StreamDataSource {
    /**
     * Fixed here, while ExoPlayer's factory also defaults both timeouts to 8000 ms but lets them
     * be set.
     */
    private static final int TIMEOUT_MILLIS = 8000;

    @Nullable
    private final String userAgent;
    private final Map<String, String> requestProperties;
    @Nullable
    private HttpURLConnection connection;
    private long streamLength;

    private DefaultHttpDataSource(@Nullable String userAgent, Map<String, String> requestProperties) {
        this.userAgent = userAgent;
        this.requestProperties = requestProperties;
    }

    /**
     * Asks for the range from dataSpec.position; a server that sends the whole body instead has
     * the bytes before the position skipped.
     */
    @Override
    InputStream openStream(DataSpec dataSpec) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(dataSpec.uri.toString()).openConnection();
        this.connection = connection;
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        for (Map.Entry<String, String> property : requestProperties.entrySet()) {
            connection.setRequestProperty(property.getKey(), property.getValue());
        }
        // No Accept-Encoding is set here, whereas ExoPlayer asks for identity encoding unless gzip
        // is allowed.
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
            String range = "bytes=" + dataSpec.position + "-" + (dataSpec.length != C.LENGTH_UNSET ? dataSpec.position + dataSpec.length - 1 : "");
            connection.setRequestProperty("Range", range);
        }
        int responseCode = connection.getResponseCode();
        if (responseCode < 200 || responseCode > 299) {
            connection.disconnect();
            this.connection = null;
            // A plain IOException here, where ExoPlayer throws InvalidResponseCodeException, which
            // carries the response code and headers.
            throw new IOException("Response code: " + responseCode + " for " + dataSpec.uri);
        }
        long contentLength = connection.getContentLengthLong();
        InputStream stream = connection.getInputStream();
        if (responseCode == 200 && dataSpec.position != 0) {
            skipFully(stream, dataSpec.position);
            streamLength = contentLength >= 0 ? contentLength - dataSpec.position : C.LENGTH_UNSET;
        } else {
            streamLength = contentLength >= 0 ? contentLength : C.LENGTH_UNSET;
        }
        return stream;
    }

    @Override
    long streamLength() {
        return streamLength;
    }

    @Override
    void closeSource() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    public static final class Factory implements DataSource.Factory {
        private final Map<String, String> defaultRequestProperties = new HashMap<>();
        @Nullable
        private String userAgent;

        public Factory setUserAgent(@Nullable String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Factory setDefaultRequestProperties(Map<String, String> defaultRequestProperties) {
            this.defaultRequestProperties.clear();
            this.defaultRequestProperties.putAll(defaultRequestProperties);
            return this;
        }

        @Override
        public DefaultHttpDataSource createDataSource() {
            return new DefaultHttpDataSource(userAgent, new HashMap<>(defaultRequestProperties));
        }
    }
}
