/*
 * Pairs each white balance preset with an integer from 0 to 4; fromValue walks the constants in
 * declaration order and returns AUTO when no value matches, such as for 9.
 */
package app.camera.options;

public enum WhiteBalance implements OptionValue {

    AUTO(0),

    INCANDESCENT(1),

    FLUORESCENT(2),

    DAYLIGHT(3),

    CLOUDY(4);

    final static WhiteBalance DEFAULT = AUTO;
    private int value;

    WhiteBalance(int value) {
        this.value = value;
    }

    static WhiteBalance fromValue(int value) {
        WhiteBalance[] list = values();
        for (WhiteBalance action : list) {
            if (action.getValue() == value) return action;
        }
        return DEFAULT;
    }

    int getValue() {
        return value;
    }
}
