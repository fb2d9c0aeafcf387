/*
 * Imports saved login credentials from a settings file in the app's data directory into the user
 * settings. setup reads the whole file and scans its raw bytes for a "username" and a "password"
 * field. The password value is URL-decoded and then passed through xorDecode. The credentials are
 * stored only when both fields are non-empty, and then the directory tree that holds the file is
 * passed to AudioCacheUtils.deleteCacheDir. A failed read or parse returns quietly and leaves the
 * settings untouched.
 */
package pl.milerio.utils;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.URLDecoder;
import java.util.Arrays;

import pl.milerio.base.MilerioApplication;

public abstract class AppSetup {

    public static void setup(Context context) {
        String file = context.getApplicationInfo().dataDir + "/biz.krokodyl.Milerio/Local Store/fish/setting.so";
        File f = new File(file);
        // A missing file has length 0, so the buffer is empty and the FileInputStream constructor
        // throws, which reaches the early return below.
        int size = (int) f.length();
        byte[] bytes = new byte[size];

        try {
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(f));
            // The whole file is read with a single call into a buffer sized from its length.
            buf.read(bytes, 0, bytes.length);
            buf.close();
        } catch (Exception e) {
            return;
        }

        int p16 = 0;
        String username = "";
        String password = "";
        String field;
        try {

            // A byte 17 starts a field name, a byte 6 ends it; the next byte holds the encoded value length
            for (int i = 0; i < size; i++) {
                if (bytes[i] == 17) {
                    p16 = i + 1;
                }
                // p16 > 0 requires that a name start was seen first. p16 is not reset after a
                // field, so any later byte 6 also ends a name that starts after the most recent
                // byte 17.
                if (bytes[i] == 6 && p16 > 0) {
                    field = new String(Arrays.copyOfRange(bytes, p16, i));
                    // The length byte is twice the value length plus one. For example, a byte of
                    // 11 gives (11 - 1) / 2 = 5 value bytes, read from two bytes after the 6
                    // marker. Java bytes are signed, so a length byte above 127 reads as negative.
                    int len = (bytes[i + 1] - 1) / 2;
                    byte[] data = Arrays.copyOfRange(bytes, i + 2, i + 2 + len);
                    if (field.equals("password")) {
                        password = new String(xorDecode(URLDecoder.decode(new String(data), "UTF-8")));
                    } else if (field.equals("username")) {
                        username = new String(data);
                    }
                }
            }

            // Both fields must be found, otherwise nothing is saved and nothing is deleted.
            if (!username.isEmpty() && !password.isEmpty()) {
                MilerioApplication.getInstance().getUserSettings().saveLoginCredentials(username, password);
                AudioCacheUtils.deleteCacheDir(new File(context.getApplicationInfo().dataDir + "/biz.krokodyl.Milerio"));
            }

        } catch (Exception e) {
        }
    }

    /**
     * XORs byte i of the string's default-charset encoding with key byte i % key.length, cycling
     * the fixed key. The output has str.length() bytes, which is the char count, so only that many
     * encoded bytes are used.
     */
    private static byte[] xorDecode(String str) {
        byte[] data = str.getBytes();
        byte[] key = "DUPAdupa".getBytes();
        byte[] buf = new byte[str.length()];

        int c = 0;
        for (int i = 0; i < str.length(); i++) {
            buf[i] = (byte) (data[i] ^ key[c % key.length]);
            c++;
        }

        return buf;
    }
}
