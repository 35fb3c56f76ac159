package unnamed

/**
 * The unnamed Compose files' name for Compose's Color: they hand it to Compose's own animation and
 * ripple calls (animateValueAsState, RippleTheme.defaultRippleColor), which take that class.
 */
typealias Color2 = androidx.compose.ui.graphics.Color
