package unnamed

import com.google.protobuf.nano.MessageNano
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.qydisk.proto.QyDiskProto
import com.tencent.weworklocal.foundation.logic.QyDiskService
import io.grpc.Status
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** The disk service's calls in suspending form, over its channel. */
object DiskRpcStubProvider {
    private val stub = DiskRpcStub(GrpcChannel())

    fun stub(): DiskRpcStub = stub

    /** The answer of a call: the service's code, its message, the answer's data and the channel's status. */
    class RpcResult(private val code: Int, private val data: MessageNano?, private val message: String, private val status: Status) {
        fun code(): Int = code

        fun data(): MessageNano? = data

        fun message(): String = message

        fun status(): Status = status
    }

    class DiskRpcStub(val channel: GrpcChannel) {
        /** Makes an online document of the kind (doctype) from a template, titled, in the space and folder asked (the space's root when none). */
        suspend fun createTencentOfficeDocWithTemplateIdAndTitleRpc(req: QyDiskProto.CreateDocReq): RpcResult = suspendCoroutine { c ->
            val spaceId = req.spaceId.toUtf8String()
            val fatherId = req.fatherId.toUtf8String().ifEmpty { spaceId }
            QyDiskService.getService().CreateTencentOffice("", req.doctype, fatherId, req.title.toUtf8String()) { code, message, data ->
                val rsp = if (code == 0 && data != null) QyDiskProto.CreateDocRsp.parseFrom(data) else null
                c.resume(RpcResult(code, rsp, message.orEmpty(), Status.OK))
            }
        }
    }
}
