/*
 * Adds a beyond-bounds modifier local for a lazy list to a modifier chain, and provides a helper
 * that throws when the requested direction is not supported.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLayoutDirection

@Composable
fun Modifier.beyondBoundsModifier(
    state: LazyListState,
    beyondBoundsInfo: LazyListBeyondBoundsInfo,
    reverseLayout: Boolean,
    orientation: Orientation,
): Modifier {
    val layoutDirection = LocalLayoutDirection.current

    // Keyed on all five inputs, including the layout direction read from the composition, so the
    // local is rebuilt when any of them changes and is reused across recompositions otherwise.
    val beyondBoundsOwner = remember(state, beyondBoundsInfo, reverseLayout, layoutDirection, orientation) {
        LazyListBeyondBoundsModifierLocal(
            state,
            beyondBoundsInfo,
            reverseLayout,
            layoutDirection,
            orientation
        )
    }

    return this.then(beyondBoundsOwner)
}

/**
 * Returns Nothing, so a call can stand wherever a value of any type is expected.
 */
private fun unsupportedBeyondBounds(): Nothing {
    throw IllegalStateException(
        "Lazy list does not support beyond bounds layout for the specified direction"
    )
}
