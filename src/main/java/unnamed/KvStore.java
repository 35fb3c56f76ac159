package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.wework.common.utils.WwUtil;

/** Named key-value files of the app, one settings file each ("kv_" + name). */
public final class KvStore {
    private KvStore() {
    }

    public static SharedPreferences get(String name) {
        return WwUtil.appContext.getSharedPreferences("kv_" + name, Context.MODE_PRIVATE);
    }
}
