/*
 * Stand-in for the Honor push SDK (no registry serves it). Honor push runs only on Honor devices with the push
 * service: this client says supported only where the device's maker is Honor, and no push service answers token
 * questions here, so they fail with ERROR_NO_SERVICE.
 */
package com.hihonor.push.sdk;

import android.content.Context;
import android.os.Build;

public final class HonorPushClient {
    public static final int ERROR_NOT_INIT = 8001;
    public static final int ERROR_NO_SERVICE = 8002;
    private static final HonorPushClient INSTANCE = new HonorPushClient();
    private Context context;

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean autoInitToken) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public boolean checkSupportHonorPush(Context context) {
        return "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        if (callback != null) {
            callback.onFailure(context == null ? ERROR_NOT_INIT : ERROR_NO_SERVICE, "no honor push service");
        }
    }

    public void deletePushToken(HonorPushCallback<Void> callback) {
        if (callback != null) {
            callback.onFailure(context == null ? ERROR_NOT_INIT : ERROR_NO_SERVICE, "no honor push service");
        }
    }
}
