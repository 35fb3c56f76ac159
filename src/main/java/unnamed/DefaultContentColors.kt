/*
 * Supplies ripple color and ripple alpha, both computed by RippleTheme defaults from the default
 * content color, with true passed.
 */
package unnamed

import androidx.compose.runtime.Composable

object DefaultContentColors : RippleTheme {

    @Composable
    override fun defaultColor(): Color2 = RippleTheme.defaultRippleColor(Color2.Companion.defaultContentColor(), true)


    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleTheme.defaultRippleAlpha(Color2.Companion.defaultContentColor(), true)
}
