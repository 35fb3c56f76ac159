/*
 * toMap and plain call each other: toMap walks the keys, and plain turns each value into a map, a
 * list or the value itself. A JSONException from the org.json getters propagates out of the whole
 * conversion.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** JSON objects to plain maps and lists (nested objects and arrays too; JSON null becomes null). */
public final class JsonConverter2 {

    private JsonConverter2() {
    }

    public static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, plain(json.get(key)));
        }
        return map;
    }

    private static Object plain(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            // Order is kept: index i of the array becomes index i of the list. For example,
            // [1,{"a":null}] gives [1, {a=null}].
            for (int i = 0; i < array.length(); i++) {
                list.add(plain(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
