package app.parcel.codecs;

import java.util.TreeSet;

/**
 * Creates an empty TreeSet, so elements read back are sorted by their natural ordering.
 */
public abstract class TreeSetCodec<E, T extends TreeSet<E>> extends CollectionCodec<E, T> {

    @Override
    public T createCollection() {
        return (T) new TreeSet<E>();
    }
}
