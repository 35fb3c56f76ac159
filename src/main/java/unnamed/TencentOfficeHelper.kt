package unnamed

import com.tencent.weworklocal.foundation.callback.ICommonStringCallback
import com.tencent.weworklocal.foundation.logic.TcntDocService2
import stubs.engine.EngineStore

/** The online documents' switches, addresses and kinds of new document. */
object TencentOfficeHelper {
    /**
     * The kinds of new document made through the documents server: document (0), sheet (1), form (2), collect (7),
     * template (9), import (10), smart sheet (15).
     */
    private val OFFICE_CREATE_TYPES = setOf(0, 1, 2, 7, 9, 10, 15)

    fun isTencentOfficeEnabled(): Boolean = TcntDocService2.getService().IsTencentOfficeEnabled()

    fun isTencentOfficeCreateType(createType: Int): Boolean = createType in OFFICE_CREATE_TYPES

    fun isCreateTencentOffice(createType: Int): Boolean = isTencentOfficeEnabled() && isTencentOfficeCreateType(createType)

    /** An address on the documents' domain (setting "doc.office.domain"). */
    fun isTencentOfficeUrl(url: String): Boolean {
        val domain = AppContext.getTencentOfficeDomain()
        val uri = android.net.Uri.parse(url)
        return domain.isNotEmpty() && uri.encodedAuthority.equals(domain, ignoreCase = true)
    }

    /** The document's id in its address (null: none). */
    fun getDocIdByUrl(url: String): String? = OfficePreloadHelper.getDocIdFromUrl(url).ifEmpty { null }

    /** The template page for a kind of new document. */
    fun getTemplateUrlByCreateType(createType: Int): String =
        android.net.Uri.parse(AppContext.getTencentOfficeTemplateUrl()).buildUpon()
            .appendQueryParameter("createType", createType.toString()).build().toString()

    /** The import page's address (setting "tcntdoc.importUrl"); -1 when the corp has none. */
    fun getMiniProgramImportUrl(callback: ICommonStringCallback) {
        val url = EngineStore.get().getSetting("tcntdoc.importUrl", "")
        if (url.isEmpty()) callback.onResult(-1, "") else callback.onResult(0, url)
    }

    /** The members' vids by their open ids in the document ("tcntdoc.openid.<open id>"); open ids not known are left out. */
    fun changeOpenid2Vid(docId: String, openIdList: List<String>, callback: (Int, String, Map<String, Long>) -> Unit) {
        val vids = LinkedHashMap<String, Long>()
        for (openId in openIdList) {
            val vid = EngineStore.get().getLong("tcntdoc.openid.$openId", 0L)
            if (vid != 0L) vids[openId] = vid
        }
        callback(0, "", vids)
    }
}
