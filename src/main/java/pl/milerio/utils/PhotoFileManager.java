/*
 * Creates JPEG files in the cache directory's images folder, either empty for a camera app to fill
 * or written from a bitmap. The kept path is the only state. createContentUri sets it, the
 * accessors read or replace it, and saveBitmap leaves it untouched, so a later getPhotoUri still
 * refers to the camera file.
 */
package pl.milerio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import pl.milerio.base.MilerioApplication;

/**
 * Files for photos: the one a camera app is asked to write (its path is kept until cleared) and
 * bitmaps saved by the app. They live in the cache directory's "images" folder, which the app's
 * FileProvider (authority: package name + ".fileprovider") shares.
 */
public class PhotoFileManager {

    /**
     * Absolute path of the latest camera file, or whatever setPhotoPath gave; null before
     * createContentUri and after clearPhotoPath.
     */
    private String photoPath;

    private static File createImageFile(Context context) throws IOException {
        File directory = new File(context.getCacheDir(), "images");
        // mkdirs runs only when the folder is missing, and its false result counts as an error
        // only then, so an existing folder is reused.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + directory);
        }
        // The timestamp goes in the prefix, and createTempFile adds its own unique digits before
        // ".jpg".
        return File.createTempFile("photo_" + System.currentTimeMillis(), ".jpg", directory);
    }

    /**
     * Creates an empty file for the camera app to write to and returns its content URI.
     */
    public Uri createContentUri(Context context) throws IOException {
        File file = createImageFile(context);
        photoPath = file.getAbsolutePath();
        // The camera app receives the content URI through the FileProvider, while the app itself
        // keeps the plain path for reading the photo back afterwards.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * The file URI of the photo whose path is kept; null without one.
     */
    public Uri getPhotoUri() {
        return photoPath != null ? Uri.fromFile(new File(photoPath)) : null;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void clearPhotoPath() {
        photoPath = null;
    }

    /**
     * Saves the bitmap as a JPEG file; its file URI, or null when it could not be written.
     */
    public Uri saveBitmap(Bitmap bitmap) {
        try {
            // Uses the application instance as the context, so callers need not pass one.
            File file = createImageFile(MilerioApplication.getInstance());
            try (FileOutputStream output = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
            }
            return Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
