package com.tencent.qqmail.readmail.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The reader's view model base: it keeps the live data its screen observes and the screen's lifecycle owner, whose
 * start and stop it follows once bound; when cleared, the observers of every live data it keeps are dropped.
 */
open class BaseReadMailViewModel : ViewModel(), DefaultLifecycleObserver {

    private val liveDataList = ArrayList<MutableLiveData<*>>()

    var mLifecycleOwner: LifecycleOwner? = null
        set(value) {
            field?.lifecycle?.removeObserver(this)
            field = value
            value?.lifecycle?.addObserver(this)
        }

    fun addLiveData(liveData: MutableLiveData<*>) {
        liveDataList.add(liveData)
    }

    override fun onCleared() {
        super.onCleared()
        mLifecycleOwner?.let { owner -> liveDataList.forEach { it.removeObservers(owner) } }
        mLifecycleOwner = null
    }
}
