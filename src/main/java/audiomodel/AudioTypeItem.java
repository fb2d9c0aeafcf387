/*
 * Mutable holder of one sound type's speed, pause and repeat settings, plus an enabled flag.
 */
package audiomodel;

/**
 * One sound type of the audio player with its playback settings. A repeat of 0 disables it.
 */
public class AudioTypeItem {

    /**
     * Fixed at construction; the only field without a setter.
     */
    private final int type;
    private float speed;
    private float pause;
    private int repeat;
    private boolean enabled;

    public AudioTypeItem(int type, float speed, float pause, int repeat) {
        this.type = type;
        this.speed = speed;
        this.pause = pause;
        this.repeat = repeat;
        // enabled is derived only here: repeat 2 starts enabled and repeat 0 starts disabled.
        // setRepeat does not update it, so callers must keep the two in step.
        this.enabled = repeat > 0;
    }

    public int getType() {
        return type;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Seconds of silence after each playback.
     */
    public float getPause() {
        return pause;
    }

    public void setPause(float pause) {
        this.pause = pause;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
