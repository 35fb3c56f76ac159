/*
 * Remembers one default bring-into-view parent per current Android View, and converts pqj to
 * android.graphics.Rect by truncating four values with toInt.
 */
package unnamed

import android.graphics.Rect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

@Composable
internal fun rememberDefaultBringIntoViewParent(): eh1 {
    val view = LocalView.current
    return remember(view) { tp(view) }
}

private fun pqj.toAndroidRect() = Rect(
    j().toInt(),
    m().toInt(),
    k().toInt(),
    e().toInt()
)
