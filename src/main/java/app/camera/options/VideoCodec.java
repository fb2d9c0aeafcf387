/*
 * Pairs each video codec choice with an integer from 0 to 2 so it can be stored as a number;
 * fromValue falls back to DEVICE_DEFAULT for anything else, for example 5.
 */
package app.camera.options;

public enum VideoCodec implements OptionValue {

    DEVICE_DEFAULT(0),

    H_263(1),

    H_264(2);

    final static VideoCodec DEFAULT = DEVICE_DEFAULT;
    private int value;

    VideoCodec(int value) {
        this.value = value;
    }

    static VideoCodec fromValue(int value) {
        VideoCodec[] list = values();
        for (VideoCodec action : list) {
            if (action.getValue() == value) return action;
        }
        return DEFAULT;
    }

    int getValue() {
        return value;
    }
}
