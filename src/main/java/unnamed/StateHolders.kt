package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.reflect.KProperty

/** A property kept in Compose state: reading it in composition follows its changes. */
class StateHolder<T>(value: T) {
    private val state: MutableState<T> = mutableStateOf(value)

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = state.value

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        state.value = value
    }
}

object StateHolders {
    fun <T> createState(value: T): StateHolder<T> = StateHolder(value)
}
