/*
 * Wraps a size, alignment lines and a placement block into a measure result whose placeChildren
 * runs the block inside temporarily adjusted placement-scope state.
 */
package unnamed

import androidx.compose.ui.node.LayoutNodeLayoutDelegate

/**
 * Builds a measure result of the given size. Placing it runs [placementBlock] with the placement
 * scope's parent width and layout direction set to this layout's, then restores the previous values.
 */
fun MeasureScope.layout(
    width: Int,
    height: Int,
    alignmentLines: Map<AlignmentLine, Int> = emptyMap(),
    placementBlock: Placeable.PlacementScope.() -> Unit,
): MeasureResultHolder = object : MeasureResultHolder {
    override val width = width
    override val height = height
    override val alignmentLines = alignmentLines
    override fun placeChildren() {
        val scope = Placeable.PlacementScope.Companion
        val parentWidth = width
        val parentLayoutDirection = this@layout.layoutDirection
        // Null when this scope is not a LayoutCoordinatesBase; in that case the
        // alignment-placement flag is not written on it.
        val outerCoordinator = this@layout as? LayoutCoordinatesBase
        // The coordinates and the layout delegate are saved along with the width and direction;
        // all four saved values are written back after the block runs.
        val previousCoordinates = scope.coordinates
        val parentWidthStart = scope.parentWidth
        val parentLayoutDirectionStart = scope.parentLayoutDirection
        val previousLayoutDelegate: LayoutNodeLayoutDelegate? = scope.layoutDelegate
        scope.parentWidth = parentWidth
        scope.parentLayoutDirection = parentLayoutDirection
        // Its return value is written to the outer coordinator's isPlacingForAlignment once the
        // block has run.
        val coordinatesAccessedFlag = scope.configureForPlacingForAlignment(outerCoordinator)
        scope.placementBlock()
        if (outerCoordinator != null) {
            outerCoordinator.isPlacingForAlignment = coordinatesAccessedFlag
        }
        scope.parentWidth = parentWidthStart
        scope.parentLayoutDirection = parentLayoutDirectionStart
        scope.coordinates = previousCoordinates
        scope.layoutDelegate = previousLayoutDelegate
    }
}
