package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.MutableContextWrapper

/** The screen behind a context, and the base a reused web view's context is moved onto. */
object ContextHelper {
    /** The activity the context wraps, or the context itself when there is none. */
    fun getActivityContext(context: Context): Context {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return context
    }

    /** Moves a web view made on a MutableContextWrapper onto the new base (another context stays as it is). */
    fun replaceBaseContext(context: Context, newBase: Context) {
        (context as? MutableContextWrapper)?.baseContext = newBase
    }
}
