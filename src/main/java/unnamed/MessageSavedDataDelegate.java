package unnamed;

import java.util.HashMap;
import java.util.Map;

/** State a message row keeps across rebinds (scroll, expanded text ...), by the message's local id. */
public class MessageSavedDataDelegate {
    private final Map<Long, Object> data = new HashMap<>();

    public Object get(long localId) {
        return data.get(localId);
    }

    public void put(long localId, Object value) {
        data.put(localId, value);
    }
}
