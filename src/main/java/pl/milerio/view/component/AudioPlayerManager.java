/*
 * Records an optional analytics click and then opens the audio player screen for one title,
 * folder, course and quiz mode on behalf of a host fragment. The constructor captures everything
 * the launch needs. onPlayClicked first reports the event through the nested tracking holder's
 * static getters, but only when tracking data was given, and then calls launchAudioPlayer. After
 * detach clears the fragment, play clicks still log the event but no longer start any screen.
 */
package pl.milerio.view.component;

import androidx.fragment.app.Fragment;

import pl.milerio.dialogs.AudioPlayerActivity;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.view.flashcards.quiz.QuizActivity;

public class AudioPlayerManager {

    /**
     * Host used to start the player screen and to supply its context; detach sets it to null,
     * which makes launchAudioPlayer return without doing anything.
     */
    private Fragment fragment;
    private String title;
    private Integer folderId;
    private Integer courseId;
    private QuizActivity.LaunchSource quizMode;
    private PlayerTrackingInfo tracking;

    public AudioPlayerManager(Fragment fragment, String title, PlayerTrackingInfo tracking,
                       Integer folderId, Integer courseId, QuizActivity.LaunchSource quiz) {
        this.fragment = fragment;
        this.title = title;
        this.tracking = tracking;
        this.folderId = folderId;
        this.courseId = courseId;
        this.quizMode = quiz;
    }

    /**
     * Builds the player intent from the stored title, ids and mode; the fragment check comes first
     * because both startActivity and getContext need a live host.
     */
    private void launchAudioPlayer() {
        if (fragment == null) {
            return;
        }

        fragment.startActivity(
                new AudioPlayerActivity.IntentBuilder(fragment.getContext(),
                        title,
                        folderId,
                        courseId,
                        quizMode)
        );
    }

    /**
     * Holds the category, label and event name sent with the play click; it has no setters and is
     * read only through the static getters below.
     */
    public static class PlayerTrackingInfo {

        private String label;
        private String eventName;
        private AnalyticsTracker.EventCategory category;

        public PlayerTrackingInfo(AnalyticsTracker.EventCategory category,
                                  String label,
                                  String eventName) {
            this.category = category;
            this.label = label;
            this.eventName = eventName;
        }

        static AnalyticsTracker.EventCategory getCategory(PlayerTrackingInfo info) {
            return info.category;
        }

        static String getEventName(PlayerTrackingInfo info) {
            return info.eventName;
        }

        static String getLabel(PlayerTrackingInfo info) {
            return info.label;
        }
    }

    public void onPlayClicked() {
        if (tracking != null) {

            // The fixed CLICK action and the null final argument mean the event carries no numeric
            // value.
            AnalyticsTracker.trackEventWithValue(
                    PlayerTrackingInfo.getCategory(tracking),
                    AnalyticsTracker.EventAction.CLICK,
                    PlayerTrackingInfo.getLabel(tracking),
                    PlayerTrackingInfo.getEventName(tracking),
                    null
            );
        }

        launchAudioPlayer();
    }

    public void detach() {
        fragment = null;
    }
}
