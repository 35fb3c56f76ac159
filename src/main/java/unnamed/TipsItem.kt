package unnamed

/** A mail account's tip on a red point, and whether the user has handled it there. */
class TipsItem(private val key: String, private val handled: Boolean) {
    fun key(): String = key

    fun isHandled(): Boolean = handled
}
