package unnamed;

import android.content.Context;

import com.tencent.wework.common.utils.WwUtil;

/** The app's stored preferences of the signed-in user ("user_info"). */
public class Pref {
    /** The account name last signed in with; "" when none is stored. */
    public static String getAccount() {
        Context context = WwUtil.appContext;
        if (context == null) {
            return "";
        }
        String account = context.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("account", "");
        return account == null ? "" : account;
    }

    private static final Pref INSTANCE = new Pref();

    public static Pref getInstance() {
        return INSTANCE;
    }

    /** The app's own stored values ("pref_storage"). */
    public Storage getStorage() {
        return new Storage(WwUtil.appContext.getSharedPreferences("pref_storage", Context.MODE_PRIVATE));
    }

    public static final class Storage {
        private final android.content.SharedPreferences prefs;

        Storage(android.content.SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public String getString(String key, String def) {
            return prefs.getString(key, def);
        }

        public void putString(String key, String value) {
            prefs.edit().putString(key, value).apply();
        }

        public int getInt(String key, int def) {
            return prefs.getInt(key, def);
        }

        public void putInt(String key, int value) {
            prefs.edit().putInt(key, value).apply();
        }
    }

    /** The stored preferences file ("user_info"). */
    public android.content.SharedPreferences getPreferences() {
        return WwUtil.appContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    /** The call statistics counted as numbers ("category---item" to a count), until they are reported. */
    public KeyValueStore getIntStats() {
        return new KeyValueStore(WwUtil.appContext.getSharedPreferences("voip_stats_int", Context.MODE_PRIVATE));
    }

    /** The call statistics kept as texts ("category---item" to values joined by "---"), until they are reported. */
    public KeyValueStore getStringStats() {
        return new KeyValueStore(WwUtil.appContext.getSharedPreferences("voip_stats_string", Context.MODE_PRIVATE));
    }
}
