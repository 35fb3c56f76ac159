package com.tencent.wework.msg.groupnotification

import com.tencent.wework.common.utils.FileUtil
import stubs.engine.EngineStore
import java.io.File
import java.util.UUID

/**
 * Uploads a local file under a handle of MsgForwardUtil.uploadFileBegin: the transfer station keeps it (table
 * "ftn.file": file id -> path, key, MD5) and answers its file id, key and MD5 in outParam.
 */
object UploadUtil {
    const val ERROR_FILE_NOT_FOUND = 1
    const val ERROR_NO_UPLOAD = 2

    @JvmStatic
    fun uploadImageAlt(handle: Long, inParam: CtrlMsgProto.FileNativeUpInfo, outParam: CtrlMsgProto.FileNativeUpInfo): Int {
        val store = EngineStore.get()
        if (store.find<Any>("ftn.upload", handle) == null) {
            return ERROR_NO_UPLOAD
        }
        val path = inParam.localPath ?: return ERROR_FILE_NOT_FOUND
        val file = File(path)
        if (!file.isFile) {
            return ERROR_FILE_NOT_FOUND
        }
        val bytes = FileUtil.readFileBytes(file) ?: return ERROR_FILE_NOT_FOUND
        outParam.localPath = path
        outParam.strMd5 = FileUtil.md5(bytes)
        outParam.strFileId = "ftn_" + store.nextId()
        outParam.strAesKey = UUID.randomUUID().toString().replace("-", "")
        store.put("ftn.file", store.nextId(), arrayOf<Any?>(outParam.strFileId, path, outParam.strAesKey, outParam.strMd5))
        store.remove("ftn.upload", handle)
        return 0
    }
}
