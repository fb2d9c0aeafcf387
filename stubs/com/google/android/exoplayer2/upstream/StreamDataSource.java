// Stand-in for ExoPlayer 2 (not served here): the reading shared by the data sources that read a stream.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

abstract class StreamDataSource implements DataSource {
    @Nullable
    private Uri uri;
    @Nullable
    private InputStream stream;
    private long bytesRemaining;

    /**
     * Opens the stream at dataSpec.position. Returns the stream; streamLength() then tells how many
     * bytes it holds from there, or C.LENGTH_UNSET.
     */
    abstract InputStream openStream(DataSpec dataSpec) throws IOException;

    abstract long streamLength();

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        stream = openStream(dataSpec);
        long available = streamLength();
        if (dataSpec.length != C.LENGTH_UNSET) {
            bytesRemaining = available == C.LENGTH_UNSET ? dataSpec.length : Math.min(available, dataSpec.length);
        } else {
            bytesRemaining = available;
        }
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        if (bytesRemaining == 0 || stream == null) {
            return C.RESULT_END_OF_INPUT;
        }
        int toRead = bytesRemaining == C.LENGTH_UNSET ? length : (int) Math.min(length, bytesRemaining);
        int read = stream.read(buffer, offset, toRead);
        if (read == -1) {
            if (bytesRemaining != C.LENGTH_UNSET) {
                throw new EOFException();
            }
            return C.RESULT_END_OF_INPUT;
        }
        if (bytesRemaining != C.LENGTH_UNSET) {
            bytesRemaining -= read;
        }
        return read;
    }

    @Nullable
    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        uri = null;
        try {
            if (stream != null) {
                stream.close();
            }
        } finally {
            stream = null;
            closeSource();
        }
    }

    void closeSource() {
    }

    static void skipFully(InputStream stream, long bytes) throws IOException {
        while (bytes > 0) {
            long skipped = stream.skip(bytes);
            if (skipped <= 0) {
                if (stream.read() == -1) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            bytes -= skipped;
        }
    }
}
