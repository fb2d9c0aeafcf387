// Stand-in for ExoPlayer 2 (not served here): reads a raw resource of the app, named by a rawresource:/// URI.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.io.IOException;
import java.io.InputStream;

public final class RawResourceDataSource extends StreamDataSource {
    public static final String RAW_RESOURCE_SCHEME = "rawresource";

    private final Resources resources;
    private long streamLength;

    public RawResourceDataSource(Context context) {
        this.resources = context.getResources();
    }

    public static Uri buildRawResourceUri(int rawResourceId) {
        return Uri.parse(RAW_RESOURCE_SCHEME + ":///" + rawResourceId);
    }

    @Override
    InputStream openStream(DataSpec dataSpec) throws IOException {
        int resourceId;
        try {
            resourceId = Integer.parseInt(dataSpec.uri.getLastPathSegment());
        } catch (NumberFormatException | NullPointerException e) {
            throw new IOException("Resource identifier must be an integer: " + dataSpec.uri);
        }
        long length = C.LENGTH_UNSET;
        try (AssetFileDescriptor descriptor = resources.openRawResourceFd(resourceId)) {
            if (descriptor != null && descriptor.getLength() != AssetFileDescriptor.UNKNOWN_LENGTH) {
                length = descriptor.getLength();
            }
        } catch (Resources.NotFoundException e) {
            // a compressed resource has no descriptor; its length stays unknown
        }
        InputStream stream;
        try {
            // Opening through openRawResource lets a compressed resource be read here, while
            // ExoPlayer's source reads only through openRawResourceFd and throws for a compressed
            // resource.
            stream = resources.openRawResource(resourceId);
        } catch (Resources.NotFoundException e) {
            throw new IOException(e);
        }
        skipFully(stream, dataSpec.position);
        streamLength = length == C.LENGTH_UNSET ? C.LENGTH_UNSET : length - dataSpec.position;
        return stream;
    }

    @Override
    long streamLength() {
        return streamLength;
    }
}
