/*
 * Derives a fixed-length identifier for a store purchase by joining user and purchase fields with
 * underscores and hashing them with SHA-1 into lowercase hex. formatPurchaseDate gives the same
 * timestamp text that buildOrderId puts into the hashed string.
 */
package pl.milerio.utils;

import com.android.billingclient.api.Purchase;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import pl.milerio.base.MilerioApplication;

public abstract class PurchaseIdHelper {

  /**
   * Emits two lowercase hex characters per byte, high nibble first; 48 is the code of '0' and 87
   * plus 10 is that of 'a', so byte 0xAF yields "af".
   */
  private static String toHex(byte[] bytes) {
    StringBuilder buff = new StringBuilder();

    for (byte b : bytes) {
      int val = b;

      // The mask undoes sign extension, so the byte -81 becomes 175.
      val = val & 0xff;
      int i = 0;
      int v = (val >>> 4) & 0xf;
      do {
        if ((v >= 0) && (v <= 9)) {
          buff.append((char) (48 + v));
        } else {
          buff.append((char) (87 + v));
        }
        v = val & 0xf;
        i++;
      } while (i < 2);
    }

    return buff.toString();
  }

  public static String buildOrderId(Purchase purchase, int i) {
    // Formats in the device's default time zone and locale, so the same purchase can produce a
    // different hash on devices with other settings.
    SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    String purchaseDate = simpleDateformat.format(new Date(purchase.getPurchaseTime()));

    StringBuilder builder = new StringBuilder();
    // Takes the third underscore-separated part of the first SKU, e.g. "x_y_42" gives "42"; a SKU
    // with fewer than three parts throws.
    String courseId = ((String) purchase.getSkus().get(0)).split("_")[2];
    builder
            .append(MilerioApplication.getInstance().getUserSettings().getUserId()).append("_")
            .append(purchaseDate).append("_")
            .append(i).append("_")
            .append(courseId).append("_")
            .append(purchase.getPurchaseToken()).append("_")
            .append(purchase.getOrderId());

    try {
      return sha1Hex(builder.toString());
    } catch (NoSuchAlgorithmException e) {
    }

    // Reached only when SHA-1 is not available.
    return null;
  }

  public static String formatPurchaseDate(Purchase purchase) {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(purchase.getPurchaseTime()));
  }

  private static String sha1Hex(String input) throws NoSuchAlgorithmException {
    MessageDigest md = MessageDigest.getInstance("SHA-1");
    // ISO-8859-1 gives one byte per char; any character outside that set is replaced before
    // hashing.
    byte[] toDigest = input.getBytes(StandardCharsets.ISO_8859_1);
    md.update(toDigest, 0, toDigest.length);
    byte[] bytes = md.digest();

    return toHex(bytes);
  }

}
