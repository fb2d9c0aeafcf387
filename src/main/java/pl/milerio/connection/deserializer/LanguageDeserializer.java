/*
 * Builds a LanguageModel from a language JSON object. It copies the identifiers and names,
 * converts popular into a boolean, and parses the image and circle fields into two separate size
 * maps.
 */
package pl.milerio.connection.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import pl.milerio.connection.model.LanguageModel;
import pl.milerio.utils.JsonHelper;

public class LanguageDeserializer extends ImageSizesDeserializer<LanguageModel> {

  @Override
  public LanguageModel deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
    JsonObject object = json.getAsJsonObject();

    LanguageModel language = new LanguageModel();
    // These keys are required. get returns null for an absent key and the chained getter then
    // throws, so the whole language fails to parse. Only available and the two image fields are
    // read without a direct getter call.
    language.setId(object.get("id").getAsInt());
    language.setCode(object.get("code").getAsString());
    language.setIsoCode(object.get("iso639_2").getAsString());
    language.setName(object.get("name").getAsString());
    language.setNamePl(object.get("name_pl").getAsString());
    // "popular" comes either as a boolean or as 0/1
    language.setPopular(object.get("popular").getAsJsonPrimitive().isBoolean() ? object.get("popular").getAsBoolean() : object.get("popular").getAsInt() == 1);
    language.setNameNative(object.get("native").getAsString());
    language.setAvailable(JsonHelper.asBoolean(object.get("available")));

    language.setImages(parseImageSizes(object.get("image")));
    language.setCircleImages(parseImageSizes(object.get("circle")));

    return language;
  }




}
