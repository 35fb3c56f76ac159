/*
 * Stores the SHA-256 of the first signer's certificate, as lowercase hex, in the setting
 * "app.signature" and logs it.
 */
package com.tencent.wework.launch.init.task.main

import android.app.Application
import android.content.pm.PackageManager
import java.security.MessageDigest
import stubs.engine.EngineStore
import unnamed.AppLogger
import unnamed.LaunchTask

/** Signature check: keeps the SHA-256 of the certificate the app was signed with, as the setting "app.signature". */
class CheckSinagureTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        val info = application.packageManager.getPackageInfo(application.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
        // signingInfo may be null, and then no signer is found.
        val signer = info.signingInfo?.apkContentsSigners?.firstOrNull()
        // Each byte becomes two hex digits, so a digest is 64 characters; with no signer the
        // setting is written empty.
        val digest = signer?.let { MessageDigest.getInstance("SHA-256").digest(it.toByteArray()).joinToString("") { b -> "%02x".format(b) } } ?: ""
        EngineStore.get().putSetting("app.signature", digest)
        AppLogger.logInfo("CheckSinagureTask", "signature", digest)
    }
}
