package unnamed

import com.tencent.weworklocal.foundation.logic.TcntDocService2

/** What a document address is. */
object DocUrlUtil {
    /** The kind of online document the address opens (TcntDocService2.GetTencentOfficeTypeByUrl; 0 none). */
    fun getDocType(url: String): Int = TcntDocService2.getService().GetTencentOfficeTypeByUrl(url)
}
