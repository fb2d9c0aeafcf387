/*
 * Asks a list of image header parsers, in order, for an image's orientation or its type, and
 * returns the first definite answer. The image can be read from a stream, a byte buffer or a file
 * descriptor. Each public entry point wraps its source in a one-method callback, f_2 for
 * orientation and g_2 for type, which c or g then runs against the parsers until one answers.
 * Every parser must read the data from its start, so streams are marked and reset around each
 * parser, and the descriptor is rewound before and after each read.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

public abstract class a_2 {

    private interface f_2 {
        int a(ImageHeaderParser parser) throws IOException;
    }

    private interface g_2 {
        ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
    }

    public static int a(List parsers, InputStream is, ArrayPool byteArrayPool)
            throws IOException {
        // A null stream yields -1, the same "no orientation" value c returns when no parser
        // answers.
        if (is == null) {
            return -1;
        }
        // Mark and reset are needed to replay the header to each parser; the buffered wrapper adds
        // them, taking its buffer from the array pool.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // Reset only works if a parser reads at most 5,242,880 bytes past this mark.
        is.mark(5242880);
        final InputStream markedStream = is;
        return c(
                parsers,
                new f_2() {
                    @Override
                    public int a(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getOrientation(markedStream, byteArrayPool);
                        } finally {
                            // In finally so the stream is back at the mark even when a parser
                            // throws; the exception still leaves c, so later parsers are not
                            // tried.
                            markedStream.reset();
                        }
                    }
                });
    }

    public static int b(
            List parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool)
            throws IOException {
        return c(
                parsers,
                new f_2() {
                    @Override
                    public int a(ImageHeaderParser parser) throws IOException {
                        InputStream is = null;
                        int orientation;
                        // Each parser gets a fresh stream on a descriptor rewound to its start.
                        try {
                            is = new RecyclableBufferedInputStream(
                                    new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()),
                                    byteArrayPool);
                            orientation = parser.getOrientation(is, byteArrayPool);
                        } catch (Throwable e) {
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException closeException) {
                                    // Ignored.
                                }
                            }
                            // Rewinds before rethrowing so the descriptor is left at its start for
                            // whoever reads it next.
                            rewinder.rewindAndGet();
                            throw e;
                        }
                        try {
                            // Close failures after a successful read are ignored so the found
                            // orientation is still returned.
                            is.close();
                        } catch (IOException e) {
                            // Ignored.
                        }
                        rewinder.rewindAndGet();
                        return orientation;
                    }
                });
    }

    private static int c(
            List parsers, f_2 operation)
            throws IOException {
        int parsersCount = parsers.size();
        for (int i = 0; i < parsersCount; i++) {
            // Example: with parsers returning -1 then 6, the loop returns 6 and never calls any
            // parser after the second; an empty list returns -1.
            int orientation = operation.a((ImageHeaderParser) parsers.get(i));
            if (orientation != -1) {
                return orientation;
            }
        }

        return -1;
    }

    public static ImageHeaderParser.ImageType d(
            List parsers, InputStream is, ArrayPool byteArrayPool)
            throws IOException {
        // Mirrors a: a null stream means UNKNOWN, and the same mark and reset let every parser see
        // the header.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        is.mark(5242880);
        final InputStream markedStream = is;
        return g(
                parsers,
                new g_2() {
                    @Override
                    public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getType(markedStream);
                        } finally {
                            markedStream.reset();
                        }
                    }
                });
    }

    public static ImageHeaderParser.ImageType e(
            List parsers, final ByteBuffer byteBuffer) throws IOException {
        return byteBuffer == null
                ? ImageHeaderParser.ImageType.UNKNOWN
                : g(
                parsers,
                new g_2() {
                    @Override
                    public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                        // The buffer is passed as is, with no position saved or restored between
                        // parsers.
                        return parser.getType(byteBuffer);
                    }
                });
    }

    public static ImageHeaderParser.ImageType f(
            List parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool)
            throws IOException {
        return g(
                parsers,
                new g_2() {
                    @Override
                    public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                        InputStream is = null;
                        ImageHeaderParser.ImageType type;
                        // Same per-parser open, read, close and rewind as in b, but asking for the
                        // type.
                        try {
                            is = new RecyclableBufferedInputStream(
                                    new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()),
                                    byteArrayPool);
                            type = parser.getType(is);
                        } catch (Throwable e) {
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException closeException) {
                                    // Ignored.
                                }
                            }
                            rewinder.rewindAndGet();
                            throw e;
                        }
                        try {
                            is.close();
                        } catch (IOException e) {
                            // Ignored.
                        }
                        rewinder.rewindAndGet();
                        return type;
                    }
                });
    }

    private static ImageHeaderParser.ImageType g(
            List parsers, g_2 operation) throws IOException {
        int parsersCount = parsers.size();
        for (int i = 0; i < parsersCount; i++) {
            ImageHeaderParser.ImageType imageType = operation.a((ImageHeaderParser) parsers.get(i));
            // The first parser with a type other than UNKNOWN wins; if all say UNKNOWN, or the
            // list is empty, the result is UNKNOWN.
            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageType;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
