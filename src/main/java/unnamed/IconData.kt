/*
 * Keeps an icon's drawable id and optional tint as Compose state, so calling setIcon or setTint
 * makes render draw again with the new values.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource

/** An icon of a list row: a drawable, tinted when a tint is set. */
class IconData(iconResId: Int, modifier: UiModifier = UiModifier) : LayoutModifierBase<IconData>(modifier) {

    /**
     * Reading these state values inside render subscribes the composition to them, so any write
     * causes a recomposition.
     */
    private var shownIcon by mutableStateOf(iconResId)

    private var shownTint by mutableStateOf<Color?>(null)

    fun setIcon(iconResId: Int) {
        shownIcon = iconResId
    }

    fun setTint(color: Color) {
        shownTint = color
    }

    @Composable
    fun render() {
        // With no tint set, colorFilter is null and the drawable keeps its own colours.
        Image(painterResource(shownIcon), contentDescription = null, modifier = modifier,
            colorFilter = shownTint?.let { ColorFilter.tint(it) })
    }
}
