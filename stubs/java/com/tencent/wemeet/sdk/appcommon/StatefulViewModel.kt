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
        synchronized(properties) { properties[name] = value }
        views.forEach { deliver(it, name, value) }
    }

    fun getProperty(name: Int): Any? = synchronized(properties) { properties[name] }

    private fun deliver(view: Any, name: Int, value: Any?) {
        var cls: Class<*>? = view.javaClass
        while (cls != null && cls != Any::class.java) {
            for (m in cls.declaredMethods) {
                val p = m.getAnnotation(VMProperty::class.java) ?: continue
                if (p.name != name || m.parameterTypes.size != 1) continue
                m.isAccessible = true
                m.invoke(view, value)
            }
            cls = cls.superclass
        }
    }
}
