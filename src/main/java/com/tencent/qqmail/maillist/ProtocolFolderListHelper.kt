package com.tencent.qqmail.maillist

import com.tencent.qqmail.folderlist.QMFolderManager

/** The folder lists of the plug-in's protocol accounts. */
object ProtocolFolderListHelper {
    /** Forgets the folders listed so far (after a corp switch); they are listed again when next asked for. */
    @JvmStatic
    fun reset() = QMFolderManager.sharedInstance().clear()
}
