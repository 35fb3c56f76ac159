/*
 * Supplies navigation rail defaults: a composable container color taken from the rail tokens, and
 * window insets limited to vertical and start-side system bars.
 */
package unnamed

import androidx.compose.material3.toColor
import androidx.compose.runtime.Composable

/**
 * Default values for the navigation rail.
 */
object NavigationRailDefaults {

    @get:Composable
    @get:JvmName("getContainerColor")
    val ContainerColor
        get() = RailTokens.containerColor.toColor()

    @get:Composable
    val windowInsets
        get() = InsetsSpec.visualSystemBars.only(
            InsetSides.Vertical + InsetSides.Start
        )
}
