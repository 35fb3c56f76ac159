package unnamed

import android.content.Context

/** Reads the app's resources through the application context that the start gives it. */
object ResourceUtil {
    private var context: Context? = null

    @JvmStatic
    fun initContext(context: Context?) {
        this.context = context?.applicationContext ?: context
    }
}
