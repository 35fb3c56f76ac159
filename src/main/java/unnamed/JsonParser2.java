package unnamed;

import com.alibaba.fastjson.JSON;

/** Parses a JSON text (fastjson); null when the text is empty or not JSON. */
public final class JsonParser2 {
    private JsonParser2() {
    }

    public static Object parse(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return JSON.parse(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The int under key, or def when it is missing or not a number. */
    public static int getInt(com.alibaba.fastjson.JSONObject json, String key, int def) {
        Object value = json.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? def : Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The text as a JSON object; null when it is not one. */
    public static Object parseJson(String text) {
        try {
            return com.alibaba.fastjson.JSON.parseObject(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static int getIntOrDefault(com.alibaba.fastjson.JSONObject json, String key, int def) {
        return getInt(json, key, def);
    }
}
