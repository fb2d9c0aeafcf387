package app.parcel.codecs;

import java.util.LinkedHashSet;

/**
 * Creates an empty LinkedHashSet, so elements keep the order in which they were read.
 */
public abstract class LinkedHashSetCodec<E, T extends LinkedHashSet<E>> extends CollectionCodec<E, T> {

    @Override
    public T createCollection() {
        return (T) new LinkedHashSet<E>();
    }
}
