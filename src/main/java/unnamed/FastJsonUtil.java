package unnamed;

import com.alibaba.fastjson.JSON;

/** Parses a mail answer with fastjson; text that isn't JSON gives null. */
public final class FastJsonUtil {
    private FastJsonUtil() {
    }

    public static Object parse(String text) {
        try {
            return JSON.parse(text);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
