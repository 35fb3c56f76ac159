/*
 * Holds the measured position, size, key and lane of one list item, and places all of its
 * placeables. Each placeable goes at offset plus contentOffset. Vertical lists use place, which
 * does not mirror. Horizontal lists use placeRelative, which mirrors x in right-to-left layouts.
 */
package unnamed

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

class PositionedListItem internal constructor(
    override val offset: IntOffset,
    override val index: Int,
    val lane: Int,
    override val key: Any,
    override val size: IntSize,
    private val placeables: List<Placeable>,
    private val contentOffset: IntOffset,
    private val isVertical: Boolean,
) : ListItemInfo {
    fun place0(scope: Placeable.PlacementScope) {
        with(scope) {
            for (i in placeables.indices) {
                // The same position is used for every placeable, so they are drawn stacked at one
                // point.
                val offset = offset + contentOffset
                val placeable = placeables[i]
                if (isVertical) {
                    placeable.place(offset)
                } else {
                    placeable.placeRelative(offset)
                }
            }
        }
    }
}
