package unnamed

import java.util.concurrent.CopyOnWriteArraySet

/** The offline packages (by name) the app supports. */
object DocumentTypeRegistry {
    val supportedTypes: MutableSet<String> = CopyOnWriteArraySet()
}
