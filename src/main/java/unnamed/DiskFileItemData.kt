package unnamed

import com.tencent.wework.qydisk.proto.QyDiskProto

/** One disk file found by a search, and whether its row carries the results' header (the first row). */
class DiskFileItemData(val fileItem: QyDiskProto.FileItem?, private val showHeader: Boolean) : ChatItemData() {
    fun needShowHeader(): Boolean = showHeader
}
