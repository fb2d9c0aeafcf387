/*
 * Downloads one audio file per incoming intent and reports the outcome on the default EventBus as
 * an AudioFileResult holding the file name and a success flag. IntentService hands each intent to
 * onHandleIntent on a worker thread, one at a time, so the download runs synchronously through
 * Retrofit's execute(). A file already found by AudioFileCache is reported as a success without
 * any network call. A downloaded body is written to AudioFileCache only when the response has no
 * "warning" header.
 */
package pl.milerio.view.flashcards.quiz;

import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;

import api.FlashcardApi;
import network.ErrorHandler;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.exception.AuthenticationException;
import pl.milerio.connection.exception.MilerioResponseException;
import pl.milerio.connection.exception.WsException;
import pl.milerio.utils.AudioFileCache;

public class AudioDownloadService extends IntentService {
    private static final String TAG = "AudioDownloadService";
    private static final CharSequence STATIC_PREFIX = "static.";

    public AudioDownloadService() {
        super(TAG);
    }

    private void downloadAudio(String fileName) {
        // The Retrofit service comes from the application-wide object on each call, and the
        // request is run blocking, which IntentService's worker thread allows.
        FlashcardApi flashcardApi = (FlashcardApi) MilerioApplication.getInstance().getEventBus().createService(FlashcardApi.class);
        try {
            Response response = flashcardApi.fetchByUrl(fileName).execute();
            if (response.isSuccessful() && response.body() != null) {
                // A response carrying a "warning" header is not stored in the cache
                boolean saved = response.headers().get("warning") == null && AudioFileCache.saveToCache((okhttp3.ResponseBody) response.body(), fileName);
                EventBus.getDefault().post(new AudioFileResult(fileName, saved));
            } else {
                // An unsuccessful or empty response goes to ErrorHandler; any IOException,
                // WsException, MilerioResponseException or AuthenticationException raised in the
                // try block ends in the catch, which logs and posts a failed result.
                new ErrorHandler(response).throwOnError();
                throw new UnsupportedOperationException("Unhandled exception");
            }
        } catch (IOException | WsException | MilerioResponseException | AuthenticationException e) {
            Log.e(TAG, "Failed to download audio file: " + fileName, e);
            EventBus.getDefault().post(new AudioFileResult(fileName, false));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // An intent without the "AudioFileKey" extra is ignored and posts no result at all.
        if (intent != null && intent.hasExtra("AudioFileKey")) {
            String fileName = intent.getStringExtra("AudioFileKey");
            if (AudioFileCache.findCachedFile(fileName) != null) {
                Log.v(TAG, "This file is already in cache.");
                EventBus.getDefault().post(new AudioFileResult(fileName, true));
            } else {
                downloadAudio(fileName);
            }
        }
    }

    /**
     * Event posted once per handled intent, pairing the requested file name with whether it is
     * available in the cache.
     */
    static class AudioFileResult {
        private String key;
        private boolean success;

        AudioFileResult(String key, boolean success) {
            this.key = key;
            this.success = success;
        }
    }

}
