package unnamed

import android.content.Context

/** Shows or takes away the screen's loading spinner while a disk page is fetched. */
object LoadingUtil {
    @JvmStatic
    fun setLoading(context: Context?, loading: Boolean) {
        if (context == null) return
        if (loading) DialogHelper.showLoading(context, null) else DialogHelper.dismissLoading(context)
    }
}
