/*
 * Exposes the composition's system bars insets as a composable WindowInsetsType property, and
 * wraps an InsetsCompat as named insets by copying its four edges into a snapshot.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.runtime.Composable

public val WindowInsetsType.Companion.systemBars: WindowInsetsType
    @Composable
    public get() = WindowInsetsHolder.current().systemBars

/**
 * Creates a [NamedInsets] from [InsetsCompat], copying its inset values.
 */
public fun createWindowInsets(insets: InsetsCompat, name: String): NamedInsets {
    return NamedInsets(insets.toInsetsSnapshot(), name)
}

public fun InsetsCompat.toInsetsSnapshot(): InsetsSnapshot {
    return InsetsSnapshot(
        left,
        top,
        right,
        bottom,
    )
}
