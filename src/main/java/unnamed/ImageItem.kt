package unnamed

import com.tencent.wework.enterprise.notification.common.cells.AttachInfo
import com.tencent.wework.msg.api.IMsgItem

/** A picture attachment. */
open class ImageItem(file: IMsgItem, url: String?, iconRes: Int) : AttachInfo(file, url, iconRes) {
    override fun isImage(): Boolean = true
}
