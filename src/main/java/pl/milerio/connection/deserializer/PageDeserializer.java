/*
 * Parses one question or answer page into a PageModel. text and correct are required, while
 * audioExample, audioText, hint, ipa and link are optional. meta and examples go through a plain
 * Gson instance, and image becomes a size map. FlashcardDeserializer uses it for a card's question
 * and each answer.
 */
package pl.milerio.connection.deserializer;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import pl.milerio.connection.model.MetaModel;
import pl.milerio.connection.model.PageModel;

public class PageDeserializer extends ImageSizesDeserializer<PageModel> {

  @Override
  public PageModel deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
    JsonObject object = json.getAsJsonObject();

    PageModel page = new PageModel();

    // text and correct must be present, because an absent key returns null and the chained getter
    // then throws.
    page.setText(object.get("text").getAsString());
    page.setCorrect(object.get("correct").getAsBoolean());

    JsonElement audioExampleObject = object.get("audioExample");
    if (audioExampleObject != null)
      page.setAudioExample(audioExampleObject.getAsString());

    JsonElement audioTextObject = object.get("audioText");
    if (audioTextObject != null)
      page.setAudioText(audioTextObject.getAsString());

    JsonElement hintObject = object.get("hint");
    if (hintObject != null)
      page.setHint(hintObject.getAsString());

    JsonElement ipaObject = object.get("ipa");
    if (ipaObject != null)
      page.setIpa(ipaObject.getAsString());

    // A new Gson with no custom adapters maps meta onto MetaModel, so meta must be present and
    // must be an object. A missing examples key makes fromJson return null, which is replaced by
    // an empty list.
    Gson gson = new Gson();
    page.setMeta(gson.fromJson(object.get("meta").getAsJsonObject(), MetaModel.class));
    List<String> examples = gson.fromJson(object.get("examples"), new TypeToken<List<String>>(){}.getType());
    page.setExamples(examples == null ? Collections.<String>emptyList() : examples);

    page.setImages(parseImageSizes(object.get("image")));

    JsonElement linkObject = object.get("link");
    if (linkObject != null)
      page.setLink(linkObject.getAsString());

    return page;
  }

}
