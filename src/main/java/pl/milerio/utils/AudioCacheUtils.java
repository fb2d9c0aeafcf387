/*
 * Manages ExoPlayer audio support: a shared on-disk media cache, a playback-speed table, and
 * one-shot playback of raw sound resources. getSimpleCache lazily builds one SimpleCache under
 * cacheDir/exoplayer, and createDataSourceFactory and isCached2 both go through it.
 * deleteCacheAsync removes that same directory tree on a new thread. The speed helpers translate
 * between signed speed indexes, their list positions and float speeds, all driven by the ordered
 * map.
 */
package pl.milerio.utils;

import android.content.Context;
import android.util.Log;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.NavigableSet;

import network.AuthInterceptor;

import pl.milerio.base.MilerioApplication;

public abstract class AudioCacheUtils {

    /**
     * Keys run from -4 to 4 in insertion order, each step adding 0.1 to the speed.
     * getMinSpeedIndex, getMaxSpeedIndex and getSpeedPosition depend on this order, so new entries
     * must keep the keys ascending.
     */
    private static final LinkedHashMap<Integer,Float> playbackSpeeds = new LinkedHashMap<Integer,Float>(){
        {
            put(-4, 0.6f);
            put(-3, 0.7f);
            put(-2, 0.8f);
            put(-1, 0.9f);
            put(0, 1.0f);
            put(1, 1.1f);
            put(2, 1.2f);
            put(3, 1.3f);
            put(4, 1.4f);
        }
    };

    /**
     * Created on the first getSimpleCache call and then reused for the rest of the process.
     */
    private static SimpleCache cacheInstance = null;

    static void deleteCacheDir(File cacheRootDir) {
        deleteRecursive(cacheRootDir);
    }

    /**
     * Deletion runs on a new thread, and nothing happens when the exoplayer directory is missing
     * or is not a directory.
     */
    public static void deleteCacheAsync(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File cacheDir = getCacheDir(context);
                if(cacheDir.exists() && cacheDir.isDirectory()) {
                    deleteCacheDir(cacheDir);
                }
            }
        }).start();
    }

    public static File getCacheDir(Context context) {
        return new File(context.getCacheDir(), "exoplayer");
    }

    // creates a new ExoPlayer DataSource.Factory
    public static DataSource.Factory createDataSourceFactory(Context context) {
        // Auth headers are read from the user settings at the moment this method is called, and
        // the user agent is fixed to "audioPlayer".
        final DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory().setUserAgent("audioPlayer");
        httpDataSourceFactory.setDefaultRequestProperties(AuthInterceptor.buildAuthHeaders(MilerioApplication.getInstance().getUserSettings()));
        // Reads go through the shared SimpleCache, and requests the cache cannot serve are fetched
        // with the HTTP factory above.
        return new CacheDataSource.Factory()
                .setCache(getSimpleCache(context))
                .setUpstreamDataSourceFactory(httpDataSourceFactory)
                .setFlags(2);
    }

    /**
     * Depth-first: children are deleted before their parent, because File.delete fails on a
     * directory that is not empty.
     */
    private static void deleteRecursive(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    public static SimpleCache getSimpleCache(Context context) {
        // Lazy creation. The evictor limit is 50 * 1024 * 1024 = 52,428,800 bytes, with least
        // recently used content evicted first. The directory is the same one getCacheDir returns.
        if (cacheInstance == null) {
            File exoPlayerCacheDir = new File(context.getCacheDir(), "exoplayer");
            LeastRecentlyUsedCacheEvictor simpleCacheEvictor =
                    new LeastRecentlyUsedCacheEvictor(50 * 1024 * 1024L);
            ExoDatabaseProvider exoDatabaseProvider = new ExoDatabaseProvider(context);
            cacheInstance = new SimpleCache(exoPlayerCacheDir, simpleCacheEvictor, exoDatabaseProvider);
        }
        return cacheInstance;
    }

    /**
     * Linear search by exact float equality, e.g. 1.2f gives 2; a speed that is not in the table,
     * such as 1.25f, gives 0, the index of normal speed.
     */
    public static int getSpeedIndex(float speed) {
        for(Integer i : playbackSpeeds.keySet()) {
            if(playbackSpeeds.get(i).equals(speed)) {
                return i;
            }
        }
        return 0;
    }

    public static int getMaxSpeedIndex() {
        // Takes the last key in insertion order, which is 4 for the current table.
        return (int) playbackSpeeds.keySet().toArray()[playbackSpeeds.size() - 1];
    }

    public static int getMinSpeedIndex() {
        // Takes the first key in insertion order, which is -4 for the current table.
        return (int) playbackSpeeds.keySet().toArray()[0];
    }

    public static float getSpeedValue(int speedIndex) {
        Float speed = playbackSpeeds.get(speedIndex);
        // An unknown index falls back to normal speed, e.g. 7 gives 1.0f.
        return speed != null ? speed : 1.0f;
    }

    /**
     * Returns the zero-based position of the index in key order: -4 gives 0, 0 gives 4, 4 gives 8.
     * An unknown index gives size / 2 = 9 / 2 = 4, the position of normal speed.
     */
    public static int getSpeedPosition(int speedIndex) {

        int counter = 0;
        for(Integer i : playbackSpeeds.keySet()) {
            if(i == speedIndex) {
                return counter;
            }
            counter++;
        }
        return playbackSpeeds.size() / 2;
    }

    /**
     * Returns true only when the key is present, has at least one cached span, and SimpleCache
     * confirms each span's position and length as cached; the first failed check logs its reason
     * and returns false.
     */
    public static boolean isCached2(Context context, String dataSpec) {

        SimpleCache simpleCache = getSimpleCache(context);

        Log.d("Cache", "isCached() called with: key = [" + dataSpec + "]");
        if (!simpleCache.getKeys().contains(dataSpec)) {
            Log.v("Cache", "isCached: does not contain this key.");
            return false;
        }
        NavigableSet<CacheSpan> spans = simpleCache.getCachedSpans(dataSpec);
        if (spans.isEmpty()) {
            Log.v("Cache", "isCached: spans is empty.");
            return false;
        }

        for (CacheSpan next : spans) {
            if (!simpleCache.isCached(dataSpec, next.position, next.length)) {
                Log.v("Cache", "isCached: is not fully cached.");
                return false;
            }
        }

        Log.d("Cache", "isCached: is fully cached.");
        return true;
    }

    public static void playRawSound(Context context, SimpleExoPlayer player, int id) {
        playRawResource(context, player, id);
    }

    public static void playRawResource(Context context, SimpleExoPlayer player, int id) {
        // With no player given, builds a one-shot player that removes its own listener and
        // releases itself when playback ends or goes idle.
        if(player == null) {
            final SimpleExoPlayer newPlayer = new SimpleExoPlayer.Builder(context).build();
            newPlayer.addListener(new Player.EventListener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    if (state == Player.STATE_ENDED || state == Player.STATE_IDLE) {
                        newPlayer.removeListener(this);
                        newPlayer.release();
                    }
                }
            });
            player = newPlayer;
        } else {
            // A caller-supplied player is stopped before the new source is prepared, and it stays
            // owned by the caller, who must release it.
            player.stop();
        }

        // Set before prepare so playback starts as soon as the resource is ready.
        player.setPlayWhenReady(true);

        // Raw resources are read through a plain DefaultDataSourceFactory, so this path never uses
        // the shared SimpleCache.
        player.prepare(new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(context, "exoplayer"))
                .createMediaSource(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(id))));
    }
}
