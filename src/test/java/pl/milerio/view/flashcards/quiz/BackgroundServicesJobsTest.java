/*
 * Starts UploadAnswersService and AudioDownloadService directly through Robolectric service
 * controllers, with the same intents and extras the app uses, and checks what they leave behind.
 * Answers are queued in UserSettings as a finished quiz would queue them. The upload test then
 * compares the server's stored answers and the emptied local queue. The other tests cover a run
 * with no account and an audio file landing in AudioFileCache. The test class itself receives the
 * upload's EventBus event into `finished`, which the waiting thread polls.
 */
package pl.milerio.view.flashcards.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import pl.milerio.AppTestBase;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.AnswerModel;
import pl.milerio.utils.AudioFileCache;
import pl.milerio.utils.UserSettings;

/** The upload and audio download services, started by intent as the host starts them. */
public class BackgroundServicesJobsTest extends AppTestBase {

    /**
     * Written by the subscriber when the upload reports completion and read by the waiting test
     * thread. `volatile` makes the write visible across those threads.
     */
    private volatile UploadAnswersService.UploadFinishedEvent finished;

    /**
     * EventBus calls this only while the test instance is registered. The default thread mode runs
     * it on whatever thread posts the event.
     */
    @Subscribe
    public void onEvent(UploadAnswersService.UploadFinishedEvent event) {
        finished = event;
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static backend.Store.User newestUser() {
        // Keeps the last user the map yields, or null if there is none. It does not lock the store
        // itself, so the only caller here invokes it inside a synchronized block.
        backend.Store.User user = null;
        for (backend.Store.User u : server.store().users.values()) {
            user = u;
        }
        return user;
    }

    /** Stores answers on a public card, as a finished quiz leaves them for the upload. */
    private static void storeAnswers(int count) {
        // Picks the last card whose lesson is neither private nor restricted. If no such card
        // exists, the answers refer to id 0.
        long card = 0;
        synchronized (server.store()) {
            for (backend.Store.Card c : server.store().cards.values()) {
                backend.Store.Lesson l = server.store().lessons.get(c.lesson);
                if (!l.priv && !l.restricted) {
                    card = c.id;
                }
            }
        }
        UserSettings settings = MilerioApplication.getInstance().getUserSettings();
        for (int i = 0; i < count; i++) {
            AnswerModel answer = new AnswerModel();
            answer.setId(card);
            answer.setNote(1);
            // Times fall one second apart from now (now, now minus 1, now minus 2, and so on for
            // `count` answers), so no two queued answers share a timestamp.
            answer.setTime(System.currentTimeMillis() / 1000 - i);
            settings.addAnswer(answer);
        }
    }

    private static ServiceController<UploadAnswersService> startUpload() {
        // ReloadKey is set to true, which the finished event is later expected to echo through
        // `getReload()`. The arguments to `startCommand` are flags 0 and start id 1.
        return Robolectric.buildService(UploadAnswersService.class,
                new Intent(app(), UploadAnswersService.class).putExtra("ReloadKey", true)).create().startCommand(0, 1);
    }

    @Test
    public void storedAnswersGoUpInBatchesAndNothingStaysPending() {
        signInReturningUser();
        storeAnswers(21);
        // Registering before the service starts ensures the finished event cannot be posted before
        // anyone listens.
        EventBus.getDefault().register(this);

        ServiceController<UploadAnswersService> upload = startUpload();

        waitFor("the upload to finish", () -> finished != null);
        upload.destroy();
        int onServer = 0;
        synchronized (server.store()) {
            int user = newestUser().id;
            for (backend.Store.Answer a : server.store().answers) {
                // Counts only the newest user's answers, so answers other tests left in the shared
                // store do not change the total.
                onServer += a.user == user ? 1 : 0;
            }
        }
        assertEquals(21, onServer);
        assertEquals(true, finished.getReload());
        // "[]" is the serialized queue once every answer has gone up, so nothing stays queued for
        // a later run.
        assertEquals("[]", MilerioApplication.getInstance().getUserSettings().getRemainingAnswersJson());
    }

    @Test
    public void uploadWithoutAccountKeepsAnswersForNextRun() {
        // No sign-in happens here, so the service has no account to upload for.
        storeAnswers(3);

        ServiceController<UploadAnswersService> upload = startUpload();

        // The service stopping itself marks the end of the attempt. The three answers must still
        // be queued afterwards.
        waitFor("the upload to give up", () -> shadowOf(upload.get()).isStoppedBySelf());
        upload.destroy();
        assertEquals(3, MilerioApplication.getInstance().getUserSettings().getRemainingAnswers().size());
    }

    @Test
    public void audioDownloadKeepsTheFileInAudioCache() {
        signInReturningUser();
        String url;
        synchronized (server.store()) {
            // Takes the first key of the server's images map and builds its address under
            // `static/images/`. Any stored file serves, since only the download path is being
            // checked.
            url = server.baseUrl() + "static/images/" + server.store().images.keySet().iterator().next();
        }

        Robolectric.buildService(AudioDownloadService.class, new Intent(app(), AudioDownloadService.class)
                .putExtra("AudioFileKey", url)).create().startCommand(0, 1);

        waitFor("the file in the audio cache", () -> AudioFileCache.findCachedFile(url) != null);
        assertNotNull(AudioFileCache.findCachedFile(url));
    }
}
