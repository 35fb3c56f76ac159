package unnamed

import stubs.engine.EngineStore

/**
 * A feature value the server hands out under its key (kept by the engine as the setting "feature.<key>"); until
 * the server gives one, the default.
 */
class FeatureValue<T>(val key: String, val defaultValue: T) {
    @Suppress("UNCHECKED_CAST")
    fun getValue(): T {
        val stored = EngineStore.get().getSetting("feature.$key", null) ?: return defaultValue
        return when (defaultValue) {
            is Boolean -> (stored.toBoolean() || stored == "1") as T
            is Int -> (stored.toIntOrNull() ?: defaultValue) as T
            is Long -> (stored.toLongOrNull() ?: defaultValue) as T
            is String -> stored as T
            else -> defaultValue
        }
    }
}
