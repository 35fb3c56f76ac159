package unnamed

import android.view.View

/** Looks up a child view by id under a root view; null when the root or the child is missing. */
object ViewFinder {
    fun findView(root: View?, id: Int): View? = root?.findViewById(id)

    fun View.findChildView(id: Int): View? = findView(this, id)

    fun gone(view: View?) {
        view?.visibility = View.GONE
    }

    fun visible(view: View?) {
        view?.visibility = View.VISIBLE
    }
}
