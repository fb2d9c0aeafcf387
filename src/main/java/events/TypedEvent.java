/*
 * Wraps one int type fixed at construction; handlers compare getType to decide what happened.
 */
package events;

/**
 * An event of the premium screen, told apart by its type.
 */
public class TypedEvent {

    private final int type;

    public TypedEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
