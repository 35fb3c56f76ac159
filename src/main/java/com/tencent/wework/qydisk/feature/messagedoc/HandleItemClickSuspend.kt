/*
 * Opens the document attached to a conversation item. It builds a web-view parameter from the
 * item's doc info and hands it to DocOpenRouter while a delayed loading dialog is shown. On result
 * code 0 it launches the returned intent and clears the conversation's @ mark.
 */
package com.tencent.wework.qydisk.feature.messagedoc

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.foundation.model.pb.FlutterEnterpriseDisk
import com.tencent.wework.qydisk.proto.QyDiskProto
import unnamed.ConversationItem
import unnamed.DebugLogger
import unnamed.DelayedLoadingDialog
import unnamed.DocOpenRouter
import unnamed.MessageManager

suspend fun MessageDocViewModel.handleItemClickSuspend(convItem: ConversationItem, activity: SuperActivity) {
    DebugLogger.debug("wDebug")
    // Items without doc info are ignored before any dialog is created, so nothing needs
    // dismissing.
    if (convItem.getDocInfo() == null)
        return
    prepareItemOpen(convItem)
    val loadingDialog = DelayedLoadingDialog(activity, 600, 4 * 1000.toLong()).apply { show() }

    val param = FlutterEnterpriseDisk.TencentOfficeWebViewParam()
    param.sceneType = if (convItem.getUnreadCount() > 0) 4 else 2
    param.url = convItem.getDocInfo()?.docUrl?.let { String(it, Charsets.UTF_8) }
    try {
        // The nano doc info is serialized and re-parsed as GyDocInfo; if that fails the field
        // stays unset and opening goes on with the URL alone.
        param.rawDocInfoForCooperationItem =
            QyDiskProto.GyDocInfo.parseFrom(MessageNano.toByteArray(convItem.getDocInfo()))
    } catch (e: Exception) {
    }

    val openResult = DocOpenRouter.open(activity, param)

    loadingDialog.dismiss()

    when (openResult.resultCode) {
        0 -> {
            // clear the @ mark of the conversation shortly after the document is opened
            Handler(Looper.getMainLooper()).postDelayed({
                MessageManager.getInstance()
                    .clearAtMessage(convItem.getId())
            }, 500)

            DocOpenRouter.openIntent(
                activity, openResult.intent as Intent
            )
        }
        else -> {

        }
    }
}
