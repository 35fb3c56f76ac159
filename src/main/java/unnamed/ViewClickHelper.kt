package unnamed

import android.view.View

/** Hands a view's clicks to a listener. */
object ViewClickHelper {
    @JvmStatic
    fun bindClick(view: View?, listener: View.OnClickListener?) {
        view?.setOnClickListener(listener)
    }
}
