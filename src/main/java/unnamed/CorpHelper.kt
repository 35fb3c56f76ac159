package unnamed

import com.tencent.weworklocal.foundation.model.User

/** Names of a disk file's creator and of a corp, from the stored users and corps. */
object CorpHelper {
    /** The creator's user is stored. */
    @JvmStatic
    fun hasVidInfo(vid: Long): Boolean = vid > 0 && User.find(vid) != null

    /** The creator's name and its corp's name. */
    @JvmStatic
    fun fetchVidInfo(vid: Long, callback: (String, String) -> Unit) {
        val user = User.find(vid) ?: return
        callback(user.displayName ?: "", CorpManager.getInstance().getCorpName(user.corpId) ?: "")
    }

    @JvmStatic
    fun fetchCorpName(corpId: Long, callback: (String) -> Unit) {
        callback(CorpManager.getInstance().getCorpName(corpId) ?: "")
    }
}
