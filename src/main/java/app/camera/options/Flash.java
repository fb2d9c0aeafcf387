package app.camera.options;

public enum Flash implements OptionValue {

    /**
     * Never turn the flash/torch on.
     */
    OFF(0),

    /**
     * Turn on the flash.
     */
    ON(1),

    /**
     * Let the device choose between {@link #ON} and {@link #OFF}.
     */
    AUTO(2),

    /**
     * Turn on the torch.
     */
    TORCH(3);

    /**
     * Used both when the attribute is absent and for unknown integers.
     */
    final static Flash DEFAULT = OFF;
    private int value;

    Flash(int value) {
        this.value = value;
    }

    /**
     * An unknown integer resolves to OFF, so a bad value never turns the flash or torch on.
     */
    static Flash fromValue(int value) {
        Flash[] list = values();
        for (Flash action : list) {
            if (action.getValue() == value) return action;
        }
        return DEFAULT;
    }

    int getValue() {
        return value;
    }
}
