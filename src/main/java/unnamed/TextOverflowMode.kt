package unnamed

import androidx.compose.ui.text.style.TextOverflow

/** How a text that does not fit ends. */
object TextOverflowMode {
    val ellipsis = TextOverflow.Ellipsis
}
