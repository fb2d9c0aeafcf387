package app.parcel.codecs;

import java.util.LinkedList;

/**
 * Supplies an empty LinkedList for CollectionCodec to fill with elements that subclasses decode.
 */
public abstract class LinkedListCodec<E> extends CollectionCodec<E, LinkedList<E>> {

    @Override
    public LinkedList<E> createCollection() {
        return new LinkedList<>();
    }
}
