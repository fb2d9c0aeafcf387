package app.camera.options;

/**
 * The result Picture format.
 */
public enum PictureFormat implements OptionValue {

    /**
     * JPEG format.
     * This is the default format.
     */
    JPEG(0),

    /**
     * The RAW (DNG) format.
     */
    DNG(1);

    final static PictureFormat DEFAULT = JPEG;
    private int value;

    PictureFormat(int value) {
        this.value = value;
    }

    /**
     * Every integer except 1 resolves to JPEG, the same value used when the attribute is absent.
     */
    static PictureFormat fromValue(int value) {
        PictureFormat[] list = values();
        for (PictureFormat action : list) {
            if (action.getValue() == value) return action;
        }
        return DEFAULT;
    }

    int getValue() {
        return value;
    }
}
