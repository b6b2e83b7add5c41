/*
 * Static helpers sharing one pretty-printing Gson: reformat JSON text, parse into a given type,
 * serialize objects.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public final class JsonUtils {

  private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();
  private static final JsonParser parser = new JsonParser();

  private JsonUtils() {
  }

  public static String formatJson(String json) {
    // On malformed input, prints the stack trace and returns the input unchanged.
    try {
      return gson.toJson(parser.parse(json));
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
    }
    return json;
  }

  public static <T> T fromJson(String json, Type type) throws JsonException {
    try {
      return gson.fromJson(json, type);
    } catch (JsonSyntaxException e) {
      // Wraps Gson's unchecked syntax error as the checked JsonException, keeping it as the cause.
      throw new JsonException(e.getMessage(), e);
    }
  }

  public static String toJson(Object object) {
    return gson.toJson(object);
  }

}
