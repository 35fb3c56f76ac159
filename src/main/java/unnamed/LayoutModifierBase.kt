package unnamed

import androidx.compose.runtime.mutableStateOf

/** Layout data with a modifier that may be replaced (a page sets it after construction). */
open class LayoutModifierBase<T>(modifier: UiModifier) {

    private val modifierState = mutableStateOf(modifier)

    var modifier: UiModifier
        get() = modifierState.value
        @JvmName("assignModifier")
        set(value) {
            modifierState.value = value
        }

    fun setModifier(modifier: UiModifier) {
        modifierState.value = modifier
    }

    /** This data, as its builder call ends. */
    @Suppress("UNCHECKED_CAST")
    fun build(): T = this as T
}
