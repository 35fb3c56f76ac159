package com.tencent.wework.office.editor

import android.content.Context
import android.content.Intent
import com.tencent.wework.foundation.model.pb.FlutterEnterpriseDisk
import com.tencent.wework.office.api.OpenTencentOfficeParam
import com.tencent.wework.office.common.OfficeCommonActivity
import unnamed.OfficeIntentCallback

/** Opens online documents in the document screen, signed in for the documents' domain. */
object OfficeEditorLauncher {
    /** The screen's intent for a disk document (its address and file id); a document with no address fails. */
    fun getOfficeEditorIntent(context: Context, param: FlutterEnterpriseDisk.TencentOfficeWebViewParam, callback: OfficeIntentCallback) {
        val url = param.url.orEmpty()
        if (url.isEmpty()) {
            callback.onResult(false, "no url", Intent())
            return
        }
        OfficeCommonActivity.getOfficeCommonActivityIntentWithCookie(context, url) { intent ->
            callback.onResult(true, "", intent.putExtra("key_file_id", param.fileId).putExtra("key_scene_type", param.sceneType))
        }
    }

    /** Starts the document screen over the address, once it is signed. */
    fun openTencentOffice(context: Context, url: String, param: OpenTencentOfficeParam) {
        OfficeCommonActivity.getOfficeCommonActivityIntentWithCookie(context, url) { intent ->
            intent.putExtra("key_conversation_id", param.conversationId)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /** Starts the document screen over the address, from no conversation. */
    fun openUrl(context: Context, url: String) = openTencentOffice(context, url, OpenTencentOfficeParam())

    /** Starts the document screen over a document's address. */
    fun openDocument(context: Context, url: String) = openUrl(context, url)
}
