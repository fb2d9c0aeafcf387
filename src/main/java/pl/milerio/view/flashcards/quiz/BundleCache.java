/*
 * Moves a Bundle's contents to disk and puts back a single id in their place. storeBundle writes
 * the bundle gzip-compressed to a numbered ".bin" file, then replaces the bundle's contents with
 * that id. restoreBundle reads the file named by the id and merges its contents back in.
 * initStorage must run first, because it sets prefs and storageDir, which both other public
 * methods use. It also deletes all stored files whenever the device fingerprint, version name or
 * version code differ from the values kept in shared preferences. The id counter is kept in the
 * same preferences, and store and restore do nothing below API 24 (N).
 */
package pl.milerio.view.flashcards.quiz;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import pl.milerio.base.MilerioApplication;

public class BundleCache {
    private String appVersionName;
    private String cacheName;
    private int appVersionCode;
    /**
     * Subdirectory of the app cache dir named after cacheName; it stays null until initStorage
     * runs.
     */
    private File storageDir;
    /**
     * Holds the id counter and the fingerprint and version values used to expire old files; it
     * stays null until initStorage runs.
     */
    private SharedPreferences prefs;

    /**
     * Uses "Milerio" as the preferences name and cache subdirectory.
     */
    public BundleCache(String versionName, int versionCode) {
        this(versionName, versionCode, "Milerio");
    }

    /**
     * dir is used both as the SharedPreferences file name and as the cache subdirectory name in
     * initStorage.
     */
    public BundleCache(String versionName, int versionCode, String dir) {
        cacheName = dir;
        appVersionName = versionName;
        appVersionCode = versionCode;
    }

    /**
     * Deletes only regular files ending in ".bin" directly inside storageDir; subdirectories and
     * other files are kept.
     */
    private void clearStoredFiles() {
        for (File file : storageDir.listFiles()) {
            if (file.isFile() && file.getName().endsWith(".bin")) {
                file.delete();
            }
        }
    }

    /**
     * Returns null if the file is missing, cannot be read, is not valid gzip, or does not
     * unmarshal to a Bundle. No exception escapes. The whole decompressed content is buffered in
     * memory before unmarshalling.
     */
    private Bundle readBundle(File file) {
        GZIPInputStream ifs = null;
        byte[] data = null;
        try {
            ifs = new GZIPInputStream(new FileInputStream(file), 64 * 1024);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int bytesRead;
            // Only -1 marks end of stream, so the loop keeps copying until the gzip data is fully
            // read.
            while ((bytesRead = ifs.read(buffer)) > -1) {
                bos.write(buffer, 0, bytesRead);
            }
            bos.close();
            data = bos.toByteArray();
        } catch (IOException e) {
            // nada
        } finally {
            if (ifs != null) {
                try {
                    ifs.close();
                } catch (IOException e) {
                    // nada
                }
            }
        }

        // data stays null if any IOException happened, so a partly read file is never
        // unmarshalled.
        if (data != null) {
            try {
                // The cast and unmarshall sit inside the catch, so a stored value that is not a
                // Bundle also yields null.
                return (Bundle) unmarshall(data);
            } catch (Exception e) {
                // nada
            }
        }
        return null;
    }

    /**
     * writeValue records a type tag before the value, which is what lets unmarshall read it back
     * with readValue. The Parcel is recycled only after its bytes have been copied out.
     */
    private static byte[] marshall(Parcelable parceable) {
        Parcel parcel = Parcel.obtain();
        parcel.writeValue(parceable);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    /**
     * I/O errors are swallowed and the partial file is deleted, so no file is left behind for
     * readBundle.
     */
    private void writeBundle(Bundle bundle, File file) {
        // Marshalling happens before the file is opened, so an exception thrown here leaves no
        // file behind.
        byte[] data = marshall(bundle);
        GZIPOutputStream ofs = null;
        try {
            ofs = new GZIPOutputStream(new FileOutputStream(file), 64 * 1024);
            ofs.write(data);
            ofs.flush();
            // Closing here writes the gzip trailer. The second close in finally then has no
            // further effect on an already closed stream.
            ofs.close();
        } catch (IOException e) {
            file.delete();
        } finally {
            if (ofs != null) {
                try {
                    ofs.close();
                } catch (IOException e) {
                    // nada
                }
            }
        }
    }

    /**
     * unmarshall leaves the data position at the end, so setDataPosition(0) is needed; without it
     * readValue would start past the data. Nested Parcelables are loaded with this class's class
     * loader.
     */
    private static Parcelable unmarshall(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        Parcelable parcelable = (Parcelable) parcel.readValue(BundleCache.class.getClassLoader());
        parcel.recycle();
        return parcelable;
    }

    public void initStorage() {
        Context context = MilerioApplication.getInstance();
        // Private preferences named by cacheName; the same name is used for the directory below.
        prefs = context.getSharedPreferences(cacheName, Context.MODE_PRIVATE);

        File cacheDir = MilerioApplication.getInstance().getCacheDir();

        storageDir = new File(cacheDir, cacheName);
        if(!storageDir.exists())
            storageDir.mkdirs();

        // A null fingerprint is compared as an empty string.
        String fingerprint = (Build.FINGERPRINT != null) ? Build.FINGERPRINT : "";
        // On first run no fingerprint is stored, so the null default never equals the current one
        // and everything is expired. A changed version name or code has the same effect.
        boolean expireAll =
                !fingerprint.equals(prefs.getString("deviceFingerprint", null))
                || !appVersionName.equals(prefs.getString("appVersionName", null))
                || appVersionCode != prefs.getInt("appVersionCode", 0);

        // The counter is written back unchanged on expiry, so ids keep increasing instead of
        // restarting. For example, if the last id was 7, it stays 7 and the next store uses 8.
        long nextStorageId = prefs.getLong("lastStoredBundleId", 1);

        if (expireAll) {
            clearStoredFiles();
            prefs.edit()
                    .putString("deviceFingerprint", Build.FINGERPRINT)
                    .putString("appVersionName", appVersionName)
                    .putInt("appVersionCode", appVersionCode)
                    .putLong("lastStoredBundleId", nextStorageId)
                    .apply();
        }
    }

    /**
     * Does nothing unless the bundle carries the stored-id key. putAll overwrites keys of the same
     * name and leaves the id key in place. If the file is missing or unreadable, the bundle is not
     * changed. With deleteAfterRestore the file is removed even when reading it failed.
     */
    public void restoreBundle(Bundle intentBundle, boolean deleteAfterRestore) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && intentBundle != null && intentBundle.containsKey("air.biz.krokodyl.Milerio.KEY_STORED_BUNDLE_ID")) {
            long storedBundleId = intentBundle.getLong("air.biz.krokodyl.Milerio.KEY_STORED_BUNDLE_ID");
            File file = new File(storageDir, storedBundleId + ".bin");
            Bundle restoredBundle = readBundle(file);

            if (restoredBundle != null)
                intentBundle.putAll(restoredBundle);
            if (deleteAfterRestore && file.exists())
                file.delete();
        }
    }

    public void storeBundle(Bundle intentBundle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && intentBundle != null) {
            // The counter defaults to 1, so the first file written is "2.bin".
            long storedBundleId = prefs.getLong("lastStoredBundleId", 1);
            long nextStorageId = storedBundleId + 1;
            // The counter is advanced and saved before the write, so a failed write still uses up
            // an id.
            prefs.edit().putLong("lastStoredBundleId", nextStorageId).apply();

            File file = new File(storageDir, nextStorageId + ".bin");
            writeBundle(intentBundle, file);
            // writeBundle deletes the file on an IOException, so its existence is the success
            // check. Only on success is the bundle emptied down to the single id key. Otherwise it
            // keeps all its original data.
            if (file.exists()) {
                intentBundle.clear();
                intentBundle.putLong("air.biz.krokodyl.Milerio.KEY_STORED_BUNDLE_ID", nextStorageId);
            }
        }
    }

}
