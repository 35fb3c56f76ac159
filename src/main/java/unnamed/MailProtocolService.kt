package unnamed

import com.tencent.qqmail.xmail.datasource.model.VidAccount
import com.tencent.qqmail.xmail.datasource.net.model.appinfo.PhotoSyncContentRsp

/** The xmail server's mail-protocol calls that are not tied to one mailbox: an address's photo. */
class MailProtocolService private constructor() {

    interface AvatarUrlCallback {
        fun onSuccess(rsp: PhotoSyncContentRsp)
        fun onError(e: Throwable)
    }

    /** Asks where the photo of [email] in the size [type] is. */
    fun getAvatarUrl(email: String, type: Int, callback: AvatarUrlCallback) {
        VidAccount.call("photo_sync", mapOf("email" to email, "type" to type), PhotoSyncContentRsp::class.java)
            .subscribe({ callback.onSuccess(it) }, { callback.onError(it) })
    }

    companion object {
        private val instance = MailProtocolService()

        @JvmStatic
        fun getInstance(): MailProtocolService = instance
    }
}
