package pl.milerio.connection.model;

import java.util.List;

/**
 * A spinner entry: the label shown (toString) and the value it stands for.
 */
public class SpinnerValue<T> {

    private final String label;
    private final T value;

    public SpinnerValue(String label, T value) {
        this.label = label;
        this.value = value;
    }

    /**
     * Position of the entry holding value, or 0 (the first entry) when none does.
     */
    public static <T> int getIndex(List<SpinnerValue<T>> values, T value) {
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).getValue().equals(value)) {
                return i;
            }
        }
        return 0;
    }

    public T getValue() {
        return value;
    }

    @Override
    public String toString() {
        return label;
    }
}
