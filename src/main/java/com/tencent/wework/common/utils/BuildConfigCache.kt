/*
 * Supplies the device model, serial and Android ID, taking each from a stored file named
 * file_config_build_<key> when that file holds non-blank text and otherwise from the system value.
 * The three properties are lazy, so each is resolved once per process on its first read. A putVal
 * made after that read does not change the value the property already returned.
 */
package com.tencent.wework.common.utils

import android.os.Build
import android.provider.Settings
import kotlin.jvm.JvmStatic
import unnamed.AppLogger
import unnamed.WwLog

@Suppress("MemberVisibilityCanBePrivate")
object BuildConfigCache {
    val model: String by lazy { getVal("model") { Build.MODEL } }
    val serial: String by lazy {
        getVal("serial") {
            @Suppress("DEPRECATION")
            Build.SERIAL
        }
    }
    val androidId: String by lazy {
        getVal("androidId") {
            Settings.Secure.getString(WwUtil.APPLICATION_CONTEXT.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        }
    }

    @JvmStatic
    fun getValFromFile(key: String): String =
        FileUtil.readPrivateFileAsString("file_config_build_${key}").also {
            WwLog.logInfo("BuildConfigCache", "getValFromFile", it)
        } ?: ""

    fun getVal(key: String, devault: () -> String): String {
        val t = FileUtil.readPrivateFileAsString("file_config_build_${key}")
        WwLog.logInfo("BuildConfigCache", "getVal", t)
        // Null and blank file text both fall through to the supplier. The supplier's value is
        // returned but not written back, so it is computed again on each getVal call.
        if (t.isNullOrBlank()) {
            devault().also {
                AppLogger.logDebug("BuildConfigCache", "getVal $key from default fun $it")
                return it
            }
        } else {
            return t
        }
    }

    fun putVal(key: String, value: String) {
        FileUtil.writeStringToPhoneFile("file_config_build_${key}", value)
    }

    /** The device model, as the build model of the app. */
    fun getBuildModel(): String = model
}
