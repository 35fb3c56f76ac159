package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.wework.common.utils.WwUtil;

import java.util.UUID;

/**
 * Stand-in for the device-id SDK the reports name the device by (its QIMEI): an id made once per install and kept in
 * the app's preferences.
 */
public final class QimeiHelper {

    private QimeiHelper() {
    }

    public static synchronized String getQimei() {
        SharedPreferences prefs = WwUtil.appContext.getSharedPreferences("qimei", Context.MODE_PRIVATE);
        String id = prefs.getString("qimei", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("qimei", id).apply();
        }
        return id;
    }
}
