package com.tencent.wework.permissionutil;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's permission checks.
 */
public class IPermission {
    private static final IPermission INSTANCE = new IPermission();

    public static IPermission get() {
        return INSTANCE;
    }

    /** Of the permissions, those the app does not hold. */
    public List<String> checkNoPermitPermissions(Context context, String... permissions) {
        List<String> missing = new ArrayList<>();
        if (permissions == null) {
            return missing;
        }
        for (String permission : permissions) {
            if (context == null || context.checkPermission(permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
