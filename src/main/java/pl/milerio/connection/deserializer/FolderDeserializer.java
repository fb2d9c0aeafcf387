/*
 * Maps a folder or course JSON object to a FolderModel. Most fields go through JsonHelper
 * conversions keyed by the server's field names, plus the shared image-size parsing and a
 * string-to-enum translation of type. LessonDeserializer uses it for each entry of a lesson's
 * folders array.
 */
package pl.milerio.connection.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import pl.milerio.connection.RestClientDateSerializer;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.utils.JsonHelper;

public class FolderDeserializer extends ImageSizesDeserializer<FolderModel> {

  @Override
  public FolderModel deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
    JsonObject object = json.getAsJsonObject();

    FolderModel folder = new FolderModel();

    folder.setId(JsonHelper.asInt(object.get("id")));
    folder.setName(JsonHelper.asString(object.get("name")));

    // The image key may hold a plain URL or a size-keyed object, and parseImageSizes returns an
    // empty map when the key is absent.
    folder.setImages(parseImageSizes(object.get("image")));

    // Only the six exact strings below set a type. Any other value, including a different
    // capitalisation such as "Folder", matches no case and leaves the type unset. A key present
    // with JSON null makes getAsString throw UnsupportedOperationException.
    JsonElement typeObject = object.get("type");
    if (typeObject != null) {
      switch (typeObject.getAsString()) {
        case "folder":
          folder.setType(FolderModel.Type.FOLDER);
          break;
        case "course":
          folder.setType(FolderModel.Type.COURSE);
          break;
        case "mySets":
          folder.setType(FolderModel.Type.MY_SETS);
          break;
        case "heart":
          folder.setType(FolderModel.Type.HEART);
          break;
        case "free":
          folder.setType(FolderModel.Type.FREE);
          break;
        case "trial":
          folder.setType(FolderModel.Type.TRIAL);
          break;
      }
    }

    folder.setCourseId(JsonHelper.asInt(object.get("course")));

    folder.setAllCount(JsonHelper.asInt(object.get("all")));
    folder.setHardCount(JsonHelper.asInt(object.get("hard")));

    folder.setNewToday(JsonHelper.asInt(object.get("newToday")));
    folder.setForToday(JsonHelper.asInt(object.get("forToday")));
    folder.setDoneToday(JsonHelper.asInt(object.get("doneToday")));
    folder.setRemainingToday(JsonHelper.asInt(object.get("remainingToday")));
    folder.setInLearning(JsonHelper.asInt(object.get("inLearning")));
    folder.setRemaining(JsonHelper.asInt(object.get("remaining")));

    // These flags are read from the server keys isDone and isNewDone, while the setters drop the
    // is prefix.
    folder.setDone(JsonHelper.asBoolean(object.get("isDone")));
    folder.setNewDone(JsonHelper.asBoolean(object.get("isNewDone")));
    folder.setCanDelete(JsonHelper.asBoolean(object.get("canDelete")));

    folder.setNewFlashcards(JsonHelper.asInt(object.get("new")));
    folder.setRand(JsonHelper.asBoolean(object.get("rand")));
    // The key is snake_case set_count, unlike the camelCase keys around it, so a rename on either
    // side must keep the exact spelling.
    folder.setSetCount(JsonHelper.asInt(object.get("set_count")));
    folder.setHidden(JsonHelper.asBoolean(object.get("hidden")));
    folder.setMp3(JsonHelper.asBoolean(object.get("mp3")));
    folder.setMotivation(JsonHelper.asString(object.get("motivation")));

    folder.setTotal(JsonHelper.asInt(object.get("total")));
    folder.setPin(JsonHelper.asBoolean(object.get("pin")));

    // lastModified is the only date field here, so the date deserializer is created inline for
    // this single call.
    folder.setLastModified(new RestClientDateSerializer().deserialize(object.get("lastModified"), null, context));

    return folder;
  }



}
