/*
 * Supplies the default Scaffold content insets, which are the system bars' WindowInsets read
 * during composition.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable

object ScaffoldDefaults {
    @get:Composable
    val contentWindowInsets: WindowInsets
        get() = WindowInsets.systemBars
}
