// Stand-in for the meeting SDK's MVVM view binding: a view gets the view model of its type on
// first use and is told when it is attached or detached.
@file:JvmName("MVVMViews")
package com.tencent.wemeet.sdk.appcommon.mvvm

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import java.util.WeakHashMap

interface MVVMView<VM : StatefulViewModel> {
    val viewModelType: Int

    fun onViewModelCreated(vm: VM) {}

    fun onViewModelAttached(vm: VM) {}

    fun onViewModelDetached() {}

    /** the view and its children are inflated */
    fun onViewTreeInflated() {}

    /** the view model's whole state changed */
    fun onStateChange(map: com.tencent.wemeet.sdk.appcommon.Variant.Map) {}

    /** the view model's state changed, as the SDK's data holder */
    fun onStateChange(data: StatefulData) {}

    /** the view model's fixed texts and settings, given once */
    fun onStatelessInit(value: com.tencent.wemeet.sdk.appcommon.Variant.Map) {}

    /** the hosting screen's lifecycle event */
    fun onActivityLifecycleEvent(event: androidx.lifecycle.Lifecycle.Event) {}

    /** the view model became visible or hidden */
    fun onViewModelVisibilityChanged(visible: Boolean) {}

    /** parameters the view hands to its view model when it is created */
    fun getViewParams(): com.tencent.wemeet.sdk.appcommon.Variant = com.tencent.wemeet.sdk.appcommon.Variant.newMap()
}

/** The view model's state as the SDK hands it to a view: its properties by name. */
class StatefulData(val properties: com.tencent.wemeet.sdk.appcommon.Variant.Map)

internal object ViewModels {
    val attached = WeakHashMap<MVVMView<*>, StatefulViewModel>()
}

@Suppress("UNCHECKED_CAST")
val <VM : StatefulViewModel> MVVMView<VM>.viewModel: VM
    get() {
        synchronized(ViewModels.attached) {
            ViewModels.attached[this]?.let { return it as VM }
        }
        val vm = StatefulViewModel(viewModelType) as VM
        synchronized(ViewModels.attached) { ViewModels.attached[this] = vm }
        onViewModelCreated(vm)
        vm.attach(this)
        onViewModelAttached(vm)
        return vm
    }

@JvmName("viewModelOf")
fun <VM : StatefulViewModel> MVVMView<VM>.getViewModel(): VM = viewModel

val MVVMView<*>.isViewModelAttached: Boolean
    get() = synchronized(ViewModels.attached) { ViewModels.attached.containsKey(this) }

fun <VM : StatefulViewModel> MVVMView<VM>.detachViewModel() {
    val vm = synchronized(ViewModels.attached) { ViewModels.attached.remove(this) } ?: return
    vm.detach(this)
    onViewModelDetached()
}

/** The activity the view is shown in. */
fun MVVMView<*>.getActivity(): Activity {
    var c: Context? = (this as View).context
    while (c is ContextWrapper) {
        if (c is Activity) return c
        c = c.baseContext
    }
    throw IllegalStateException("view is not in an activity")
}

@JvmName("viewModelAttached")
fun MVVMView<*>.isViewModelAttached(): Boolean = isViewModelAttached
