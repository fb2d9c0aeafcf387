/*
 * Reads a payment JSON object into a PaymentModel: the url string and, when a post object is
 * present, its entries copied into a String-to-String map.
 */
package pl.milerio.connection.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import pl.milerio.connection.RestClientDateSerializer;
import pl.milerio.connection.model.PaymentModel;
import pl.milerio.utils.JsonHelper;

public class PaymentDeserializer implements JsonDeserializer<PaymentModel> {

  @Override
  public PaymentModel deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
    JsonObject object = json.getAsJsonObject();
    RestClientDateSerializer serializer = new RestClientDateSerializer();

    PaymentModel payment = new PaymentModel();
    payment.setUrl(JsonHelper.asString(object.get("url")));

    // Each value in post must be a primitive. getAsString turns numbers and booleans into their
    // text, so 10 becomes "10", while a nested object throws. When post is absent, setPost is not
    // called.
    if (object.has("post")) {
      HashMap<String, String> post = new HashMap<>();
      Set<Map.Entry<String, JsonElement>> postSet = object.get("post").getAsJsonObject().entrySet();
      for (Map.Entry<String, JsonElement> element : postSet)
        post.put(element.getKey(), element.getValue().getAsString());
      payment.setPost(post);
    }

    return payment;
  }

}
