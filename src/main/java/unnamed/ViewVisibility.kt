package unnamed

import android.view.View

/** Hides the view (GONE). */
fun View.gone() {
    visibility = View.GONE
}

/** Shows the view, or hides it (GONE). */
fun View.visible(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

/** The bytes as UTF-8 text ("" for none). */
fun utf8String(bytes: ByteArray?): String = StringUtil2.utf8String(bytes)
