package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** Reads the JSON the edit bar keeps inside a message's text (a picture's data) into its data class. */
public class EventReportEngine {
    private static final EventReportEngine sInstance = new EventReportEngine();
    private final Gson gson = new Gson();

    public static EventReportEngine getJson() {
        return sInstance;
    }

    /** The object, or null when the text is no JSON of that class. */
    public <T> T parseObject(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            Logger3.warn("EventReportEngine", "parseObject", type.getSimpleName(), e.getMessage());
            return null;
        }
    }

    /** The object as JSON (what parseObject reads back). */
    public String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
