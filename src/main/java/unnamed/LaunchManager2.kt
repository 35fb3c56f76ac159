/*
 * Runs startup tasks that are registered per process in two stages: init tasks when runInitTasks
 * is called, and delayed tasks on the first activity resume after attachApplication. Each stage
 * runs a task on the main thread, on an idle handler or on a background thread, according to its
 * thread type. attachApplication must come first, because every task runs with the stored
 * application. Separately, onStackInfo saves the names of live status tasks under processTaskKey.
 * checkErrorTask moves a saved record to key_upload_task on the next start, and checkAndUpload
 * reports it once, off the calling thread.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.os.MessageQueue.IdleHandler
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.launch.api.PerformanceMonitor
import com.tencent.weworklocal.launch.LaunchApiImpl
import java.util.concurrent.CopyOnWriteArrayList

abstract class LaunchManager2 {
    private val TAG: String = "AbsLaunchManager"
    private var application: Application? = null
    /**
     * Holds only tasks that addTask accepted for this process; runInitTasks and runDelayedTasks
     * walk it by stage.
     */
    val pendingTasks: MutableList<LaunchTask> = mutableListOf()
    /**
     * A copy-on-write list, so onStackInfo can iterate a snapshot while tasks are added or removed
     * on other threads.
     */
    private val statusTasks: MutableList<LaunchTask> = CopyOnWriteArrayList()
    /**
     * Gates only whether onStackInfo persists the record; logging happens either way.
     */
    private var recordEnabled: Boolean = false
    private val enabled: Boolean = true
    private val processTaskKey = "key_process_task"

    /**
     * Returns false for every activity, so the first activity resumed triggers the delayed tasks.
     */
    fun isActivityAllowed(activity: Activity?): Boolean {
        return false
    }

    fun setRecordEnabled(enable: Boolean) {
        recordEnabled = enable
    }

    /**
     * Clears the saved task status, so that checkErrorTask on the next start finds nothing to
     * stage.
     */
    fun removeStoredKey() {
        if (LaunchEnv.isMainProcess()) {
            AppLogger.e(TAG, "removeKeyWithoutVid")
            SpHelper.removeWithoutVid(processTaskKey)
        }
    }

    /**
     * Uses the single stackInfoListener field, so unregisterListener removes the same instance.
     */
    fun registerListener() {
        StackTraceHelper.addListener(stackInfoListener)
    }

    fun unregisterListener() {
        StackTraceHelper.removeListener(stackInfoListener)
    }

    private val stackInfoListener: StackTraceHelper.StackInfoListener = object :
        StackTraceHelper.StackInfoListener {
        override fun onStackTrace(stackInfo: String) {
            onStackInfo(stackInfo)
        }
    }

    /**
     * Must run before any task executes, since every run method dereferences application with a
     * non-null assertion.
     */
    open fun attachApplication(application: Application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    fun removeTask(task: LaunchTask) {
        statusTasks.remove(task)
    }

    fun addStatusTask(task: LaunchTask) {
        statusTasks.add(task)
    }

    fun addTask(task: LaunchTask) {
        // Because && binds tighter than ||, a task is kept when it targets all processes, or
        // exactly this process type, or targets non-push processes while this is not the push
        // process. Example: a non-push task is kept in the main process and dropped in the push
        // process.
        val launchType: Int = task.getTargetProcess()
        if (launchType == LaunchType2.allProcesses() || task.getTargetProcess() == getProcessType()
            || task.getTargetProcess() == LaunchType2.nonPushProcesses() && !LaunchEnv.isPushProcess()) {
            pendingTasks.add(task)
        }
    }

    // 获取当前进程类型
    fun getProcessType(): Int {
        // Checked in this order, so the first matching process kind wins and anything unmatched
        // counts as other.
        return if (LaunchEnv.isMainProcess()) {
            LaunchType2.mainProcess()
        } else if (LaunchEnv.isSecondaryProcess()) {
            LaunchType2.secondaryProcess()
        } else if (LaunchEnv.isPushProcess()) {
            LaunchType2.pushProcess()
        } else {
            LaunchType2.otherProcess()
        }
    }

    fun getTag(): String {
        return TAG
    }

    /**
     * 记录任务状态
     */
    fun onStackInfo(stackInfo: String?) {
        if (LaunchEnv.isMainProcess()) {
            val start: Long = System.currentTimeMillis()
            val taskString = StringBuffer()
            for (task in statusTasks) {
                taskString.append(task.getTaskName().toString() + "|1,")
            }
            taskString.append("\n").append(stackInfo.toString())
            if (recordEnabled) {
                SpHelper.putValue(processTaskKey, taskString.toString())
            }
            AppLogger.e(TAG, "recordTaskStatus", taskString.toString(), System.currentTimeMillis() - start)
        }
    }

    fun checkAndUpload() {
        ThreadUtil.execute { uploadTasks() }
    }

    /**
     * 发送上次的任务分布信息
     */
    private fun uploadTasks() {
        if (LaunchEnv.isMainProcess()) {
            // 先取，没有的话就直接过；有的话就发送，然后删除。
            val lastCrashTaskString = SpHelper.getString("key_upload_task", "", true)
            if (!lastCrashTaskString.isNullOrEmpty()) {
                AppLogger.e(TAG, "checkAndUpload", lastCrashTaskString, recordEnabled)
                val debugInfo = PerformanceMonitor.CustomDebugInfo()
                debugInfo.debugType = 27
                debugInfo.value1 = (if (CorpManager.getInstance().isTencent) 1 else 0).toLong()
                debugInfo.value2 = System.currentTimeMillis()
                debugInfo.message1 = lastCrashTaskString
                LaunchApiImpl.doReportDebugDataForce(debugInfo)
                SpHelper.remove("key_upload_task", true)
            }
        }
    }

    /**
     * 检测异常退出的任务
     */
    fun checkErrorTask(): Boolean {
        if (LaunchEnv.isMainProcess()) {
            val lastTasks: String? = SpHelper.getValue(processTaskKey, "") as String?
            if (!lastTasks.isNullOrEmpty()) {
                AppLogger.e(TAG, "checkErrorTask", lastTasks)
                SpHelper.putString("key_upload_task", lastTasks ?: "", true)
                return true
            }
        }
        return false
    }

    /**
     * 启动Application 调用
     */
    fun runInitTasks() {
        // Runs before any task, so the previous run's record is staged before new stack reports
        // can overwrite it.
        checkErrorTask()
        AppLogger.e(TAG, "onAppInit", WwUtil.getCurrentProcessName(WwUtil.appContext))
        for (task: LaunchTask in pendingTasks) {
            if (task.getStage() != TaskState.initStage()) {
                continue;
            }
            val threadType: Int = task.getThreadType()
            if (threadType == TaskType.main()) {
                runMainTask(task)
            } else if (threadType == TaskType.idle()) {
                // Looper.myQueue uses the calling thread's looper, so idle tasks run on that
                // thread once its queue goes idle.
                Looper.myQueue().addIdleHandler(IdleHandler { runIdleTask(task) })
            } else if (threadType == TaskType.background()) {
                // A task whose thread type matches none of the three kinds is skipped without
                // notice.
                ThreadUtil.post { runPostTask(task) }
            }
        }
    }

    /**
     * Activity 恢复后调用
     */
    fun runDelayedTasks() {
        // Reached from onActivityResumed, after the lifecycle callbacks are removed, so each
        // delayed task is dispatched once.
        for (task: LaunchTask in pendingTasks) {
            if (task.getStage() != TaskState.delayedStage()) {
                continue;
            }

            val threadType: Int = task.getThreadType()
            if (threadType == TaskType.main()) {
                runMainTask(task)
            } else if (threadType == TaskType.background()) {
                ThreadUtil.post { runBackgroundTask(task) }
            } else if (threadType == TaskType.idle()) {
                Looper.myQueue().addIdleHandler(IdleHandler { runIdleTaskOnce(task) })
            }
        }
    }

    // 主线程任务
    private fun runMainTask(task: LaunchTask) {
        task.run(application!!)
    }

    private fun runBackgroundTask(task: LaunchTask) {
        task.run(application!!)
    }

    // 空闲任务
    private fun runIdleTask(task: LaunchTask): Boolean {
        task.run(application!!)
        return false
    }

    private fun runPostTask(task: LaunchTask) {
        task.run(application!!)
    }

    // 空闲任务，执行完就删除
    private fun runIdleTaskOnce(task: LaunchTask): Boolean {
        task.run(application!!)
        return false
    }

    /**
     * Activity生命周期回调
     */
    private val lifecycleCallbacks: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            // The callbacks remove themselves before dispatching, so later resumes of any activity
            // do not run the delayed tasks again.
            if (!isActivityAllowed((activity))) {
                application?.unregisterActivityLifecycleCallbacks(this)
                runDelayedTasks()
            }
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }
}
