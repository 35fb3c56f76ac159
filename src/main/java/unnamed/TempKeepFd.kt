/*
 * Holds ten input streams open on a small temp file in the current profile's directory, keeping
 * their file descriptors allocated until release2 closes them. It acts only when a config switch
 * is on or the account's corp id equals one fixed value. keepFileDescriptors writes the file if it
 * is missing, then fills the shared openStreams set, and release2 closes and clears that set; a
 * second keep call before release2 opens nothing.
 */
package unnamed

import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.weworklocal.foundation.logic.Application

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.HashSet

object TempKeepFd {
    private val openStreams = HashSet<FileInputStream>()

    fun isEnabled(): Boolean {
        // 开关已打开，或者是指定企业时生效
        return ConfigSwitches.isVoipFixIgnoreCorpId.isOn() ||
                AccountManager2.getCorpId() == 1970326443991744L
    }

    fun keepFileDescriptors() {
        val TAG = "TempKeepFDUtils"
        // This message is logged before the enabled check, so it appears even when nothing is
        // kept.
        AppLogger.logWarn(TAG, "TempKeepFDUtils start key")

        if (!isEnabled()) {
            return
        }

        // 首先执行文件创建
        if (!FileUtil.fileExists(getTempFilePath())) {
            // A write failure is only logged; the stream opening below still tries the same path,
            // and each failed open is logged too.
            try {
                val file = File(getTempFilePath())
                file.outputStream().use { outputStream ->
                    outputStream.write(BytesUtil.toBytes("voip keep fd"))
                    AppLogger.logWarn(TAG, "文件创建成功: ${file.absolutePath}")
                }
            } catch (e: IOException) {
                AppLogger.logInfo(TAG, "keep exception. ", e)
            }
        }

        // A non-empty set means streams from an earlier call are still open; returning here
        // prevents stacking another ten.
        if (openStreams.isNotEmpty()) {
            AppLogger.logInfo(TAG, "fileSet size error")
            return
        }
        // 创建十个文件流并保持打开
        repeat(10) {
            try {
                val file = File(getTempFilePath())
                val inputStream = file.inputStream()
                openStreams.add(inputStream)
                AppLogger.logWarn(TAG, "fis Created. ", inputStream.fd)
            } catch (e: IOException) {
                AppLogger.logInfo("keep repeat exception. ", e)
            }
        }
    }

    /**
     * 关闭保持的文件流
     */
    fun release2() {
        // Returns only when disabled and nothing is held, so streams opened while enabled are
        // still closed after the switch turns off.
        if (!isEnabled() && openStreams.isEmpty()) {
            return
        }

        AppLogger.logInfo("release() === begin. ", WwUtil.sizeOf(openStreams))
        for (fis in openStreams) {
            try {
                fis.close()
            } catch (e: IOException) {
                AppLogger.logInfo("release()", e)
            }
        }
        // Clearing after closing lets the next keepFileDescriptors call open a fresh set.
        openStreams.clear()
    }

    fun getTempFilePath(): String {
        // The path is resolved from the current profile on every call.
        val profile = Application.getInstance().GetProfileManager().GetCurrentProfile();
        return profile.path() + File.separator + "voipTemp.txt"
    }
}
