package unnamed

import com.tencent.wework.office.editor.topbar.TopBarButtonPosition
import com.tencent.wework.office.editor.topbar.TopBarButtonState

/** A button of the document screen's top bar: its id, title (or icon), side and whether it shows. */
class TopBarButtonConfig(
    val id: String,
    val title: String,
    val position: TopBarButtonPosition,
    val state: TopBarButtonState,
    val iconRes: Int,
)
