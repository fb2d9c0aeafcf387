package app.parcel.codecs;

import java.util.TreeMap;

/**
 * Creates an empty TreeMap, so keys read back are sorted by their natural ordering.
 */
public abstract class TreeMapCodec<Key, Value, T extends TreeMap<Key, Value>> extends MapCodec<Key, Value, T> {

    @Override
    public T createMap() {
        return (T) new TreeMap<Key, Value>();
    }
}
