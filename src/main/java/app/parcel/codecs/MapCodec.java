/*
 * Writes a map to a Parcel as a size prefix followed by alternating keys and values, with -1
 * standing for null. Subclasses supply the map through createMap and encode keys and values
 * through the four read and write hooks. Each readKey and readValue pair must consume exactly what
 * the matching writeKey and writeValue pair produced.
 */
package app.parcel.codecs;

import android.os.Parcel;

import java.util.Map;

import org.parceler.ParcelConverter;

public abstract class MapCodec<Key, Value, T extends Map<Key, Value>> implements ParcelConverter<T> {

    @Override
    public void toParcel(T value, Parcel out) {
        writeMap(value, out);
    }

    @Override
    public T fromParcel(Parcel in) {
        T result = null;
        final int N = in.readInt();
        if (N == -1) {
            // noop
        } else {
            result = createMap();
            for (int i = 0; i < N; i++) {
                // The key is read before the value, mirroring the order used in writeMap.
                result.put(readKey(in), readValue(in));
            }
        }
        return result;
    }

    public void writeMap(Map map, Parcel out) {
        if (map == null) {
            out.writeInt(-1);
        } else {
            // A map with 0 entries writes only the 0 and reads back as an empty map, which differs
            // from the -1 used for null.
            out.writeInt(map.size());
            for (Object o : map.entrySet()) {
                final Map.Entry entry = (Map.Entry) o;
                writeKey((Key) entry.getKey(), out);
                writeValue((Value) entry.getValue(), out);
            }
        }
    }

    public abstract T createMap();
    public abstract Key readKey(Parcel in);
    public abstract void writeKey(Key key, Parcel out);
    public abstract Value readValue(Parcel in);
    public abstract void writeValue(Value value, Parcel out);
}
