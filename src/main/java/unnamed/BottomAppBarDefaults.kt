/*
 * Provides default values for a bottom app bar: a height value, a padding spec, a container color
 * and window insets. The two getters that take a composer wrap their work in a start/end group
 * pair keyed by a fixed integer, and each group must be ended before returning. The
 * `ComposerKt.Z`/`ComposerKt.Y` calls run as a matched pair under the same `ComposerKt.O()` check.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.material3.AppBarKt
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.runtime.ComposerKt

/**
 * Contains default values used for the bottom app bar implementations.
 */
public object BottomAppBarDefaults {
    @JvmField
    public val b: Float = AppBarTokenValues.instance.height()

    @JvmField
    public val c: PaddingSpec =
        PaddingKt.e(
            AppBarKt.p(),
            AppBarKt.u(),
            AppBarKt.p(),
            0.0f,
            8,
            null,
        )

    public fun b(): Float = b

    public fun c(): PaddingSpec = c

    /** Default container color of a bottom app bar */
    public fun getContainerColor(composer: ComposerHandle, changed: Int): Long {
        // The group key is constant per getter, so it must stay unique and unchanged across calls
        // to keep composer groups matched.
        composer.startGroup(-368340078)
        if (ComposerKt.O()) {
            ComposerKt.Z(
                -368340078,
                changed,
                -1,
                "androidx.compose.material3.BottomAppBarDefaults.<get-containerColor> (AppBar.kt:932)",
            )
        }
        val containerColor = ColorSchemeKt.i(AppBarTokenValues.instance.containerColor(), composer, 6)
        if (ComposerKt.O()) {
            ComposerKt.Y()
        }
        composer.endGroup()
        return containerColor
    }

    /** Default insets of a bottom app bar */
    public fun getWindowInsets(composer: ComposerHandle, changed: Int): SpacingProvider {
        composer.startGroup(688896409)
        if (ComposerKt.O()) {
            ComposerKt.Z(
                688896409,
                changed,
                -1,
                "androidx.compose.material3.BottomAppBarDefaults.<get-windowInsets> (AppBar.kt:952)",
            )
        }
        // The resolved insets are passed to `InsetsOps.only` with the horizontal and bottom masks
        // combined, so the top side is not part of the mask.
        val windowinsets = InsetsHelper.resolve(SpacingProvider.DEFAULT, composer, 8)
        val sides = InsetSides.MASKS
        val result = InsetsOps.only(
            windowinsets,
            InsetSides.combine(
                sides.horizontal(),
                sides.bottom(),
            ),
        )
        if (ComposerKt.O()) {
            ComposerKt.Y()
        }
        composer.endGroup()
        return result
    }
}
