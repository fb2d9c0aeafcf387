package app.parcel.codecs;

import java.util.LinkedHashMap;

/**
 * Creates an empty LinkedHashMap, so entries keep the order in which they were read.
 */
public abstract class LinkedHashMapCodec<Key, Value, T extends LinkedHashMap<Key, Value>> extends MapCodec<Key, Value, T> {

    @Override
    public T createMap() {
        return (T) new LinkedHashMap<Key, Value>();
    }
}
