package unnamed

/** Who handed a context to [ContextRegistry]. */
enum class ContextSource {
    /** The application context as the process start set it. */
    DEFAULT
}
