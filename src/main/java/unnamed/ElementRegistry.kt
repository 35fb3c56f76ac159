package unnamed

import java.util.concurrent.ConcurrentHashMap

/** The embedded elements a web page may use, by tag name (lower case), each with the factory that makes it. */
object ElementRegistry {
    fun interface Factory {
        fun create(name: String, attrs: QueryParams): EmbeddedElement?
    }

    private val factories = ConcurrentHashMap<String, Factory>()

    @JvmStatic
    fun register(name: String, factory: Factory) {
        factories[name.lowercase()] = factory
    }

    @JvmStatic
    fun findFactory(name: String): Factory? = factories[name.lowercase()]

    @JvmStatic
    fun names(): List<String> = factories.keys().toList().sorted()
}
