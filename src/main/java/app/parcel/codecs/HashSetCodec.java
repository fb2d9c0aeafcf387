package app.parcel.codecs;

import java.util.HashSet;

/**
 * Creates an empty HashSet, so duplicate elements read back collapse into one.
 */
public abstract class HashSetCodec<E, T extends HashSet<E>> extends CollectionCodec<E, T> {

    @Override
    public T createCollection() {
        return (T) new HashSet<E>();
    }
}
