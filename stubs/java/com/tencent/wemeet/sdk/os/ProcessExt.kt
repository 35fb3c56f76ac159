// Stand-in for the meeting SDK's process helpers: the app runs in one process here, so the
// main process is this one and the SDK/web processes are the ones named with their suffixes.
@file:JvmName("ProcessExt")
package com.tencent.wemeet.sdk.os

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process

fun Context.getCurrentProcessName(): String {
    if (android.os.Build.VERSION.SDK_INT >= 28) return Application.getProcessName() ?: packageName
    val am = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    return am?.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName ?: packageName
}

fun Context.isWemeetProcess(): Boolean = getCurrentProcessName().endsWith(":wemeet")

fun Context.isWebProcess(): Boolean = getCurrentProcessName().endsWith(":wemeetweb")

fun Context.isSDKMainProcess(): Boolean = getCurrentProcessName() == packageName

/** The main process is alive when a process of this app carries the package name. */
fun isMainProcessAlive(context: Context): Boolean {
    if (context.getCurrentProcessName() == context.packageName) return true
    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
    return am.runningAppProcesses?.any { it.processName == context.packageName } == true
}
