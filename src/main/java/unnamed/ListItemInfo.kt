package unnamed

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

/**
 * Where one laid-out list item sits: its index and key in the list, its offset from the list's
 * start and its measured size (PositionedListItem fills these in).
 */
interface ListItemInfo {
    val offset: IntOffset
    val index: Int
    val key: Any
    val size: IntSize
}
