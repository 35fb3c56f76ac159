package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs the task in the scope on the main thread (the screens it touches live there). */
fun CoroutineScope.launchTask(block: suspend CoroutineScope.() -> Unit): Job = launch(Dispatchers.Main, block = block)
