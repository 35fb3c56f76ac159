package com.tencent.wework.common.arch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import unnamed.ActionId

/**
 * A view model whose tasks run on the main thread and end when it is cleared. What a task reports (reportAction)
 * goes to [actions], which its screen observes.
 */
open class BaseViewModel : ViewModel() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    val actions: MutableLiveData<ActionId> = MutableLiveData()

    fun launchTask(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

    /** Runs the task and waits for what it gives. */
    suspend fun <T> awaitTask(block: suspend CoroutineScope.() -> T): T = coroutineScope(block)

    fun reportAction(actionId: ActionId) {
        actions.value = actionId
    }

    override fun onCleared() {
        scope.cancel()
        super.onCleared()
    }
}

/** Whether the value is true (false while there is none). */
fun LiveData<Boolean>.isTrue(): Boolean = value == true
