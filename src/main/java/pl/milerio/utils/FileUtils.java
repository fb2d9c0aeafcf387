/*
 * Turns a URI into a local File and judges a file's type from its name alone. A file URI maps
 * straight to its path, while any other URI is streamed through the content resolver into a new
 * file in the cache directory. uriToFile only forwards to getFile, and isImage builds on
 * getMimeType, so a file's contents are never read to decide its type.
 */
package pl.milerio.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

public abstract class FileUtils {

    /**
     * A file URI gives its file. Any other URI (content://) is copied into a new file in the cache
     * directory; null when it cannot be read.
     */
    public static File getFile(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }

        // Only the last name part of the segment is kept, so separators inside it add no
        // directories under the cache path; with no segment at all the name is "file".
        String name = uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : "file";
        // The millisecond prefix keeps copies of the same name made at different times apart, e.g.
        // 12345_photo.jpg and 12399_photo.jpg.
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + name);

        try (InputStream input = context.getContentResolver().openInputStream(uri);
             OutputStream output = new FileOutputStream(file)) {
            if (input == null) return null;

            // Copies in 8 KB chunks; read returns -1 at the end of the stream, and only the count
            // actually read is written each time.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return file;
    }

    public static File uriToFile(Context context, Uri uri) {
        return getFile(context, uri);
    }

    /**
     * Taken from the file name's extension; null when it is unknown.
     */
    public static String getMimeType(File file) {
        return URLConnection.guessContentTypeFromName(file.getName());
    }

    public static boolean isImage(File file) {
        String mimeType = getMimeType(file);
        return mimeType != null && mimeType.startsWith("image/");
    }
}
