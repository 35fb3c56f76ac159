/*
 * Holds the insets and visibility of one window-insets type in state objects from StateFactory,
 * and updateFrom refreshes both from a WindowInsetsCompat. The SpacingProvider methods return raw
 * inset values and ignore density and layout direction. Bottom maps to width, top to height, right
 * to horizontal offset and left to vertical offset.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection

class WindowInsetsType(val type: Int, val name: String) : SpacingProvider {
    private val insetsState = StateFactory.createState(InsetsCompat.DEFAULT)

    var insets: InsetsCompat
        get() = insetsState.value
        set(value) {
            insetsState.value = value
        }

    private val visibleState = StateFactory.createState(true)

    var isVisible: Boolean
        get() = visibleState.value
        set(value) {
            visibleState.value = value
        }

    override fun spacingWidth(density: Density) = insets.bottom

    override fun spacingHeight(density: Density) = insets.top

    override fun horizontalOffset(density: Density, layoutDirection: LayoutDirection) =
        insets.right

    override fun verticalOffset(density: Density, layoutDirection: LayoutDirection) =
        insets.left

    /**
     * Only type counts, so two objects with the same type but different names or insets are equal
     * and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WindowInsetsType) return false
        return type == other.type
    }

    override fun hashCode(): Int {
        return type
    }

    override fun toString(): String =
        "$name(${insets.left}, ${insets.top}, ${insets.right}, ${insets.bottom})"

    fun updateFrom(windowInsetsCompat: WindowInsetsCompat, typeMask: Int) {
        // A mask of 0 updates unconditionally; otherwise the update happens only if the mask
        // shares a bit with type. For example, type 2 updates for mask 3 but not for mask 4.
        if (typeMask == 0 || (typeMask and type) != 0) {
            insets = windowInsetsCompat.insetsFor(type)
            isVisible = windowInsetsCompat.isVisibleFor(type)
        }
    }
}
