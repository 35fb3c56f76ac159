package unnamed

import android.content.Context

/** The contexts handed over at start, by source; a null context is not bound. */
object ContextRegistry {
    private val contexts = HashMap<ContextSource, Context>()

    @JvmStatic
    @Synchronized
    fun bind(context: Context?, source: ContextSource) {
        if (context != null) {
            contexts[source] = context
        }
    }

    @JvmStatic
    @Synchronized
    fun get(source: ContextSource): Context? = contexts[source]
}
