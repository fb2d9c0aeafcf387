/*
 * Pairs each audio codec choice with a fixed integer and converts stored integers back into
 * constants.
 */
package app.camera.options;

public enum AudioCodec implements OptionValue {

    DEVICE_DEFAULT(0),

    AAC(1),

    HE_AAC(2),

    AAC_ELD(3);

    final static AudioCodec DEFAULT = DEVICE_DEFAULT;
    private int value;

    AudioCodec(int value) {
        this.value = value;
    }

    static AudioCodec fromValue(int value) {
        AudioCodec[] list = values();
        for (AudioCodec action : list) {
            if (action.getValue() == value) return action;
        }
        // Unmatched integers like -1 or 4 fall back to DEVICE_DEFAULT rather than null.
        return DEFAULT;
    }

    int getValue() {
        return value;
    }
}
