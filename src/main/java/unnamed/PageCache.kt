package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The window posture of a foldable screen, per app: whether it is half opened (table-top) and
 * whether the hinge runs vertically. A device with no fold reports flat; the value can be set by
 * the code that learns the posture (setPosture).
 */
class PageCache private constructor(context: Context) {
    data class WindowLayout(val halfOpened: Boolean, val verticalHinge: Boolean)

    private val state = MutableStateFlow(WindowLayout(false, isPortrait(context)))

    /** The posture now and every later change of it. */
    fun layoutInfoFlow(activity: Activity): Flow<WindowLayout> {
        state.value = state.value.copy(verticalHinge = isPortrait(activity))
        return state.asStateFlow()
    }

    fun setPosture(halfOpened: Boolean, verticalHinge: Boolean) {
        state.value = WindowLayout(halfOpened, verticalHinge)
    }

    val current: WindowLayout
        get() = state.value

    private fun isPortrait(context: Context): Boolean =
        context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE

    companion object {
        @JvmField
        val instance: Companion = this

        @Volatile
        private var cache: PageCache? = null

        fun getOrCreate(context: Context): PageCache {
            cache?.let { return it }
            synchronized(this) {
                return cache ?: PageCache(context.applicationContext ?: context).also { cache = it }
            }
        }

        @JvmStatic
        fun getInstance(activity: Activity): PageCache = getOrCreate(activity)

        /** Drops the cached posture source; the next getInstance starts flat again. */
        @JvmStatic
        fun unregister() {
            synchronized(this) { cache = null }
            com.tencent.wecall.voip.utils.PhoneHoverUtil.onFoldStateChanged(false)
        }
    }
}
