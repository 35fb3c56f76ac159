package unnamed

import androidx.recyclerview.widget.GridLayoutManager

/** A list config whose grid layout can be reached once it is attached. */
interface SpannableConfig {
    val gridLayoutManager: GridLayoutManager?
}

/** Runs [action] on the grid layout when there is one. */
fun SpannableConfig.doOnLayoutManager(action: (GridLayoutManager) -> Unit) {
    gridLayoutManager?.let(action)
}
