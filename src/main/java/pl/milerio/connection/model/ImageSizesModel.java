/*
 * Holds two maps from size strings such as "32" to image strings, one for plain images and one for
 * circle images. Lookups can go by an explicit size or through fixed-size shortcuts. The
 * single-value setters and the no-argument getters work on the default size key, and getImage
 * falls back to another entry when that key is absent. getFlashcardAppropriateSize picks the entry
 * of IMAGE_SIZES nearest to three quarters of the screen width, reading the width from the
 * application's display metrics.
 */
package pl.milerio.connection.model;

import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

import pl.milerio.base.MilerioApplication;

@Parcel
public class ImageSizesModel {
    /**
     * Candidate sizes in ascending order; the SIZE_ strings are the same numbers as text and serve
     * as the map keys.
     */
    public static int[] IMAGE_SIZES = new int[]{32, 45, 64, 90, 128, 180, 256, 360, 512, 720};
    public static String SIZE_DEFAULT = "32";
    public static String SIZE_32 = "32";
    public static String SIZE_45 = "45";
    public static String SIZE_64 = "64";
    public static String SIZE_90 = "90";
    public static String SIZE_128 = "128";
    public static String SIZE_180 = "180";
    public static String SIZE_256 = "256";
    public static String SIZE_360 = "360";
    public static String SIZE_512 = "512";
    public static String SIZE_720 = "720";
    private static double FLASHCARD_IMAGE_TO_WIDTH_RATIO = 0.75;

    private Map<String, String> image;
    private Map<String, String> circle;

    public ImageSizesModel() {
    }

    /**
     * For a screen 1080 px wide the target is 810; 720 is 90 away and 512 is 298 away, so "720" is
     * returned. The first candidate always beats Double.MAX_VALUE, so the initial value of chosen
     * is always replaced, and the strict < keeps the smaller size on a tie.
     */
    public static String getFlashcardAppropriateSize() {
        double targetSize = MilerioApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics().widthPixels * FLASHCARD_IMAGE_TO_WIDTH_RATIO;
        int chosen = IMAGE_SIZES[IMAGE_SIZES.length - 1];
        double diff = Double.MAX_VALUE;

        for (int i = 0; i < IMAGE_SIZES.length; i++) {
            double d = Math.abs(IMAGE_SIZES[i] - targetSize);
            if (d < diff) {
                chosen = IMAGE_SIZES[i];
                diff = d;
            }
        }

        return Integer.toString(chosen);
    }

    public String getCircleImage() {
        return getCircleImage(SIZE_DEFAULT);
    }

    public String getCircleImage128() {
        return getCircleImage(SIZE_128);
    }

    public String getCircleImage180() {
        return getCircleImage(SIZE_180);
    }

    public String getCircleImage256() {
        return getCircleImage(SIZE_256);
    }

    public String getCircleImage32() {
        return getCircleImage(SIZE_32);
    }

    public String getCircleImage360() {
        return getCircleImage(SIZE_360);
    }

    public String getCircleImage45() {
        return getCircleImage(SIZE_45);
    }

    public String getCircleImage512() {
        return getCircleImage(SIZE_512);
    }

    public String getCircleImage64() {
        return getCircleImage(SIZE_64);
    }

    public String getCircleImage720() {
        return getCircleImage(SIZE_720);
    }

    public String getCircleImage90() {
        return getCircleImage(SIZE_90);
    }

    public Map<String, String> getCircleImages() {
        return circle;
    }

    /**
     * With no "32" entry but a non-empty map, this returns the value under whichever key the map's
     * iterator yields first, an order that is not tied to insertion order. It returns null when
     * the map is null or empty.
     */
    public String getImage() {
        String defaultImage = getImage(SIZE_DEFAULT);
        if (defaultImage == null && getImages() != null && getImages().size() > 0) {
            return getImages().get(getImages().keySet().iterator().next());
        } else {
            return getImage(SIZE_DEFAULT);
        }
    }

    public String getImage128() {
        return getImage(SIZE_128);
    }

    public String getImage180() {
        return getImage(SIZE_180);
    }

    public String getImage256() {
        return getImage(SIZE_256);
    }

    public String getImage32() {
        return getImage(SIZE_32);
    }

    public String getImage360() {
        return getImage(SIZE_360);
    }

    public String getImage45() {
        return getImage(SIZE_45);
    }

    public String getImage512() {
        return getImage(SIZE_512);
    }

    public String getImage64() {
        return getImage(SIZE_64);
    }

    public String getImage720() {
        return getImage(SIZE_720);
    }

    public String getImage90() {
        return getImage(SIZE_90);
    }

    public Map<String, String> getImages() {
        return image;
    }

    /**
     * Creates the map on first use and then overwrites the default-size entry; a null argument is
     * stored as a null value rather than removing the key.
     */
    public void setCircleImage(final String circleImage) {
        if (this.circle == null) {
            this.circle = new HashMap<>();
        }
        this.circle.put(SIZE_DEFAULT, circleImage);
    }

    /**
     * Replaces the whole map, including any entry set through setCircleImage; null is accepted and
     * makes every circle lookup return null.
     */
    public void setCircleImages(Map<String, String> circle) {
        this.circle = circle;
    }

    public void setImage(final String image) {
        if (this.image == null) {
            this.image = new HashMap<>();
        }
        this.image.put(SIZE_DEFAULT, image);
    }

    public void setImages(Map<String, String> image) {
        this.image = image;
    }

    /**
     * Gives null both when the map is missing and when the size has no entry, so callers cannot
     * tell these two cases apart.
     */
    public String getCircleImage(String size) {
        return circle == null ? null : circle.get(size);
    }

    public String getImage(String size) {
        return image == null ? null : image.get(size);
    }
}
