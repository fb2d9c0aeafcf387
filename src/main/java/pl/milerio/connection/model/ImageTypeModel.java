/*
 * Holds two string constants naming the png and jpg image types.
 */
package pl.milerio.connection.model;

import org.parceler.Parcel;

@Parcel
public class ImageTypeModel {
    public static String TYPE_PNG = "png";
    public static String TYPE_JPG = "jpg";
}
