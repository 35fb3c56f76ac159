package unnamed

import android.view.View

/** Sets the click listener, dropping a click that comes within intervalMs of the last one. */
fun View.setSafeClickListener(listener: (View) -> Unit, intervalMs: Int) {
    setOnClickListener(ViewUtil.SafeClickListener(View.OnClickListener { listener(it) }, intervalMs.toLong()))
}
