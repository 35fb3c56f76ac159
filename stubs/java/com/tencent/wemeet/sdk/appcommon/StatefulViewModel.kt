// Stand-in for the meeting SDK's view model (its logic runs in the SDK's native core). It keeps
// the actions views send and hands property values to the @VMProperty methods of attached views.
package com.tencent.wemeet.sdk.appcommon

import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import java.util.concurrent.CopyOnWriteArrayList

open class StatefulViewModel(val viewModelType: Int = 0) {
    private val views = CopyOnWriteArrayList<Any>()
    private val properties = HashMap<Int, Any?>()

    /** actions received, in order, as (action, value) */
    val actions = ArrayList<Pair<Int, Variant?>>()

    /** true while at least one view is attached */
    val attached: Boolean
        get() = views.isNotEmpty()

    fun handle(action: Int) = handle(action, null)

    fun handle(action: Int, value: Variant?) {
        synchronized(actions) { actions.add(action to value) }
    }

    fun attach(view: MVVMView<*>) {
        if (!views.contains(view)) views.add(view)
        synchronized(properties) { properties.toMap() }.forEach { (name, value) -> deliver(view, name, value) }
    }

    fun detach(view: MVVMView<*>) {
        views.remove(view)
    }

    /** Sets a property and gives it to every attached view's @VMProperty(name) method. */
    fun setProperty(name: Int, value: Any?) {
        val old = synchronized(properties) { properties.put(name, value) }
        views.forEach { deliver(it, name, value, old) }
    }

    /** true while the view showing this view model is visible */
    private var shown = true

    fun setVisible(visible: Boolean) {
        shown = visible
    }

    fun isShown(): Boolean = shown

    fun getProperty(name: Int): Any? = synchronized(properties) { properties[name] }

    /** A method of two parameters is given the new value and the one it replaces. */
    private fun deliver(view: Any, name: Int, value: Any?, old: Any? = null) {
        var cls: Class<*>? = view.javaClass
        while (cls != null && cls != Any::class.java) {
            for (m in cls.declaredMethods) {
                val p = m.getAnnotation(VMProperty::class.java) ?: continue
                if (p.name != name || m.parameterTypes.size !in 1..2) continue
                m.isAccessible = true
                if (m.parameterTypes.size == 1) m.invoke(view, value) else m.invoke(view, value, old ?: emptyOf(m.parameterTypes[1]))
            }
            cls = cls.superclass
        }
    }

    private fun emptyOf(type: Class<*>): Any? = when {
        type == Variant.List::class.java -> Variant.newList()
        type == Variant.Map::class.java -> Variant.newMap()
        else -> null
    }
}
