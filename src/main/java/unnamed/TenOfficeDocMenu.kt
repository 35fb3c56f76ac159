/*
 * Turns callback-based document and disk services into suspend functions. Each function builds a
 * request from the item's docid or share code and the current account, calls the service, and
 * resumes the coroutine from the callback through safeResume. Every member operation uses the same
 * docMemberMgr call, and each caller sets its own func value. Failures come back as false, an
 * empty list, or an error code inside ServiceResult rather than as exceptions.
 */
package unnamed

import com.google.common.primitives.Ints
import com.tencent.wework.common.utils.safeResume
import com.tencent.wework.foundation.model.pb.Tcntdoc
import com.tencent.wework.office.menu.AddDocMemberAuth
import com.tencent.wework.qydisk.proto.QyDiskProto
import com.tencent.wework.tcntdoc2.proto.DocMemberProto
import com.tencent.weworklocal.foundation.callback.ICommonResultDataISBsCallback
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback
import com.tencent.weworklocal.foundation.logic.QyDiskService
import com.tencent.weworklocal.foundation.logic.TcntDocService2

import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.plus

/**
 * Coroutines launched here run on the main dispatcher, and a failing child does not cancel its
 * siblings. The name only labels them for debugging.
 */
public val menuScope: CoroutineScope = MainScope().plus(CoroutineName("TenOfficeMenuService"))

public suspend fun addDocMember(docItem: Tcntdoc.QQDocItem, addVids: LongArray, addDocMemberAuth: AddDocMemberAuth): ServiceResult<Boolean> {
   return suspendCoroutine { continuation ->
      val req = DocMemberProto.DocMemberMgrReq()
      req.vid = AccountContext.current().vid
      req.docid = docItem.docid
      req.scode = docItem.docShareCode
      req.func = 3
      // PreviewOnly maps to 1 and Edit maps to 2; any other value leaves auth unset in the
      // request.
      when (addDocMemberAuth) {
         AddDocMemberAuth.PreviewOnly -> req.auth = 1
         AddDocMemberAuth.Edit -> req.auth = 2
         else -> {}
      }
      req.addVid = addVids
      TcntDocService2.getService().docMemberMgr(req, TcntDocService2.DocMemberMgrCallback { errorCode, errMsg, rsp ->
         Logger.info("TenOfficeMenuService", "addDocMember errorCode = $errorCode, errMsg = $errMsg, rsp = $rsp")
         // The data is true only when the error code is 0, so callers can test for success without
         // reading the code.
         continuation.safeResume(ServiceResult(errorCode, errMsg, errorCode == 0))
      })
   }
}

public suspend fun deleteDoc(docItem: Tcntdoc.QQDocItem): Boolean {
   return suspendCoroutine { continuation ->
      TcntDocService2.getService().DeleteOneTcntDoc(StringUtil.encode(docItem.docid), ICommonStringCallback { errorCode, _ ->
         Logger.log("TenOfficeMenuService", "deleteDoc errorCode: $errorCode")
         // Only the error code matters here; the callback's message is dropped and the result
         // collapses to true or false.
         if (errorCode == 0) {
            continuation.safeResume(true)
         } else {
            continuation.safeResume(false)
         }
      })
   }
}

public suspend fun getDocMemberMaxLimit(docItem: Tcntdoc.QQDocItem): ServiceResult<DocMemberLimit> {
   return suspendCoroutine { continuation ->
      val req = DocMemberProto.DocMemberMgrReq()
      req.vid = AccountContext.current().vid
      req.docid = docItem.docid
      req.scode = docItem.docShareCode
      req.func = 7
      TcntDocService2.getService().docMemberMgr(req, TcntDocService2.DocMemberMgrCallback { errorCode, errMsg, rsp ->
         Logger.info("TenOfficeMenuService", "getDocMemberMaxLimit errorCode = $errorCode, errMsg = $errMsg, rsp = $rsp")
         val limit = DocMemberLimit()
         val largeThreshold = rsp.largeThreshold
         // Each limit is copied only when positive, so zero or a negative value leaves the default
         // set by DocMemberLimit. toInt keeps the low 32 bits, so 3000000000 would become
         // -1294967296.
         if (largeThreshold > 0L) {
            limit.largeThreshold = largeThreshold.toInt()
         }
         val extMemberLimit = rsp.extMemberLimit
         if (extMemberLimit > 0L) {
            limit.extMemberLimit = extMemberLimit.toInt()
         }
         val extEditCollabLimit = rsp.extEditCollabLimit
         if (extEditCollabLimit > 0L) {
            limit.extEditCollabLimit = extEditCollabLimit.toInt()
         }
         Logger.info(
            "TenOfficeMenuService",
            "getDocMemberMaxLimit: largeThreshold = " + limit.largeThreshold + ",extMemberLimit = " + limit.extMemberLimit
               + ",extEditCollabLimit = " + limit.extEditCollabLimit
         )
         // The limits are returned alongside the error code without filtering, so callers must
         // check the code themselves.
         continuation.safeResume(ServiceResult(errorCode, errMsg, limit))
      })
   }
}

public suspend fun getDocMemberList(docItem: Tcntdoc.QQDocItem): List<DocMemberProto.DocMemberInfo> {
   return suspendCoroutine { continuation ->
      val req = DocMemberProto.DocMemberMgrReq()
      req.vid = AccountContext.current().vid
      req.docid = docItem.docid
      req.scode = docItem.docShareCode
      req.func = 1
      TcntDocService2.getService().docMemberMgr(req, TcntDocService2.DocMemberMgrCallback { errorCode, errMsg, rsp ->
         Logger.info("TenOfficeMenuService", "getDocMemberList errorCode = $errorCode, errMsg = $errMsg, rsp = $rsp")
         // A failed call and a document with no members both produce a new empty list, so callers
         // cannot tell the two apart. toList copies the members array.
         if (errorCode == 0) {
            val members = rsp.member?.member
            if (members != null && members.isNotEmpty()) {
               continuation.safeResume(members.toList())
            } else {
               continuation.safeResume(ArrayList<DocMemberProto.DocMemberInfo>())
            }
         } else {
            continuation.safeResume(ArrayList<DocMemberProto.DocMemberInfo>())
         }
      })
   }
}

public suspend fun getShareAuthAllowOperations(docItem: Tcntdoc.QQDocItem): ServiceResult<List<Int>> {
   return suspendCoroutine { continuation ->
      val req = QyDiskProto.ShareAuthMgrReq()
      req.type = 7
      req.corpId = AccountContext.current().corpId
      req.vid = AccountContext.current().vid
      req.docId = docItem.docid
      QyDiskService.getService().ShareAuthOp(req, ICommonResultDataISBsCallback { errorCode, errMsg, data ->
         Logger.logParts("TenOfficeMenuService", "getShareAuthAllowOperations error code ", errorCode, " msg ", errMsg)
         // The list starts empty, so a parse failure still resumes with an empty list plus the
         // service's own error code. Ints.asList wraps the parsed array as a fixed-size list view.
         var list: List<Int> = ArrayList<Int>()
         try {
            val rsp = QyDiskProto.ShareAuthMgrRsp.parseFrom(data)
            list = Ints.asList(*rsp.allowOperations)
         } catch (e: Exception) {
            Logger.errorParts("TenOfficeMenuService", "getShareAuthAllowOperations exception : ", e.toString())
         }
         Logger.info("TenOfficeMenuService", "getShareAuthAllowOperations: " + list.joinToString(","))
         continuation.safeResume(ServiceResult(errorCode, errMsg, list))
      })
   }
}

public suspend fun quitDocMember(docItem: Tcntdoc.QQDocItem): Boolean {
   return suspendCoroutine { continuation ->
      val req = DocMemberProto.DocMemberMgrReq()
      req.vid = AccountContext.current().vid
      req.docid = docItem.docid
      req.scode = docItem.docShareCode
      req.func = 4
      TcntDocService2.getService().docMemberMgr(req, TcntDocService2.DocMemberMgrCallback { errorCode, errMsg, rsp ->
         Logger.info("TenOfficeMenuService", "quitDocMember errorCode = $errorCode, errMsg = $errMsg, rsp = $rsp")
         // Like deleteDoc, only error code 0 counts as success; the message and response are only
         // logged.
         if (errorCode == 0) {
            continuation.safeResume(true)
         } else {
            continuation.safeResume(false)
         }
      })
   }
}
