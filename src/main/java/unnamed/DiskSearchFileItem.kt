package unnamed

import com.tencent.wework.qydisk.proto.QyDiskProto
import com.tencent.weworklocal.foundation.model.User

/** One disk file found by a search, whether its row carries the files' header, and its last updater once looked up. */
class DiskSearchFileItem(val fileItem: QyDiskProto.FileItem, val isShowHeader: Boolean) : ChatItemData() {
    var user: User? = null
}
