/*
 * Turns a premium JSON object into a PremiumModel. Each field is copied only when its key exists,
 * otherwise the model keeps its defaults. The two dates are parsed with RestClientDateSerializer
 * inside try blocks, so a JsonParseException on a date is logged and that date is stored as null
 * instead of aborting the whole object.
 */
package pl.milerio.connection.deserializer;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

import pl.milerio.connection.RestClientDateSerializer;
import pl.milerio.connection.model.PremiumModel;

public class PremiumDeserializer implements JsonDeserializer<PremiumModel> {

  @Override
  public PremiumModel deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
    JsonObject object = json.getAsJsonObject();

    PremiumModel premium = new PremiumModel();

    // Absent keys return null from get, and the setter is skipped, so the model's default stays.
    JsonElement dropsObject = object.get("drops");
    if (dropsObject != null)
      premium.setDrops(dropsObject.getAsInt());

    JsonElement dropsOkObject = object.get("dropsOk");
    if (dropsOkObject != null)
      premium.setDropsOk(dropsOkObject.getAsBoolean());

    JsonElement schoolObject = object.get("school");
    if (schoolObject != null)
      premium.setSchool(schoolObject.getAsBoolean());

    JsonElement usernameObject = object.get("username");
    if (usernameObject != null)
      premium.setUsername(usernameObject.getAsString());

    JsonElement validObject = object.get("valid");
    if (validObject != null)
      premium.setValid(validObject.getAsBoolean());

    RestClientDateSerializer serializer = new RestClientDateSerializer();

    // validTo has no presence check. It is handed to the date deserializer as returned by get, and
    // setValidTo is called whether or not parsing succeeds.
    JsonElement validToObject = object.get("validTo");
    Date validTo = null;

    try {
      validTo = serializer.deserialize(validToObject, null, context);
    } catch (JsonParseException e) {
      // Only JsonParseException is caught. The message appends the element's JSON text, so a bad
      // string value logs as: Error parsing date: "abc".
      Log.e(PremiumDeserializer.class.getSimpleName(), "Error parsing date: " + validToObject);
    }

    premium.setValidTo(validTo);

    JsonElement languageObject = object.get("language");
    if (languageObject != null)
      premium.setLanguage(languageObject.getAsString());

    JsonElement coursesToSelectObject = object.get("coursesToSelect");
    if (coursesToSelectObject != null)
      premium.setCoursesToSelect(coursesToSelectObject.getAsInt());

    JsonElement flashcardsObject = object.get("flashcards");
    if (flashcardsObject != null)
      premium.setFlashcards(flashcardsObject.getAsInt());

    JsonElement isModeratorObject = object.get("isModerator");
    if (isModeratorObject != null)
      premium.setModerator(isModeratorObject.getAsBoolean());

    JsonElement isPromotionObject = object.get("promotion");
    if (isPromotionObject != null)
      premium.setPromotion(isPromotionObject.getAsBoolean());

    JsonElement isPromotionBannerObject = object.get("promotionBanner");
    if (isPromotionBannerObject != null)
      premium.setPromotionBanner(isPromotionBannerObject.getAsString());

    // Unlike validTo, promotionValidTo is guarded. When the key is absent, setPromotionValidTo is
    // not called at all. When the value is present but fails to parse, it is logged and stored as
    // null.
    JsonElement isPromotionValidObject = object.get("promotionValidTo");
    if (isPromotionValidObject != null) {
      Date promotionValidTo = null;
      try {
        promotionValidTo = serializer.deserialize(isPromotionValidObject, null, context);
      } catch (JsonParseException e) {
        Log.e(PremiumDeserializer.class.getSimpleName(), "Error parsing date: " + isPromotionValidObject);
      }
      premium.setPromotionValidTo(promotionValidTo);
    }

    JsonElement motivationObject = object.get("motivation");
    if (motivationObject != null)
      premium.setMotivation(motivationObject.getAsString());

    return premium;
  }

}
