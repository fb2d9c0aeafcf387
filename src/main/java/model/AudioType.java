/*
 * Reads speed, pause and repeat for the given type from UserSettings once, at construction, so a
 * later settings change needs a new AudioType.
 */
package model;

import android.content.Context;

import audiomodel.AudioTypeItem;
import pl.milerio.base.MilerioApplication;
import pl.milerio.utils.UserSettings;

/**
 * A sound type of the audio player with the speed, pause and repeat the user stored for it.
 */
public class AudioType extends AudioTypeItem {

    public AudioType(Context context, int type) {
        // The context is not used; the settings come from the application instance.
        this(MilerioApplication.getInstance().getUserSettings(), type);
    }

    private AudioType(UserSettings settings, int type) {
        super(type, settings.getAudioPlayerSpeed(type), settings.getAudioPlayerPauseFloat(type), settings.getAudioPlayerRepeat(type));
    }

    public int getRepeatCount() {
        return getRepeat();
    }
}
