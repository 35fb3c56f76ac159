package com.tencent.qqmail.utilities

import com.tencent.wework.common.utils.WwUtil
import java.io.File

/** Where the mail module keeps its files on this device. Paths end with a separator. */
class QQMailPathManager private constructor() {

    /** Downloaded attachments and files a mail being written takes along. */
    fun downDir(): String = WwUtil.appContext.filesDir.absolutePath + File.separator + "mail" +
        File.separator + "download" + File.separator

    companion object {
        private val instance = QQMailPathManager()

        @JvmStatic
        fun sharedInstance(): QQMailPathManager = instance
    }
}
