/*
 * Launch runs in two phases. First, launch splits the tasks into those ready now and a waiting map
 * of dependency names that are still outstanding, then dispatches the ready ones. Each runTask,
 * when it ends, removes its own name from every waiting set and dispatches the tasks whose sets
 * become empty. The remaining counter, the waiting map and preparedAt are shared across threads
 * and are only touched under synchronized(this). The task that brings remaining to zero shuts the
 * dispatcher's own executors down and notifies the callbacks, so launch is meant for one call per
 * instance.
 */
package unnamed

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Runs a set of launch tasks (collected by [TaskDispatcher.TaskBuilder]): a task starts once every registered task it depends on (by name) has ended, higher
 * priorities first among those ready; main-thread and idle tasks on the main looper, serial tasks one after the other
 * on one background thread, parallel tasks on the executor.
 */
class LaunchDispatcher(
    private val tasks: List<LaunchTask>,
    private val listener: TaskListener?,
    executor: Executor?,
    private val callbacks: List<Callback>
) {
    /**
     * The pool is created only when the caller gives no executor, and only this pool is shut down
     * at the end; a caller's executor keeps running.
     */
    private val ownedPool = if (executor == null) Executors.newFixedThreadPool(4) else null
    private val executor: Executor = executor ?: ownedPool!!

    /** Told once when every task of the launch has ended. */
    interface Callback {
        fun onAllTasksEnd()
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private val serialExecutor = Executors.newSingleThreadExecutor()
    /**
     * A task stays here until its set of outstanding names empties, then moves to a ready batch.
     */
    private val waiting = HashMap<LaunchTask, MutableSet<String>>()
    /**
     * The time each task was queued, so onTaskEnd gets its wait and end times measured from it.
     */
    private val preparedAt = HashMap<LaunchTask, Long>()
    private var remaining = 0
    private lateinit var application: Application

    fun launch(application: Application) {
        this.application = application
        val names = tasks.map { it.getName() }.toSet()
        val ready = ArrayList<LaunchTask>()
        synchronized(this) {
            remaining = tasks.size
            for (task in tasks) {
                // For task B with dependencies ["A", "X"], where only A is registered, this leaves
                // {"A"}, so an unknown name never blocks a task.
                val deps = task.getDependencies().filter { it in names && it != task.getName() }.toMutableSet()
                if (deps.isEmpty()) ready.add(task) else waiting[task] = deps
            }
        }
        // With no tasks, no runTask would ever bring remaining to 0, so the callbacks fire here.
        if (tasks.isEmpty()) {
            callbacks.forEach { it.onAllTasksEnd() }
            return
        }
        dispatch(ready)
    }

    private fun dispatch(ready: List<LaunchTask>) {
        for (task in ready.sortedByDescending { it.getPriority() }) {
            synchronized(this) { preparedAt[task] = SystemClock.uptimeMillis() }
            listener?.onTaskPrepared(task)
            val job = Runnable { runTask(task) }
            when (task.getThreadType()) {
                TaskType.mainThread() -> mainHandler.post(job)
                // Posting first puts addIdleHandler on the main looper's queue; returning false
                // removes the handler after its single run.
                TaskType.idle() -> mainHandler.post {
                    Looper.myQueue().addIdleHandler {
                        job.run()
                        false
                    }
                }
                TaskType.serial() -> serialExecutor.execute(job)
                else -> executor.execute(job)
            }
        }
    }

    private fun runTask(task: LaunchTask) {
        val prepared = synchronized(this) { preparedAt[task] ?: SystemClock.uptimeMillis() }
        val start = SystemClock.uptimeMillis()
        listener?.onTaskStart(task)
        try {
            task.run(application)
        } catch (e: Throwable) {
            AppLogger.e("LaunchDispatcher", "task failed", task.getName(), e.toString())
        }
        val end = SystemClock.uptimeMillis()
        // Prepared at 100, started at 130, ended at 180 gives 30 and 80.
        listener?.onTaskEnd(task, start - prepared, end - prepared)
        val ready = ArrayList<LaunchTask>()
        val allEnded: Boolean
        // Under the lock, tasks ending on different threads cannot lose a decrement or release the
        // same waiting task twice.
        synchronized(this) {
            remaining--
            val it = waiting.entries.iterator()
            while (it.hasNext()) {
                val entry = it.next()
                entry.value.remove(task.getName())
                if (entry.value.isEmpty()) {
                    ready.add(entry.key)
                    it.remove()
                }
            }
            allEnded = remaining == 0
        }
        // This runs outside the lock, so the listener's calls and the posting of jobs never hold
        // it.
        dispatch(ready)
        // Only the task that brings remaining to 0 sees true here, so shutdown and the callbacks
        // happen exactly once.
        if (allEnded) {
            serialExecutor.shutdown()
            ownedPool?.shutdown()
            callbacks.forEach { it.onAllTasksEnd() }
        }
    }
}
