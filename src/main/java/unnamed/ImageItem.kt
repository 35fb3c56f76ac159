package unnamed

import android.graphics.Bitmap
import com.tencent.qqmail.attachment.model.Attach
import com.tencent.wework.enterprise.notification.common.cells.AttachInfo
import com.tencent.wework.msg.api.IMsgItem

/**
 * A picture attachment. The mail's image pager pages through them too: a mail's image (attach) of an account and mail,
 * where it is fetched from (url) and kept (filePath), its name and size, how the pager loads it (type 1 a local file,
 * 2 a web image, 3 a link whose download address is asked for first, 4 a mail attachment), and whether it has run out
 * (expired) or is chosen (checked).
 */
open class ImageItem(file: IMsgItem?, url: String?, iconRes: Int) : AttachInfo(file, url, iconRes) {
    override fun isImage(): Boolean = true

    constructor(attach: Attach, accountId: Int, mailId: Long) : this(null, attach.preview.localPath, 0) {
        this.attach = attach
        this.url = attach.preview.localPath
        this.filePath = attach.preview.localPath
        this.name = attach.name
        this.type = 4
        this.accountId = accountId
        this.mailId = mailId
    }

    var attach: Attach? = null
    var url: String? = url
    var originUrl: String? = null
    var filePath: String? = null
    var name: String? = null
    var size: Long = 0
    var type: Int = 1
    var accountId: Int = 0
    var mailId: Long = 0
    var bitmap: Bitmap? = null
    var isExpired: Boolean = false
    var isChecked: Boolean = false

    fun hasBitmap(): Boolean = bitmap != null
}
