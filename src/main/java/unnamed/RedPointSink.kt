package unnamed

import android.view.View
import com.tencent.wework.enterprise.todo.tips.entity.RedPointType

/**
 * The state of each red point: the data its strategy found and whether it shows. Listeners hear
 * of every change of a point.
 */
class RedPointSink {
    private val data = HashMap<RedPointType, Any?>()
    private val visible = HashMap<RedPointType, Boolean>()
    private val listeners = HashMap<RedPointType, VisibilityCallback>()

    /** A point shows while its data is a non-empty list or text, unless updateVisible says otherwise. */
    @Synchronized
    fun update(type: RedPointType, value: Any?) {
        data[type] = value
        visible[type] = when (value) {
            null -> false
            is Collection<*> -> value.isNotEmpty()
            is CharSequence -> value.isNotEmpty()
            else -> true
        }
        notifyChanged(type)
    }

    @Synchronized
    fun updateVisible(type: RedPointType, isVisible: Boolean) {
        visible[type] = isVisible
        notifyChanged(type)
    }

    @Synchronized
    fun isVisible(type: RedPointType): Boolean = visible[type] ?: false

    @Synchronized
    fun getData(type: RedPointType): Any? = data[type]

    @Synchronized
    fun setListener(type: RedPointType, callback: VisibilityCallback?) {
        if (callback == null) {
            listeners.remove(type)
        } else {
            listeners[type] = callback
        }
    }

    /** Hides the point and drops its data. */
    @Synchronized
    fun clear(type: RedPointType) {
        data.remove(type)
        visible[type] = false
        notifyChanged(type)
    }

    fun visibilityOf(type: RedPointType): Int = if (isVisible(type)) View.VISIBLE else View.GONE

    private fun notifyChanged(type: RedPointType) {
        listeners[type]?.onVisibilityChanged(visibilityOf(type), data[type] ?: "")
    }

    companion object {
        val instance = RedPointSink()
    }
}
