package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/** Finds the items of a type that the views of a screen carry as their tags, in the order the screen shows them. */
object ImageQueryBuilder {
    class Builder {
        private var activity: Activity? = null

        fun from(activity: Activity): Builder {
            this.activity = activity
            return this
        }

        fun <T> ofType(type: Class<T>): Query<T> = Query(activity, type)
    }

    class Query<T>(private val activity: Activity?, private val type: Class<T>) {
        fun query(): List<T> {
            val found = ArrayList<T>()
            activity?.window?.decorView?.let { collect(it, found) }
            return found
        }

        private fun collect(view: View, out: MutableList<T>) {
            val tag = view.tag
            if (type.isInstance(tag)) out.add(type.cast(tag)!!)
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
            }
        }
    }
}
