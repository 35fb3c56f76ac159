// Stand-in for the fun-view rendering SDK (com.tencent.wxfun): its JSON object (a card's action data), with the
// members the host calls: has, put, optInt.
package com.tencent.wxfun.json;

import java.util.LinkedHashMap;
import java.util.Map;

public class JSONObject {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean has(String key) {
        return values.containsKey(key);
    }

    public JSONObject put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public int optInt(String key, int fallback) {
        Object v = values.get(key);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        if (v instanceof String) {
            try {
                return Integer.parseInt(((String) v).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
        return fallback;
    }
}
