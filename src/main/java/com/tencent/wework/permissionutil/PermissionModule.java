/*
 * Implements the permission interface as a single eagerly created instance. Log lines go to the
 * proxy given through setLogProxy, or to logcat while there is none. Installing the hook registers
 * activity lifecycle callbacks on the application once; they log each activity as it is created.
 * checkNoPermitPermissions asks the context for each permission under this process's pid and uid,
 * and returns the ones not granted.
 */
package com.tencent.wework.permissionutil;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import unnamed.PermissionHelper;

/** The permission module's instance. */
final class PermissionModule implements IPermission {
    /**
     * Created when the class loads; IPermission.get() returns this instance.
     */
    static final PermissionModule INSTANCE = new PermissionModule();

    /**
     * volatile lets a proxy set on one thread be seen by log() on another.
     */
    private volatile LogProxy logProxy;
    /**
     * Read and written only inside the synchronized hook method.
     */
    private boolean hooked;

    private PermissionModule() {
    }

    /**
     * The proxy is read into a local once, so a concurrent setLogProxy can't swap it between the
     * null check and the call.
     */
    void log(int priority, String tag, String msg) {
        LogProxy proxy = logProxy;
        if (proxy != null) {
            proxy.log(priority, tag, msg);
        } else {
            Log.println(priority, tag, msg);
        }
    }

    @Override
    public synchronized void RequestPermissionHook_init() {
        Context context = PermissionHelper.context;
        // Returns without effect when already hooked or when PermissionHelper.context is not an
        // Application. hooked stays false in the second case, so a later call can still install
        // the hook.
        if (hooked || !(context instanceof Application)) {
            return;
        }
        hooked = true;
        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            // Android calls this only on API 29 and above, so older systems get no "watching"
            // lines.
            @Override
            public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
                log(Log.DEBUG, "PermissionHook", "watching " + activity.getClass().getSimpleName());
            }
        });
        log(Log.INFO, "PermissionHook", "request hook installed");
    }

    @Override
    public void setLogProxy(LogProxy proxy) {
        logProxy = proxy;
    }

    @Override
    public List<String> checkNoPermitPermissions(Context context, String... permissions) {
        List<String> missing = new ArrayList<>();
        // A null array gives an empty list, meaning nothing is reported as missing.
        if (permissions == null) {
            return missing;
        }
        for (String permission : permissions) {
            // A null context counts every permission as missing. For example, two permissions with
            // no context both come back in the list.
            if (context == null || context.checkPermission(permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    @Override
    public boolean areNotificationsEnabled(Context context) {
        // The answer comes from NotificationManagerCompat for the given context.
        return androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
