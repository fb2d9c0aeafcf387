/*
 * Wraps a single nullable value. A leading -1 marks null, and 1 comes before the value, whose
 * encoding subclasses supply through readNonNull and writeNonNull.
 */
package app.parcel.codecs;

import android.os.Parcel;

import org.parceler.ParcelConverter;

public abstract class NullableCodec<T> implements ParcelConverter<T> {

    @Override
    public T fromParcel(Parcel in) {
        T result = null;
        final int flag = in.readInt();
        // Any flag other than -1 counts as present, so only -1 yields null.
        if (flag == -1) {
            // noop
        } else {
            result = readNonNull(in);
        }
        return result;
    }

    @Override
    public void toParcel(T value, Parcel out) {
        if (value == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(1);
            writeNonNull(value, out);
        }
    }

    abstract public T readNonNull(Parcel in);
    abstract public void writeNonNull(T value, Parcel out);
}
