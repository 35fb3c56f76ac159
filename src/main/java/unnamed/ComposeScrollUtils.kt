/*
 * Exposes the system scroll friction and a composable that remembers a density-derived state
 * across recompositions.
 */
package unnamed

import android.view.ViewConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity

/** 滚动的惯性系数 */
val scrollFriction = ViewConfiguration.getScrollFriction()

/**
 * 获得依赖[LocalDensity.current]计算的State, 当density变化时, 会自动更新
 */
@Composable
fun <T : Any> rememberDensityState(): ComposeState<T> {
    val density = LocalDensity.current
    // Keyed on the scale factor alone, so a font-scale change keeps the cached state.
    return remember(density.density) {
        createState(DensityStateCalculator(density))
    }
}
