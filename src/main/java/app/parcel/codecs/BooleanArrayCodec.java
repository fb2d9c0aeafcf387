/*
 * Converts boolean arrays to and from a Parcel by writing a length prefix, where -1 marks a null
 * array.
 */
package app.parcel.codecs;

import android.os.Parcel;

import org.parceler.ParcelConverter;

public class BooleanArrayCodec implements ParcelConverter<boolean[]> {

    @Override
    public void toParcel(boolean[] value, Parcel out) {
        writeBooleanArray(value, out);
    }

    @Override
    public boolean[] fromParcel(Parcel in) {
        boolean[] array = null;
        // The length read here sizes the array that readBooleanArray fills. For example, a stored
        // 3 gives new boolean[3]. It must therefore match what writeBooleanArray wrote.
        final int N = in.readInt();
        if (N == -1) {
             // noop
        } else {
            array = new boolean[N];
            in.readBooleanArray(array);
        }
        return array;
    }

    public void writeBooleanArray(boolean[] array, Parcel out) {
        if (array == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(array.length);
            out.writeBooleanArray(array);
        }
    }
}
