package unnamed

/** The Compose modifier, as the layout settings name it. */
typealias UiModifier = androidx.compose.ui.Modifier

/** The Compose modifier, as the list data name it. */
typealias Modifier2 = androidx.compose.ui.Modifier

/** A Compose size in dp. */
typealias Dp = androidx.compose.ui.unit.Dp

/** The Compose alignment of this one, for the library's layouts. */
fun Alignment.Vertical.toCompose(): androidx.compose.ui.Alignment.Vertical {
    val self = this
    return object : androidx.compose.ui.Alignment.Vertical {
        override fun align(size: Int, space: Int): Int = self.align(size, space)
    }
}

/** The Compose alignment of this one, for the library's layouts. */
fun Alignment.Horizontal.toCompose(): androidx.compose.ui.Alignment.Horizontal {
    val self = this
    return object : androidx.compose.ui.Alignment.Horizontal {
        override fun align(size: Int, space: Int, layoutDirection: androidx.compose.ui.unit.LayoutDirection): Int =
            self.align(size, space, layoutDirection)
    }
}
