package app.parcel.codecs;

import android.os.Parcel;

import parcelsupport.ParcelCodec;

public abstract class NullableCodec<T> implements ParcelCodec<T> {

    @Override
    public T read(Parcel in) {
        T result = null;
        final int flag = in.readInt();
        // Only -1 means null; writers emit 1 for present, and any other flag is also read as
        // present.
        if (flag == -1) {
            // noop
        } else {
            result = readNonNull(in);
        }
        return result;
    }

    @Override
    public void write(T value, Parcel out) {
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
