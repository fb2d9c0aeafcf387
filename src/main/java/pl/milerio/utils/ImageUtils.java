/*
 * Decodes an image from a file or a content URI, shrinks it so that neither side is over 1920
 * pixels, and re-encodes it as JPEG at quality 90. Both loaders go through toJpegBytes, which
 * applies fitBitmap, and compressImage writes those bytes to a temporary file beside the source.
 */
package pl.milerio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class ImageUtils {

    private static final int MAX_SIZE = 1920;
    private static final int JPEG_QUALITY = 90;

    /**
     * Scales the bitmap down, keeping its proportions, until it is at most maxHeight high and
     * maxWidth wide. A bitmap that already fits is returned as it is.
     */
    public static Bitmap fitBitmap(Bitmap bitmap, int maxHeight, int maxWidth) {
        // The smaller ratio decides, so both sides fit: a 3840x1080 bitmap against 1920x1920 gives
        // min(0.5, 1.78) = 0.5.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }

        // Each side is rounded and kept at 1 pixel or more, since a very thin side could otherwise
        // round to 0; 3840x1080 at 0.5 becomes 1920x540, and the last argument turns on filtering.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    private static byte[] toJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        fitBitmap(bitmap, MAX_SIZE, MAX_SIZE).compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
        return stream.toByteArray();
    }

    /**
     * The image as JPEG bytes, at most 1920 pixels on its longer side; null when the file is no
     * readable image.
     */
    public static byte[] loadFileAsJpegBytes(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        return bitmap != null ? toJpegBytes(bitmap) : null;
    }

    public static byte[] loadUriAsJpegBytes(Context context, Uri uri) throws IOException {
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            // Try-with-resources closes the stream both when decoding succeeds and when the
            // IOException below is thrown.
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            if (bitmap == null) {
                throw new IOException("Not an image: " + uri);
            }
            return toJpegBytes(bitmap);
        }
    }

    /**
     * Writes a JPEG copy of the image, at most 1920 pixels on its longer side, to a new file next
     * to it; null when the file is no readable image.
     */
    public static File compressImage(File file) throws IOException {
        byte[] bytes = loadFileAsJpegBytes(file);
        if (bytes == null) return null;

        // createTempFile adds a unique part between the prefix and the suffix, so repeated calls
        // create new files instead of overwriting an earlier copy or the source.
        File copy = File.createTempFile("compressed", ".jpg", file.getParentFile());
        try (FileOutputStream output = new FileOutputStream(copy)) {
            output.write(bytes);
        }
        return copy;
    }
}
