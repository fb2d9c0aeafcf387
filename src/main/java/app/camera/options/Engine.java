/*
 * Pairs each camera engine with a fixed integer; fromValue returns CAMERA1 for any integer other
 * than 0 or 1.
 */
package app.camera.options;

public enum Engine implements OptionValue {

    CAMERA1(0),

    CAMERA2(1);

    final static Engine DEFAULT = CAMERA1;
    private int value;

    Engine(int value) {
        this.value = value;
    }

    static Engine fromValue(int value) {
        Engine[] list = values();
        for (Engine action : list) {
            if (action.getValue() == value) return action;
        }
        return DEFAULT;
    }

    int getValue() {
        return value;
    }
}
