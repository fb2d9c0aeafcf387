/*
 * Pairs each preview rendering kind with an integer from 0 to 2; fromValue returns GL_SURFACE, the
 * DEFAULT, for any integer outside that range.
 */
package app.camera.options;

public enum Preview implements OptionValue {

    SURFACE(0),

    TEXTURE(1),

    GL_SURFACE(2);

    final static Preview DEFAULT = GL_SURFACE;
    private int value;

    Preview(int value) {
        this.value = value;
    }

    static Preview fromValue(int value) {
        Preview[] list = values();
        for (Preview action : list) {
            if (action.getValue() == value) return action;
        }
        return DEFAULT;
    }

    int getValue() {
        return value;
    }
}
