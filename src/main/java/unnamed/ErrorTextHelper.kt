package unnamed

/** The text to show for a failure: the error's own message, else [fallback]. */
object ErrorTextHelper {
    @JvmStatic
    fun getErrorText(error: Throwable?, fallback: String): String = error?.message?.takeIf { it.isNotEmpty() } ?: fallback
}
