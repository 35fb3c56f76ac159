package com.tencent.wework.office.flutter.jsapi

import com.google.protobuf.nano.MessageNano
import com.tencent.wework.common.utils.resumeSafely
import com.tencent.wework.foundation.model.pb.LinkMessageProto
import com.tencent.wework.qydisk.proto.QyDiskProto
import com.tencent.weworklocal.foundation.callback.ICommonLinkMessageCallback
import kotlin.coroutines.Continuation
import unnamed.ApiResult2

/**
 * Hands a built link message on to a suspended caller as the disk file it carries: the file comes
 * from the message's disk-file part; a message without one resumes with the code and no file.
 */
class LinkMessageCallback(
    private val continuation: Continuation<ApiResult2<QyDiskProto.FileItem>>
) : ICommonLinkMessageCallback {
    override fun onResult(result: Int, message: LinkMessageProto.LinkMessage?) {
        if (result != 0 || message == null) {
            continuation.resumeSafely(ApiResult2(if (result != 0) result else -1, "build link message failed"))
            return
        }
        val diskMessage = if (message.hasExtension(LinkMessageProto.qYDISKFILEMESSAGE))
            message.getExtension(LinkMessageProto.qYDISKFILEMESSAGE) else null
        val fileBytes = diskMessage?.fileItem
        if (fileBytes == null || fileBytes.isEmpty()) {
            continuation.resumeSafely(ApiResult2(0, "no file in link message"))
            return
        }
        val fileItem = MessageNano.mergeFrom(QyDiskProto.FileItem(), fileBytes)
        continuation.resumeSafely(ApiResult2(0, "", fileItem))
    }
}
