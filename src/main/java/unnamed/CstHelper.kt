package unnamed

import com.tencent.tdocsdk.utils.FileUtils

/**
 * The cross-site ticket of a document address: the address gets "cst=<ticket of the member's session and the
 * address' path>" (an address that has one keeps it). The callback gets (0, address).
 */
object CstHelper {
    fun processCst(url: String, vid: Long, callback: (code: Int, validUrl: String?) -> Unit) {
        if (android.net.Uri.parse(url).getQueryParameter("cst") != null) {
            callback(0, url)
            return
        }
        val sid = SessionManager.getCookies()["wedoc_sid"]
        if (sid == null) {
            callback(-1, url)
            return
        }
        val ticket = FileUtils.getHash("$vid:$sid:${android.net.Uri.parse(url).path}", "SHA-1").take(16)
        callback(0, UrlParamUtils.addParamToUrl(url, "cst=$ticket"))
    }
}
