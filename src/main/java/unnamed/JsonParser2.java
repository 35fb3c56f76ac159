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
}
