package unnamed

import java.util.concurrent.ConcurrentHashMap

/** Whether a call (by its key) has several members; null takes the key's flag away. */
object MultiFlagUtil {
    private val flags = ConcurrentHashMap<String, Boolean>()

    @JvmStatic
    fun set(key: String, isMulti: Boolean?) {
        if (isMulti == null) flags.remove(key) else flags[key] = isMulti
    }

    @JvmStatic
    fun get(key: String): Boolean = flags[key] ?: false
}
