/*
 * Pairs picture and video capture modes with integers 0 and 1; any other integer passed to
 * fromValue yields PICTURE.
 */
package app.camera.options;

public enum Mode implements OptionValue {

    PICTURE(0),

    VIDEO(1);

    final static Mode DEFAULT = PICTURE;
    private int value;

    Mode(int value) {
        this.value = value;
    }

    static Mode fromValue(int value) {
        Mode[] list = values();
        for (Mode action : list) {
            if (action.getValue() == value) return action;
        }
        return DEFAULT;
    }

    int getValue() {
        return value;
    }
}
