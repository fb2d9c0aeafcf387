/*
 * Assembles a LessonModel from a lesson JSON object. Scalar fields go through JsonHelper and dates
 * through RestClientDateSerializer. The optional author goes to AuthorDeserializer, and the
 * optional flashcards and folders arrays go to FlashcardDeserializer and FolderDeserializer one
 * element at a time. The nested deserializers are called directly with typeOfT null rather than
 * through the Gson context, so they run whatever adapters the Gson instance registers.
 */
package pl.milerio.connection.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import pl.milerio.connection.RestClientDateSerializer;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.utils.JsonHelper;

public class LessonDeserializer extends ImageSizesDeserializer<LessonModel> {

  @Override
  public LessonModel deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
    RestClientDateSerializer serializer = new RestClientDateSerializer();

    AuthorDeserializer authorDeserializer = new AuthorDeserializer();

    JsonObject object = json.getAsJsonObject();

    LessonModel lessonModel = new LessonModel();

    lessonModel.setId(JsonHelper.asInt(object.get("id")));
    lessonModel.setLastModified(serializer.deserialize(object.get("lastModified"), null, context));
    lessonModel.setJnId(JsonHelper.asInt(object.get("jn_id")));
    lessonModel.setName(JsonHelper.asString(object.get("name")));
    lessonModel.setDesc(JsonHelper.asString(object.get("desc")));

    // has is true for a key present with JSON null, so a null author is still handed to
    // AuthorDeserializer, whose getAsJsonObject requires an object.
    if (object.has("author"))
      lessonModel.setAuthor(authorDeserializer.deserialize(object.get("author"), null, context));

    lessonModel.setPriv(JsonHelper.asBoolean(object.get("private")));
    lessonModel.setRestricted(JsonHelper.asBoolean(object.get("restricted")));
    lessonModel.setAccess(JsonHelper.asBoolean(object.get("access")));
    lessonModel.setMediaAccess(JsonHelper.asBoolean(object.get("mediaAccess")));
    lessonModel.setCreated(serializer.deserialize(object.get("create_time"), null, context));
    lessonModel.setUpdated(serializer.deserialize(object.get("update_time"), null, context));
    lessonModel.setFlashcardsCount(JsonHelper.asInt(object.get("flashcards_count")));
    lessonModel.setqLang(JsonHelper.asString(object.get("q_lang")));
    lessonModel.setaLang(JsonHelper.asString(object.get("a_lang")));
    lessonModel.setApproved(JsonHelper.asBoolean(object.get("approved")));
    lessonModel.setUrl(JsonHelper.asString(object.get("url")));
    // fromPackage and average_rate are set only when their key is present. When a key is absent,
    // the model keeps its own default instead of whatever JsonHelper returns for null.
    if (object.get("fromPackage") != null)
      lessonModel.setFromPackage(JsonHelper.asInt(object.get("fromPackage")));
    lessonModel.setImages(parseImageSizes(object.get("image")));
    lessonModel.setVotesCount(JsonHelper.asInt(object.get("votes_count")));

    if (object.get("average_rate") != null)
      lessonModel.setAverageRate(JsonHelper.asDouble(object.get("average_rate")));

    lessonModel.setMp3(JsonHelper.asBoolean(object.get("mp3")));

    lessonModel.setShortName(JsonHelper.asString(object.get("shortName")));
    lessonModel.setAll(JsonHelper.asInt(object.get("all")));
    lessonModel.setHard(JsonHelper.asInt(object.get("hard")));
    lessonModel.setRemaining(JsonHelper.asInt(object.get("remaining")));

    FlashcardDeserializer flashcardDeserializer = new FlashcardDeserializer();

    // flashcards is optional. When the key is absent, setFlashcards is not called. When it is
    // present it must be an array, and an empty array gives an empty list. Elements keep the
    // server's order.
    JsonElement jsonElement = object.get("flashcards");
    if (jsonElement != null) {
      List<FlashcardModel> flashcardModels = new ArrayList<>();

      JsonArray jsonArray = jsonElement.getAsJsonArray();
      for (int j = 0; j < jsonArray.size(); j++) {
        flashcardModels.add(flashcardDeserializer.deserialize(jsonArray.get(j), null, context));
      }

      lessonModel.setFlashcards(flashcardModels);
    }

    // folders follows the same optional-array rule as flashcards, and the local jsonElement is
    // reused for this second lookup.
    FolderDeserializer folderDeserializer = new FolderDeserializer();

    jsonElement = object.get("folders");
    if (jsonElement != null) {
      List<FolderModel> folders = new ArrayList<>();

      JsonArray jsonArray = jsonElement.getAsJsonArray();
      for (int j = 0; j < jsonArray.size(); j++) {
        folders.add(folderDeserializer.deserialize(jsonArray.get(j), null, context));
      }

      lessonModel.setFolders(folders);
    }

    lessonModel.setCanEdit(JsonHelper.asBoolean(object.get("canEdit")));

    return lessonModel;
  }

}
