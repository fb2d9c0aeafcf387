/*
 * Shared base for deserializers whose JSON carries images: subclasses call parseImageSizes to turn
 * an image field into a map from size key to URL string. The class is package-private and
 * abstract, so only classes in this package can extend it.
 */
package pl.milerio.connection.deserializer;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import pl.milerio.connection.model.ImageSizesModel;

abstract class ImageSizesDeserializer<T> implements JsonDeserializer<T> {

  /**
   * Copies a size entry only when it is a JSON primitive. A nested object, array or JSON null
   * under a size key is skipped instead of reaching getAsString.
   */
  private void putImageSize(String key, JsonObject object, Map<String, String> imageSizes) {
    JsonElement imageObject = object.get(key);
    if (imageObject != null && imageObject.isJsonPrimitive())
      imageSizes.put(key, imageObject.getAsString());
  }

  // The image is either a single URL or an object keyed by size
  Map<String, String> parseImageSizes(JsonElement imageObject) {
    // A new map is built on every call and is empty for a missing field. An array value matches
    // neither branch and also yields an empty map. Keys other than the ten listed sizes are
    // ignored.
    Map<String, String> imageSizes = new HashMap<>();

    if (imageObject == null)
      return imageSizes;

    if (imageObject.isJsonPrimitive()) {
      imageSizes.put(ImageSizesModel.SIZE_DEFAULT, imageObject.getAsString());
    } else if (imageObject.isJsonObject()) {
      JsonObject object = imageObject.getAsJsonObject();
      putImageSize(ImageSizesModel.SIZE_32, object, imageSizes);
      putImageSize(ImageSizesModel.SIZE_45, object, imageSizes);
      putImageSize(ImageSizesModel.SIZE_64, object, imageSizes);
      putImageSize(ImageSizesModel.SIZE_90, object, imageSizes);
      putImageSize(ImageSizesModel.SIZE_128, object, imageSizes);
      putImageSize(ImageSizesModel.SIZE_180, object, imageSizes);
      putImageSize(ImageSizesModel.SIZE_256, object, imageSizes);
      putImageSize(ImageSizesModel.SIZE_360, object, imageSizes);
      putImageSize(ImageSizesModel.SIZE_512, object, imageSizes);
      putImageSize(ImageSizesModel.SIZE_720, object, imageSizes);
    }

    return imageSizes;
  }

}
