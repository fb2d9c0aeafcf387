/*
 * Supplies an empty ArrayList for CollectionCodec to fill, and leaves element encoding to
 * subclasses.
 */
package app.parcel.codecs;

import java.util.ArrayList;

public abstract class ArrayListCodec<E> extends CollectionCodec<E, ArrayList<E>> {
    @Override
    public ArrayList<E> createCollection() {
        return new ArrayList<>();
    }
}
