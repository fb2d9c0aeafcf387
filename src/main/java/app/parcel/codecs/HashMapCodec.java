package app.parcel.codecs;

import java.util.HashMap;

/**
 * Creates an empty HashMap for MapCodec to fill, and leaves key and value encoding to subclasses.
 */
public abstract class HashMapCodec<Key, Value, T extends HashMap<Key, Value>> extends MapCodec<Key, Value, T> {

    @Override
    public T createMap() {
        return (T) new HashMap<Key, Value>();
    }
}
