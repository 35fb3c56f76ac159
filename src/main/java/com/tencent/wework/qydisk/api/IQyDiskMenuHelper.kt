package com.tencent.wework.qydisk.api

import android.app.Activity
import android.content.Intent
import com.tencent.wework.foundation.model.pb.FlutterEnterpriseDisk
import unnamed.QyDiskFile

/** A disk file's more menu (QyDiskMoreMenuHelper): the screen it shows over and the menu page's answer it acts on. */
interface IQyDiskMenuHelper {
    fun getActivity(): Activity

    fun handleMenuResult(resultCode: Int, data: Intent?, param: FlutterEnterpriseDisk.FileOrDocItemMenuInputParam)

    /** The screen behind the menu: the actions the menu leaves to it, and each action's result (its type, code, file). */
    interface MenuListener {
        fun onMenuAction(actionType: Int, file: QyDiskFile) = onFileMenuAction(actionType, file)

        fun notifyResult(actionType: Int, code: Int, msg: String?, file: IQyDiskFile?) {
            if (file != null) onMenuActionResult(actionType, code, msg ?: "", file, null)
        }

        /** A menu action's result (its type, code, message, file and answer) as the documents home page hears it. */
        fun onMenuActionResult(iOperateMsgId: Int, errcode: Int, errmsg: String, ddFile: IQyDiskFile, data: Intent?) {}

        /** An action the menu leaves to the screen, as the documents home page hears it. */
        fun onFileMenuAction(type: Int, ddFile: IQyDiskFile) {}
    }
}
