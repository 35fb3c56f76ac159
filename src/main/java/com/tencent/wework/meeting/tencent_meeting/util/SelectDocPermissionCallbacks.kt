package com.tencent.wework.meeting.tencent_meeting.util

import android.content.DialogInterface
import com.tencent.wework.common.controller.SuperActivity
import unnamed.Deferred2
import unnamed.FlutterIntentFactory
import unnamed.WwLog

// The answers the document pick for a meeting waits on: the file's operation check, and the no-permission alert.

/** The check ran (and the pick's screen is still up): true goes on to share; false stops the sharing. */
internal fun onFileOperPermissionResult(
    permissionDefer: Deferred2<Boolean, Unit, Any?>,
    activity: SuperActivity
) = FlutterIntentFactory.FileOperPermissionCallback { errorCode, canOperate ->
    WwLog.logDebug("MeetingOpenApiService", "onFileOperPermissionResult", errorCode, canOperate)
    permissionDefer.resolve(errorCode == 0 && !activity.isFinishing)
}

/** The no-permission alert confirmed: the pick's screen closes. */
internal fun onNoPermissionPositive(activity: SuperActivity) = DialogInterface.OnClickListener { dialog, _ ->
    dialog.dismiss()
    activity.finish()
}

/** The no-permission alert dismissed: the pick's screen closes too. */
internal fun onNoPermissionNegative(activity: SuperActivity) = DialogInterface.OnClickListener { dialog, _ ->
    dialog.dismiss()
    activity.finish()
}
