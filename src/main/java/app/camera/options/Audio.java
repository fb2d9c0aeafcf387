/*
 * Pairs each audio setting with a fixed integer so it can be stored as a number and read back.
 */
package app.camera.options;

public enum Audio implements OptionValue {

    OFF(0),

    ON(1),

    MONO(2),

    STEREO(3);


    final static Audio DEFAULT = ON;
    private int value;

    Audio(int value) {
        this.value = value;
    }

    static Audio fromValue(int value) {
        Audio[] list = values();
        for (Audio action : list) {
            if (action.getValue() == value) return action;
        }
        // Any unmatched integer, such as 7, resolves to ON.
        return DEFAULT;
    }

    int getValue() {
        return value;
    }
}
