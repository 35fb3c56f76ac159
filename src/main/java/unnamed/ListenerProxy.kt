package unnamed

/** A host-side listener that the meeting SDK calls back through; keyed by its type. */
interface ListenerProxy {
    fun getListenerType(): Int
}
