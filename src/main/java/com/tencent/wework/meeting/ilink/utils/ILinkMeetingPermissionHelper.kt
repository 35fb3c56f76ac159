package com.tencent.wework.meeting.ilink.utils

import android.Manifest
import android.content.pm.PackageManager
import com.tencent.wework.common.utils.WwUtil

/**
 * The microphone (and, for video, camera) permissions a meeting needs. Answers at once from the
 * permissions the app holds; asking the user is left to the screen in front.
 */
object ILinkMeetingPermissionHelper {
    interface MeetingPermissionCallback {
        fun onGranted(permission: String)
        fun onDenied(permission: String)
    }

    fun isGranted(permission: String): Boolean =
        WwUtil.appContext?.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    fun requestPermission(withCamera: Boolean, callback: MeetingPermissionCallback) {
        val needed = if (withCamera) listOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        else listOf(Manifest.permission.RECORD_AUDIO)
        val missing = needed.firstOrNull { !isGranted(it) }
        if (missing == null) callback.onGranted(needed.first()) else callback.onDenied(missing)
    }


    /** Answers the meeting's ask for the microphone from the permissions the app holds. */
    fun askAudio(promise: com.tencent.wework.foundation.model.ILinkMeetingPermissionPromise?) {
        promise?.resolve(isGranted(Manifest.permission.RECORD_AUDIO))
    }

    /** Answers the meeting's ask for the camera from the permissions the app holds. */
    fun askVideo(promise: com.tencent.wework.foundation.model.ILinkMeetingPermissionPromise?) {
        promise?.resolve(isGranted(Manifest.permission.CAMERA))
    }

    @JvmStatic
    val instance: ILinkMeetingPermissionHelper
        get() = this
}
