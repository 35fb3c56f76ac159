/*
 * Declares four integer measurements computed from the screen density, with the two offsets also
 * taking the layout direction.
 */
package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

interface SpacingProvider {

	fun spacingWidth(density: Density): Int

	fun spacingHeight(density: Density): Int

	fun horizontalOffset(density: Density, layoutDirection: LayoutDirection): Int

	fun verticalOffset(density: Density, layoutDirection: LayoutDirection): Int

	companion object
}
