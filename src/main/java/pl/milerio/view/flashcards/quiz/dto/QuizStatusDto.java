/*
 * Holds the quiz session state carried through a Parcel: ordering, round, card count, sound, night
 * mode, learning mode, question direction and playback speed, plus the course-purchase context.
 * Most setters store their value directly. setQuestionToAnswer and setPlaybackSpeed first check
 * premium status, courseToBuyId, the one-time unlock flag and device support. So courseToBuyId and
 * the unlock flag must be set before those two setters are called, or the setters judge against
 * stale values.
 */
package pl.milerio.view.flashcards.quiz.dto;

import device.DeviceCapabilities;

import android.content.Context;

import org.parceler.Parcel;

import pl.milerio.base.MilerioApplication;
import pl.milerio.view.flashcards.quiz.QuizPresenter.LearningMode;

@Parcel
public class QuizStatusDto {

    private boolean randomOrder;
    private boolean premiumFeaturesOneTimeUnlocked;
    private boolean questionToAnswer;
    private boolean nightMode;
    private boolean soundEnabled;

    private int round;

    /**
     * Nullable. While it is null, both gated setters accept any value.
     */
    private Integer courseToBuyId;
    private int totalFlashcardsCount;

    private LearningMode learningMode;

    private float playbackSpeed;

    public Integer getCourseToBuyId() {
        return courseToBuyId;
    }

    public LearningMode getLearningMode() {
        return learningMode;
    }

    public float getPlaybackSpeed() {
        return playbackSpeed;
    }

    public int getRound() {
        return round;
    }

    public int getTotalFlashcardsCount() {
        return totalFlashcardsCount;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public boolean isPremiumFeaturesOneTimeUnlocked() {
        return premiumFeaturesOneTimeUnlocked;
    }

    public boolean isQuestionToAnswer() {
        return questionToAnswer;
    }

    public boolean isRandomOrder() {
        return randomOrder;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public void setRandomOrder(boolean randomOrder) {
        this.randomOrder = randomOrder;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setLearningMode(LearningMode learningMode) {
        this.learningMode = learningMode;
    }

    public void setCourseToBuyId(Integer courseToBuyId) {
        this.courseToBuyId = courseToBuyId;
    }

    public void setTotalFlashcardsCount(int totalFlashcardsCount) {
        this.totalFlashcardsCount = totalFlashcardsCount;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public void setPremiumFeaturesOneTimeUnlocked(boolean premiumFeaturesOneTimeUnlocked) {
        this.premiumFeaturesOneTimeUnlocked = premiumFeaturesOneTimeUnlocked;
    }

    /**
     * Accepts the requested value when any of the four conditions holds, otherwise forces true.
     * Example: with no premium account, courseToBuyId 5, no unlock and an unsupported device,
     * passing false stores true. The context is used only for the device check; the premium lookup
     * goes through the application instance.
     */
    public void setQuestionToAnswer(Context context, boolean questionToAnswer) {
        boolean isPremiumAccount = MilerioApplication.getInstance().getUserSettings().getUserPremium() != null
                && MilerioApplication.getInstance().getUserSettings().getUserPremium().hasPremiumAccount();

        if(isPremiumAccount || courseToBuyId == null || premiumFeaturesOneTimeUnlocked || DeviceCapabilities.isSupported(context)) {
            this.questionToAnswer = questionToAnswer;
        } else {
            this.questionToAnswer = true;
        }
    }

    /**
     * Same four-way check as setQuestionToAnswer, with 1.0f as the fallback. When every condition
     * fails, the stored speed is 1.0f whatever was requested.
     */
    public void setPlaybackSpeed(Context context, float playbackSpeed) {
        boolean isPremiumAccount = MilerioApplication.getInstance().getUserSettings().getUserPremium() != null
                && MilerioApplication.getInstance().getUserSettings().getUserPremium().hasPremiumAccount();

        if(isPremiumAccount || courseToBuyId == null || premiumFeaturesOneTimeUnlocked || DeviceCapabilities.isSupported(context)) {
            this.playbackSpeed = playbackSpeed;
        } else {
            this.playbackSpeed = 1.0f;
        }
    }
}
