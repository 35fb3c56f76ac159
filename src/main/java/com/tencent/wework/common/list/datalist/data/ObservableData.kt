/*
 * Holds itself as the value of a lazily created MutableLiveData, so setting a value on liveData
 * makes the shared observer call update for every stored target while the bound owner is active.
 * observeTarget adds a target and drops earlier ones when singleTarget is true; stopObserving
 * clears all targets.
 */
package com.tencent.wework.common.list.datalist.data

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 可被观察的数据对象
 *
 * @param singleTarget 是否只需要支持单个目标
 */
abstract class ObservableData<TARGET>(
    /**
     * 是否只需要支持单个目标
     */
    var singleTarget: Boolean = true,
) {

    val targets: MutableSet<TARGET> = mutableSetOf()

    private val liveDataLazy = lazy { MutableLiveData(this) }

    val liveData: MutableLiveData<ObservableData<TARGET>>
        get() = liveDataLazy.value

    private val observer = Observer<ObservableData<TARGET>> {
        onChanged(it)
    }

    // 更新视图
    private fun onChanged(dataList: ObservableData<TARGET>) {
        targets.forEach {
            update(it)
        }
    }

    /// 需要实现的方法 ///
    abstract fun update(target: TARGET)

    fun observeTarget(target: TARGET, bindLifecycleOwner: LifecycleOwner) {
        if (singleTarget) targets.clear()
        targets.add(target)
        // Detaching first lets the same observer be rebound to a new lifecycle owner without
        // LiveData rejecting it.
        liveData.removeObserver(observer)
        liveData.observe(bindLifecycleOwner, observer)
    }

    fun stopObserving(bindLifecycleOwner: LifecycleOwner) {
        targets.clear()
        liveData.removeObservers(bindLifecycleOwner)
    }
}
