/*
 * Encodes a two-state toggle as 0 or 1; fromValue maps any other integer, such as 2, to OFF.
 */
package app.camera.options;

/**
 * Has two values: ON and OFF.
 */
public enum OnOff implements OptionValue {

    OFF(0),

    ON(1);

    final static OnOff DEFAULT = OFF;
    private int value;

    OnOff(int value) {
        this.value = value;
    }

    static OnOff fromValue(int value) {
        OnOff[] list = values();
        for (OnOff action : list) {
            if (action.getValue() == value) return action;
        }
        return DEFAULT;
    }

    int getValue() {
        return value;
    }
}
