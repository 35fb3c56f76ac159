package com.tencent.wework.permissionutil;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

/** The permission module: checks and requests runtime permissions; get() gives the process's one instance. */
public interface IPermission {
    static IPermission get() {
        return PermissionModule.INSTANCE;
    }

    /** Hooks the permission requests of every activity, so each request and its answer is logged. */
    void RequestPermissionHook_init();

    /** Where the module writes its log lines. */
    void setLogProxy(LogProxy proxy);

    interface LogProxy {
        void log(int priority, String tag, String msg);
    }

    /** Of the permissions, those the app does not hold. */
    List<String> checkNoPermitPermissions(Context context, String... permissions);

    /** Whether the user lets the app post notifications. */
    boolean areNotificationsEnabled(Context context);

    /** The module's own pages (those asking for permissions) are not treated as the app's pages. */
    default boolean isPermissionActivity(android.app.Activity activity) {
        return activity != null && activity.getClass().getName().startsWith("com.tencent.wework.permissionutil.");
    }

    /** Whether the app may record sound. */
    default boolean hasMicPermission() {
        return checkNoPermitPermissions(com.tencent.wework.common.utils.WwUtil.appContext, android.Manifest.permission.RECORD_AUDIO).isEmpty();
    }

    /** Whether the app may draw over other apps. */
    default boolean hasWindowOverlayPerm(android.app.Activity activity) {
        return android.provider.Settings.canDrawOverlays(activity);
    }

    /** Asks for the permissions the app does not hold yet, then tells the callback each one's result. */
    default void checkPermission(Context context,
            com.tencent.wework.meeting.tencent_meeting.util.RequestPermissionCallback callback, String... permissions) {
        List<String> missing = checkNoPermitPermissions(context, permissions);
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = missing.contains(permissions[i]) ? android.content.pm.PackageManager.PERMISSION_DENIED
                    : android.content.pm.PackageManager.PERMISSION_GRANTED;
        }
        if (!missing.isEmpty() && context instanceof android.app.Activity) {
            ((android.app.Activity) context).requestPermissions(missing.toArray(new String[0]), 0);
        }
        if (callback != null) callback.onFinish(permissions, new int[][] {results});
    }

    /** Whether the app may read the device's location. */
    default boolean hasGPSPermission() {
        return checkNoPermitPermissions(com.tencent.wework.common.utils.WwUtil.appContext,
                android.Manifest.permission.ACCESS_FINE_LOCATION).isEmpty();
    }

    /** true when the app holds the permission; otherwise it is asked for, and the callback hears whether it was given. */
    default boolean checkPermission(unnamed.PermissionHelper.Callback callback, String permission) {
        android.content.Context context = com.tencent.wework.common.utils.WwUtil.appContext;
        if (checkNoPermitPermissions(context, permission).isEmpty()) {
            return true;
        }
        android.app.Activity top = com.tencent.wework.common.utils.WwUtil.getTopActivity();
        if (top != null) {
            top.requestPermissions(new String[]{permission}, 0);
        }
        if (callback != null) {
            callback.call(checkNoPermitPermissions(context, permission).isEmpty());
        }
        return false;
    }

    /** Whether the app may draw its floating windows over other apps. */
    default boolean checkFloatPermission() {
        return android.provider.Settings.canDrawOverlays(com.tencent.wework.common.utils.WwUtil.appContext);
    }

    /** Whether the app may open its pages from the background (it may draw over other apps). */
    default boolean checkPopBackgroundPermission() {
        return checkFloatPermission();
    }
}
