package com.tencent.wework.meeting.tencent_meeting.util

/** Told once the user has answered a permission request: which were denied, and whether all were granted. */
abstract class ENodeCallbackWrapper {
    abstract fun onFinalPermission(deniedPermissions: ArrayList<String>?, allGranted: Boolean, permissions: Array<String?>?)
}
