// Stand-in for ExoPlayer 2 (not served here): reads the data a DataSpec names.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Has no addTransferListener, which ExoPlayer's DataSource declares.
 */
public interface DataSource {

    /**
     * Opens the data and returns how many bytes can be read, or C.LENGTH_UNSET when unknown.
     */
    long open(DataSpec dataSpec) throws IOException;

    /**
     * Reads up to length bytes, returning how many were read or C.RESULT_END_OF_INPUT.
     */
    int read(byte[] buffer, int offset, int length) throws IOException;

    @Nullable
    Uri getUri();

    void close() throws IOException;

    interface Factory {
        DataSource createDataSource();
    }
}
