package app.camera.options;

import android.content.Context;

/**
 * Indicates which camera sensor should be used, if multiple are available.
 */
public enum Facing implements OptionValue {

    /**
     * Indicates that a camera sensor should be chosen from the back of the device.
     */
    BACK(0),

    /**
     * Indicates that a camera sensor should be chosen from the front of the device.
     */
    FRONT(1);


    private int value;

    Facing(int value) {
        this.value = value;
    }

    /**
     * Prefers BACK, then FRONT, whichever a_2.e accepts for the context; a null context returns
     * BACK without checking.
     */
    static Facing getDefault(Context context) {
        if (context == null) {
            return BACK;
        }
        if (com.otaliastudios.cameraview.a_2.e(context, BACK)) return BACK;
        if (com.otaliastudios.cameraview.a_2.e(context, FRONT)) return FRONT;

        // Neither facing matched: fall back to BACK.
        return BACK;
    }

    /**
     * There is no DEFAULT here, so an integer other than 0 or 1 returns null.
     */
    static Facing fromValue(int value) {
        Facing[] list = values();
        for (Facing action : list) {
            if (action.getValue() == value) return action;
        }
        return null;
    }

    int getValue() {
        return value;
    }
}
