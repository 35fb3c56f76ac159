package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.tencent.wework.common.utils.WwUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.engine.EngineStore;

/** Where a config module keeps its configs: a preferences file of that name, one per signed-in account if asked. */
public class ConfigStorage {
    private final String name;
    private final boolean perAccount;

    public ConfigStorage(String name, boolean perAccount) {
        this.name = name;
        this.perAccount = perAccount;
    }

    private SharedPreferences prefs() {
        String file = perAccount ? name + "_" + EngineStore.get().accountVid() : name;
        return WwUtil.appContext.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /** Every value kept, by its name. */
    public Map<String, byte[]> readAll() {
        Map<String, byte[]> all = new LinkedHashMap<>();
        for (Map.Entry<String, ?> e : prefs().getAll().entrySet()) {
            if (e.getValue() instanceof String) {
                all.put(e.getKey(), Base64.decode((String) e.getValue(), Base64.NO_WRAP));
            }
        }
        return all;
    }

    public void write(String key, byte[] value) {
        prefs().edit().putString(key, Base64.encodeToString(value, Base64.NO_WRAP)).apply();
    }
}
