/*
 * Builds an AuthorModel from a JSON object. It reads id and rank as integers and name as a string,
 * and passes the lastModified, create and lastvisit timestamps to RestClientDateSerializer.
 * LessonDeserializer calls it for a lesson's nested author.
 */
package pl.milerio.connection.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import pl.milerio.connection.RestClientDateSerializer;
import pl.milerio.connection.model.AuthorModel;
import pl.milerio.utils.JsonHelper;

public class AuthorDeserializer implements JsonDeserializer<AuthorModel> {

  @Override
  public AuthorModel deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
    // The element must be a JSON object, because Gson's getAsJsonObject throws
    // IllegalStateException otherwise.
    JsonObject object = json.getAsJsonObject();
    // One date deserializer is created per call and shared by all three timestamp fields, each
    // called with typeOfT set to null.
    RestClientDateSerializer serializer = new RestClientDateSerializer();

    AuthorModel authorModel = new AuthorModel();

    authorModel.setId(JsonHelper.asInt(object.get("id")));
    authorModel.setLastModified(serializer.deserialize(object.get("lastModified"), null, context));
    authorModel.setName(JsonHelper.asString(object.get("name")));
    authorModel.setCreate(serializer.deserialize(object.get("create"), null, context));
    authorModel.setLastvisit(serializer.deserialize(object.get("lastvisit"), null, context));
    authorModel.setRank(JsonHelper.asInt(object.get("rank")));

    return authorModel;
  }

}
