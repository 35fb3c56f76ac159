package unnamed

import androidx.compose.runtime.Composable

object ScaffoldDefaults {
    @get:Composable
    val contentWindowInsets: m6p
        get() = k6m.a(m6p)
}
