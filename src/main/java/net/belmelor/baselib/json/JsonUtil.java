/*
 * Wraps one shared Gson instance, set up for pretty printing, to reindent JSON text, to read JSON
 * into a given reflective type and to write any object as JSON. Syntax errors are handled
 * differently: format swallows them and hands back its input, while parse rethrows them as
 * JsonParseException.
 */
package net.belmelor.baselib.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public final class JsonUtil {

    /**
     * Pretty printing makes both format and toJson emit multi-line indented output.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final JsonParser PARSER = new JsonParser();

    private JsonUtil() {
    }


    /**
     * 格式化json
     */
    public static String format(String json) {
        try {
            // Parsing to a tree and writing it back through GSON turns compact text such as
            // {"a":1} into an indented block.
            json = GSON.toJson(PARSER.parse(json));
        } catch (JsonSyntaxException e) {
            // On bad input json keeps its original value, so the caller gets the unformatted text
            // back.
            e.printStackTrace();
        }
        return json;
    }


    public static <T> T parse(String json, Type typeOfT) throws JsonParseException {
        try {
            return GSON.fromJson(json, typeOfT);
        } catch (JsonSyntaxException e) {
            // Keeps the Gson message and the original exception as cause.
            throw new JsonParseException(e.getMessage(), e);
        }
    }

    /**
     * 任意对象
     *
     * @param src the object for which Json representation is to be created
     * @return Json representation of src.
     */
    public static String toJson(Object src) {
        return GSON.toJson(src);
    }
}
