package unnamed

import android.app.Activity
import androidx.fragment.app.FragmentActivity

/** The name a report gives a page: the activity's simple name, with the shown fragment's after a '#'. */
object PageNameHelper {
    fun getPageName(activity: Activity?): String {
        if (activity == null) return ""
        val name = activity.javaClass.simpleName
        if (activity is FragmentActivity) {
            val top = activity.supportFragmentManager.fragments.lastOrNull { it.isVisible }
            if (top != null) {
                return name + "#" + top.javaClass.simpleName
            }
        }
        return name
    }
}
