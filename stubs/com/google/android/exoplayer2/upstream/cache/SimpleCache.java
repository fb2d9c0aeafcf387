// Stand-in for ExoPlayer 2 (not served here): a cache in a folder, one file per fully read resource, that outlives the process.
package com.google.android.exoplayer2.upstream.cache;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.database.DatabaseProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Each resource is kept whole, as {@code <hash>.exo} with its key in {@code <hash>.key}, where the
 * hash is the SHA-1 of the key. The folder is read back when the cache is made.
 */
public final class SimpleCache implements Cache {
    private static final String DATA_SUFFIX = ".exo";
    private static final String KEY_SUFFIX = ".key";
    private static final String TEMP_SUFFIX = ".tmp";

    private final File cacheDir;
    private final CacheEvictor evictor;
    private final Map<String, CacheSpan> spans = new HashMap<>();
    private final Set<String> lockedKeys = new HashSet<>();
    private final Map<File, String> filesBeingWritten = new HashMap<>();
    private long totalSpace;
    private boolean released;

    /**
     * The DatabaseProvider is never used here, while ExoPlayer's SimpleCache keeps its content
     * index and file metadata in that database.
     */
    public SimpleCache(File cacheDir, CacheEvictor evictor, DatabaseProvider databaseProvider) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
        // No folder lock is taken, so two instances can share the folder, while ExoPlayer's
        // SimpleCache throws IllegalStateException when another instance already uses it.
        initialize();
    }

    private synchronized void initialize() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                if (name.endsWith(TEMP_SUFFIX)) {
                    file.delete();
                } else if (name.endsWith(KEY_SUFFIX)) {
                    File data = new File(cacheDir, name.substring(0, name.length() - KEY_SUFFIX.length()) + DATA_SUFFIX);
                    String key = readKey(file);
                    if (key != null && data.isFile()) {
                        spans.put(key, new CacheSpan(key, 0, data.length(), data.lastModified(), data));
                        totalSpace += data.length();
                    } else {
                        file.delete();
                        data.delete();
                    }
                }
            }
        }
        evictor.onCacheInitialized();
        for (CacheSpan span : spans.values()) {
            evictor.onSpanAdded(this, span);
        }
    }

    @Override
    public synchronized Set<String> getKeys() {
        dropMissingFiles();
        return new HashSet<>(spans.keySet());
    }

    @Override
    public synchronized NavigableSet<CacheSpan> getCachedSpans(String key) {
        dropMissingFiles();
        TreeSet<CacheSpan> cached = new TreeSet<>();
        CacheSpan span = spans.get(key);
        if (span != null) {
            cached.add(span);
        }
        return cached;
    }

    @Override
    public synchronized boolean isCached(String key, long position, long length) {
        dropMissingFiles();
        CacheSpan span = spans.get(key);
        if (span == null || position < span.position) {
            return false;
        }
        long end = length == C.LENGTH_UNSET ? span.position + span.length : position + length;
        return end <= span.position + span.length;
    }

    @Nullable
    @Override
    public synchronized CacheSpan startReadWriteNonBlocking(String key, long position, long length) throws CacheException {
        checkNotReleased();
        dropMissingFiles();
        CacheSpan span = spans.get(key);
        if (span != null && position < span.position + span.length) {
            // Touched on every read here, while ExoPlayer touches a span only when the evictor's
            // requiresCacheSpanTouches returns true and keeps the touch time on disk; here it
            // lives only in memory, and a restart goes back to each file's modification time.
            CacheSpan touched = new CacheSpan(key, span.position, span.length, System.currentTimeMillis(), span.file);
            spans.put(key, touched);
            evictor.onSpanTouched(this, span, touched);
            return touched;
        }
        if (lockedKeys.contains(key)) {
            return null;
        }
        lockedKeys.add(key);
        // The hole span echoes the request as given, even for a position past the cached span's
        // end, while ExoPlayer's hole span covers only the uncached range at the position.
        return new CacheSpan(key, position, length, C.TIME_UNSET, null);
    }

    @Override
    public synchronized void releaseHoleSpan(CacheSpan holeSpan) {
        lockedKeys.remove(holeSpan.key);
    }

    @Override
    public synchronized File startFile(String key, long position, long length) throws CacheException {
        checkNotReleased();
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new CacheException("Failed to create cache directory: " + cacheDir);
        }
        evictor.onStartFile(this, key, position, length);
        File file = new File(cacheDir, hash(key) + "." + System.nanoTime() + TEMP_SUFFIX);
        filesBeingWritten.put(file, key);
        return file;
    }

    /**
     * The written file becomes the key's span, replacing any earlier one.
     */
    @Override
    public synchronized void commitFile(File file, long length) throws CacheException {
        checkNotReleased();
        String key = filesBeingWritten.remove(file);
        if (key == null || !file.exists()) {
            throw new CacheException("Not a file being written: " + file);
        }
        if (file.length() != length) {
            file.delete();
            throw new CacheException("File length " + file.length() + " differs from the committed length " + length);
        }
        CacheSpan old = spans.get(key);
        if (old != null) {
            removeSpan(old);
        }
        String hash = hash(key);
        File data = new File(cacheDir, hash + DATA_SUFFIX);
        File keyFile = new File(cacheDir, hash + KEY_SUFFIX);
        try (OutputStream out = new FileOutputStream(keyFile)) {
            out.write(key.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            file.delete();
            throw new CacheException(e);
        }
        if (!file.renameTo(data)) {
            file.delete();
            keyFile.delete();
            throw new CacheException("Failed to move " + file + " to " + data);
        }
        CacheSpan span = new CacheSpan(key, 0, length, System.currentTimeMillis(), data);
        spans.put(key, span);
        totalSpace += length;
        evictor.onSpanAdded(this, span);
    }

    @Override
    public synchronized void removeSpan(CacheSpan span) {
        CacheSpan current = spans.get(span.key);
        if (current == null || current.position != span.position) {
            return;
        }
        spans.remove(span.key);
        totalSpace -= current.length;
        if (current.file != null) {
            current.file.delete();
        }
        new File(cacheDir, hash(span.key) + KEY_SUFFIX).delete();
        evictor.onSpanRemoved(this, current);
    }

    @Override
    public synchronized long getCacheSpace() {
        return totalSpace;
    }

    @Override
    public synchronized void release() {
        // Release here only forgets the state held in memory, while ExoPlayer's also stores its
        // content index and frees the folder lock.
        released = true;
        spans.clear();
        lockedKeys.clear();
        filesBeingWritten.clear();
    }

    /**
     * Files deleted behind the cache's back take their spans with them.
     */
    private void dropMissingFiles() {
        Iterator<Map.Entry<String, CacheSpan>> iterator = spans.entrySet().iterator();
        while (iterator.hasNext()) {
            CacheSpan span = iterator.next().getValue();
            if (span.file == null || !span.file.exists()) {
                iterator.remove();
                totalSpace -= span.length;
                evictor.onSpanRemoved(this, span);
            }
        }
    }

    private void checkNotReleased() throws CacheException {
        if (released) {
            throw new CacheException("Cache has been released");
        }
    }

    @Nullable
    private static String readKey(File keyFile) {
        try (InputStream in = new FileInputStream(keyFile)) {
            byte[] bytes = new byte[(int) keyFile.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    return null;
                }
                read += n;
            }
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private static String hash(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
