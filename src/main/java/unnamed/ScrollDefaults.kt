/*
 * Provides scroll defaults for Compose: a fling behaviour tied to the current density, the
 * platform overscroll effect, and the rule for whether scrolling runs reversed.
 */
package unnamed

import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.DefaultFlingBehavior
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.rememberOverscrollEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.LayoutDirection

internal object ScrollDefaults {
    @Composable
    fun getFlingBehavior(): FlingBehavior {
        val e = ComposeScrollUtils.rememberDensityState()
        // Keyed on the density state, so a new fling behaviour is built only when that state
        // changes.
        return remember(e) {
            DefaultFlingBehavior(e)
        }
    }

    @Composable
    fun getOverscrollEffect(): OverscrollEffect = rememberOverscrollEffect()

    /**
     * Normally the result is the negation of reverseScrolling. For right-to-left horizontal
     * scrolling it equals reverseScrolling, so RTL, horizontal, not reversed gives false.
     */
    fun isReversed(layoutDirection: LayoutDirection, orientation: Orientation, reverseScrolling: Boolean): Boolean {
        val z = !reverseScrolling
        return if (layoutDirection == LayoutDirection.Rtl && orientation != Orientation.Vertical) {
            !z
        } else {
            z
        }
    }
}
