/*
 * Creates a document from a chosen smart-sheet template through a disk RPC and opens it in the
 * office editor. It needs a non-null template and a SmartSheetTemplateActivity context. It builds
 * a CreateDocReq from the template and the activity's parameters, sends it, and opens the returned
 * URL. Failures are only logged.
 */
package com.tencent.wework.office.smartsheet

import android.content.Context

import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.office.editor.OfficeEditorLauncher
import com.tencent.wework.qydisk.proto.QyDiskProto
import com.tencent.wework.tcntdoc2.proto.WeDocProto

import io.grpc.Status

import unnamed.ByteStringUtil
import unnamed.DiskRpcStubProvider
import unnamed.WwLog

internal suspend fun createDocFromTemplate(
    smartSheetTemplate: WeDocProto.LocalSmartSheetTemplate?,
    context: Context
) {
    if (smartSheetTemplate === null) {
        return
    }
    if (context !is SmartSheetTemplateActivity) {
        return
    }
    context.getTemplateParam()?.sourceInfo()
    // The result of this comparison is not used.
    smartSheetTemplate.templateId.toUtf8String() == "fc4wboepqbr6bnstyhazhmpfrh"
    // The finish flag is read before the suspending RPC call.
    val isShowCustomTemplate = context.getTemplateParam()?.shouldFinishActivity() == true


    val createDocRequestParam = QyDiskProto.CreateDocReq().apply {
        title = smartSheetTemplate.name
        // A missing parameter object or space id is sent as an empty byte array rather than null.
        spaceId = context.getTemplateParam()?.spaceId().orEmpty().toByteArray(Charsets.UTF_8)
        fatherId = context.getTemplateParam()?.fatherId().orEmpty().toByteArray(Charsets.UTF_8)
        templateId = smartSheetTemplate.templateId
        doctype = 9
    }
    val resp = DiskRpcStubProvider.stub()
        .createTencentOfficeDocWithTemplateIdAndTitleRpc(createDocRequestParam)
    // Both the result code and the gRPC status must indicate success.
    if (resp.code() == 0 && resp.status() == Status.OK) {
        // The cast assumes a successful response carries a CreateDocRsp.
        val docUrl = ByteStringUtil.toUtf8((resp.data() as QyDiskProto.CreateDocRsp).url)
        if (docUrl.isNotEmpty()) {
            OfficeEditorLauncher.openDocument(context, docUrl)
            if (isShowCustomTemplate) {
                context.finish()
            }
        } else {
            WwLog.logInfo(
                "SmartSheetTemplateViewModel",
                "createTencentOfficeDocWithTemplateIdAndTitleRpc url is null"
            )
        }
    } else {
        WwLog.logInfo(
            "SmartSheetTemplateViewModel",
            "createTencentOfficeDocWithTemplateIdAndTitleRpc error code : " + resp.code() + " msg: " + resp.message()
        )
    }

    // Runs after both the success and failure branches.
    val msg =
        "${context.getTemplateParam()?.fatherId()}  ${context.getTemplateParam()?.spaceId()}  ${context.getTemplateParam()?.sourceInfo()}"
    WwLog.logDebug(
        "SmartSheetTemplateViewModel",
        msg
    )

}
