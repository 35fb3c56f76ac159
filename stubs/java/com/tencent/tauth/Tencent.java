/*
 * Stand-in for the QQ sign-in SDK's entry (com.tencent.tauth.Tencent, not served by any registry). There is no QQ
 * app and no QQ sign-in service here: isQQInstalled looks for the QQ app's package on the device; a sign-in
 * started anyway ends with an error (no session is ever made), and no activity result belongs to the SDK.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Map;

public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private static volatile boolean permissionGranted;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public static void resetTargetAppInfoCache() {
    }

    /** No sign-in of this stand-in waits for a result: the result is not the SDK's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, IUiListener listener, Map<String, Object> params) {
        if (listener != null) {
            listener.onError(new UiError(-1, "sign-in not available", "no QQ sign-in service (app " + appId + ")"));
        }
        return -1;
    }
}
