/*
 * Writes any collection to a Parcel as a size prefix followed by each element, with -1 standing
 * for null. Subclasses choose the concrete collection through createCollection and encode single
 * elements through readElement and writeElement. Reading calls readElement N times in the same
 * order that writing called writeElement.
 */
package app.parcel.codecs;

import android.os.Parcel;

import java.util.Collection;
import java.util.Iterator;

import org.parceler.ParcelConverter;

public abstract class CollectionCodec<E, T extends Collection<E>> implements ParcelConverter<T> {

    @Override
    public void toParcel(T value, Parcel out) {
        writeCollection(value, out);
    }

    @Override
    public T fromParcel(Parcel in) {
        T collection = null;
        final int N = in.readInt();
        if (N == -1) {
            // noop
        } else {
            collection = createCollection();
            // An empty collection writes 0 and reads back as an empty collection that is not null.
            // A size of 2 leads to two readElement calls, added in the order they were written.
            for (int i = 0; i < N; i++) {
                collection.add(readElement(in));
            }
        }
        return collection;
    }

    public void writeCollection(Collection value, Parcel out) {
        if (value == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(value.size());
            for (Iterator it = value.iterator(); it.hasNext();) {
                writeElement((E) it.next(), out);
            }
        }
    }

    public abstract T createCollection();
    abstract public E readElement(Parcel in);
    abstract public void writeElement(E element, Parcel out);
}
