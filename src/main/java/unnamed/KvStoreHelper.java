package unnamed;

import android.os.Bundle;

/** The page's key-value APIs (kv.*): hands args "key" (and "defaultValue") to the handler; false without a key. */
public final class KvStoreHelper {
    private KvStoreHelper() {
    }

    public interface KeyHandler {
        boolean onKey(String key, String def);
    }

    public static boolean handle(Bundle data, KeyHandler handler) {
        String key = data == null ? null : data.getString("key");
        if (key == null || key.length() == 0) {
            return false;
        }
        return handler.onKey(key, data.getString("defaultValue"));
    }
}
