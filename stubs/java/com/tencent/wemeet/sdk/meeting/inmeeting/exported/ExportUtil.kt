// Stand-in for the meeting SDK's export helper: hands a file to other apps with ACTION_VIEW.
package com.tencent.wemeet.sdk.meeting.inmeeting.exported

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import java.io.File

object ExportUtil {
    /** false when the file is missing or no app takes it. */
    @JvmStatic
    fun openFileByOtherApps(activity: Activity, path: String): Boolean {
        val file = File(path)
        if (!file.exists()) return false
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "*/*")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return try {
            activity.startActivity(Intent.createChooser(intent, file.name))
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
