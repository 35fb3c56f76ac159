package com.tencent.wework.wedoc.api;

import android.app.Activity;

/** Hears the right picked for a member (or that the member is to be removed). */
public interface IOnWeDocSelectPermission {
    void onSelectPermissionResult(Activity activity, int resultCode, int permissionFlag, boolean isRemoveMember);
}
