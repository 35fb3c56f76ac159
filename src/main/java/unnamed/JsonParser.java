package unnamed;

import com.alibaba.fastjson.JSON;

/** Parses a stored JSON text (fastjson): a JSONObject, JSONArray or plain value. */
public final class JsonParser {
    private JsonParser() {
    }

    public static Object parse(String text) {
        return JSON.parse(text);
    }
}
