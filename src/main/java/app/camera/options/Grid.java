/*
 * Pairs each grid overlay style with an integer; fromValue scans the constants in order and
 * returns OFF when none matches, for example for 4.
 */
package app.camera.options;

public enum  Grid implements OptionValue {

    OFF(0),

    DRAW_3X3(1),

    DRAW_4X4(2),

    DRAW_PHI(3);

    final static Grid DEFAULT = OFF;
    private int value;

    Grid(int value) {
        this.value = value;
    }

    static Grid fromValue(int value) {
        Grid[] list = values();
        for (Grid action : list) {
            if (action.getValue() == value) return action;
        }
        return DEFAULT;
    }

    int getValue() {
        return value;
    }
}
