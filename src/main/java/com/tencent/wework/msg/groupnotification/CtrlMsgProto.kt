package com.tencent.wework.msg.groupnotification

/** What the transfer-station upload is given (localPath) and answers (file id, key, MD5). */
object CtrlMsgProto {
    class FileNativeUpInfo {
        @JvmField var localPath: String? = null
        @JvmField var strFileId: String? = null
        @JvmField var strAesKey: String? = null
        @JvmField var strMd5: String? = null
    }
}
