/*
 * Converts one flashcard JSON object into a FlashcardModel. Scalar fields are copied only when
 * their key is present, and six timestamps go through RestClientDateSerializer. The inherited
 * parseImageSizes turns the fromimg value into an image-size map, and a PageDeserializer parses
 * the question and each answer. LessonDeserializer invokes it once for each element of a lesson's
 * flashcards array.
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
import pl.milerio.connection.model.PageModel;

public class FlashcardDeserializer extends ImageSizesDeserializer<FlashcardModel> {

  @Override
  public FlashcardModel deserialize(final JsonElement json, final Type typeOfT,
                                           final JsonDeserializationContext context) {
    JsonObject object = json.getAsJsonObject();

    FlashcardModel flashcard = new FlashcardModel();
    // Each optional field below follows the same pattern. Gson's get returns null for an absent
    // key, so the setter is skipped and the model keeps its default. The check covers absent keys
    // only: a key present with a JSON null value still reaches the getter.
    JsonElement idObject = object.get("id");
    if (idObject != null)
      flashcard.setId(idObject.getAsLong());

    JsonElement newObject = object.get("new");
    if (newObject != null)
      flashcard.setNew(newObject.getAsBoolean());

    JsonElement hardObject = object.get("hard");
    if (hardObject != null)
      flashcard.setHard(hardObject.getAsBoolean());

    JsonElement countObject = object.get("count");
    if (countObject != null)
      flashcard.setCount(countObject.getAsInt());

    JsonElement goodObject = object.get("good");
    if (goodObject != null)
      flashcard.setGood(goodObject.getAsInt());

    JsonElement fromObject = object.get("from");
    if (fromObject != null)
      flashcard.setLessonTitle(fromObject.getAsString());

    JsonElement fromidObject = object.get("fromid");
    if (fromidObject != null)
      flashcard.setLessonId(fromidObject.getAsLong());

    JsonElement canEditObject = object.get("canEdit");
    if (canEditObject != null)
      flashcard.setCanEdit(canEditObject.getAsBoolean());

    JsonElement doneTodayObject = object.get("doneToday");
    if (doneTodayObject != null)
      flashcard.setDoneToday(doneTodayObject.getAsBoolean());

    JsonElement statusObject = object.get("status");
    if (statusObject != null)
      flashcard.setStatus(statusObject.getAsInt());

    JsonElement intervalObject = object.get("interval");
    if (intervalObject != null)
      flashcard.setInterval(intervalObject.getAsInt());

    // The date fields have no presence check, so the date deserializer receives whatever
    // object.get returns, including Java null for a missing key.
    RestClientDateSerializer serializer = new RestClientDateSerializer();
    flashcard.setLastModified(serializer.deserialize(object.get("lastModified"), null, context));
    flashcard.setLast(serializer.deserialize(object.get("last"), null, context));
    flashcard.setNext(serializer.deserialize(object.get("next"), null, context));
    flashcard.setIfGood(serializer.deserialize(object.get("ifGood"), null, context));
    flashcard.setIfWrong(serializer.deserialize(object.get("ifWrong"), null, context));
    flashcard.setStart(serializer.deserialize(object.get("start"), null, context));

    // Images here come from the fromimg key rather than the image key read by the other
    // deserializers in this package.
    flashcard.setImages(parseImageSizes(object.get("fromimg")));

    // One PageDeserializer serves the question and every answer. Neither it nor its base class
    // declares fields, so no state carries over between pages.
    PageDeserializer pageDeserializer = new PageDeserializer();

    flashcard.setQuestion(pageDeserializer.deserialize(object.get("question"), null, context));

    // Unlike the fields above, answers is read without a null check, so the key must be present
    // and must hold an array. The list is presized to the array length and keeps the server's
    // order, and an empty array yields an empty list.
    JsonArray jsonArray = object.get("answers").getAsJsonArray();
    List<PageModel> answers = new ArrayList<PageModel>(jsonArray.size());
    for (int j = 0; j < jsonArray.size(); j++) {
      answers.add(pageDeserializer.deserialize(jsonArray.get(j), null, context));
    }
    flashcard.setAnswers(answers);

    return flashcard;
  }

}
