/*
 * Writes a SparseArray to a Parcel as a count followed by key and element pairs, with -1 for null.
 * Subclasses encode single elements through readElement and writeElement, and must read back
 * exactly what they wrote.
 */
package app.parcel.codecs;

import android.os.Parcel;
import android.util.SparseArray;

import org.parceler.ParcelConverter;

public abstract class SparseArrayCodec<E> implements ParcelConverter<SparseArray<E>> {

    @Override
    public void toParcel(SparseArray<E> value, Parcel out) {
        writeSparseArray(value, out);
    }

    @Override
    public SparseArray<E> fromParcel(Parcel in) {
        SparseArray<E> array = null;
        final int N = in.readInt();
        // Any negative count reads as null, not only -1.
        if (N < 0) {
            // noop
        } else {
            // The count is passed as the initial capacity, so the array does not need to grow
            // while it is filled.
            array = new SparseArray<>(N);
            for (int i = 0; i < N; i++) {
                final int index = in.readInt();
                final E value = readElement(in);
                // append suits this loop because keys come back in the ascending order that keyAt
                // produced, so each key is added at the end.
                array.append(index, value);
            }
        }
        return array;
    }

    public void writeSparseArray(SparseArray<E> array, Parcel out) {
        if (array == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(array.size());
            for (int i = 0; i < array.size(); i++) {
                // Each entry is written as its int key followed by its element. For example, a map
                // holding 5 to a writes 1, then 5, then a.
                out.writeInt(array.keyAt(i));
                writeElement(array.valueAt(i), out);
            }
        }
    }

    abstract public E readElement(Parcel in);
    abstract public void writeElement(E element, Parcel out);
}
