/*
 * Converts char arrays to and from a Parcel by writing a length prefix, where -1 marks a null
 * array.
 */
package app.parcel.codecs;

import android.os.Parcel;

import org.parceler.ParcelConverter;

public class CharArrayCodec implements ParcelConverter<char[]> {

    @Override
    public void toParcel(char[] value, Parcel out) {
        writeCharArray(value, out);
    }

    @Override
    public char[] fromParcel(Parcel in) {
        char[] array = null;
        // The length read here sizes the array that readCharArray fills. For example, a stored 4
        // gives new char[4]. It must match the length written in writeCharArray.
        final int N = in.readInt();
        if (N == -1) {
             // noop
        } else {
            array = new char[N];
            in.readCharArray(array);
        }
        return array;
    }

    public void writeCharArray(char[] array, Parcel out) {
        if (array == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(array.length);
            out.writeCharArray(array);
        }
    }
}
