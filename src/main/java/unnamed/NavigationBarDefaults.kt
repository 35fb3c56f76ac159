/*
 * Groups navigation-bar defaults; the two composable getters compute window insets and container
 * colour anew on every read.
 */
package unnamed

import androidx.compose.material3.i
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object NavigationBarDefaults {
    val b: Float = xef.h()

    @get:Composable
    val windowInsets: m6p
        get() = q6p.d(k6m.a(m6p.a), r6p.q(
            r6p.a.g(), r6p.a.e()))

    @get:Composable
    val containerColor: Color
        get() = i(xef.g())
}
