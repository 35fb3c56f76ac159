package unnamed

import com.tencent.wework.tcntdoc2.proto.DocMemberProto
import com.tencent.weworklocal.foundation.logic.TcntDocService2
import stubs.engine.EngineStore

/** Who may set a document's permissions: its creator, or a member with the right to edit it. */
object DocPermissionHelper {
    /** Hears whether the member may set the permissions (as creator, or as an editing member), or why it could not be told. */
    interface Callback {
        fun onPlainPermission(bool: Boolean?)

        fun onPlainOperationPermission(bool: Boolean?)

        fun onFail(i: Int, str: String?)
    }

    /** The corp sets the rights of a sheet's parts (setting "tcntdoc.sheetAuthEnabled"). */
    fun isDocSheetAuthEnabled(): Boolean = EngineStore.get().getBool("tcntdoc.sheetAuthEnabled", false)

    fun checkPermission(isCreator: Boolean, docId: String, shareCode: String, callback: Callback) {
        if (isCreator) {
            callback.onPlainPermission(true)
            return
        }
        val req = DocMemberProto.DocMemberMgrReq()
        req.vid = AccountContext.current().vid
        req.docid = docId
        req.scode = shareCode.toByteArray()
        req.func = 1
        TcntDocService2.getService().docMemberMgr(req) { errorCode, errMsg, rsp ->
            if (errorCode != 0) {
                callback.onFail(errorCode, errMsg)
                return@docMemberMgr
            }
            val me = rsp.member?.member?.firstOrNull { it.vid == req.vid }
            callback.onPlainOperationPermission(me != null && me.auth == 2)
        }
    }
}
