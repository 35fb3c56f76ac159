package unnamed

import com.tencent.wework.qydisk.feature.homepage.MenuItem

/** What the documents home page's tabs ask of the page: open a file, its menu, an entry of the menu page, the global menu. */
sealed class ITencentDocEvent {
    class OpenFile(val file: QyDiskFile) : ITencentDocEvent()

    class ShowFileMenu(val file: QyDiskFile) : ITencentDocEvent()

    class LongClick(val file: QyDiskFile) : ITencentDocEvent()

    class FileAction(val action: MenuItem) : ITencentDocEvent()

    object GlobalMenuAction : ITencentDocEvent()
}
