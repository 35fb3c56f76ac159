/*
 * Builds and starts the app's startup task graph. launch records a start time, fills one
 * TaskBuilder with four groups of tasks, attaches a timing listener, a cost callback and the
 * launch executor, then builds the graph and runs it against the Application. Each task gets a
 * process, a thread type (main thread, parallel, serial or idle), a stage, and optionally a
 * priority and a list of tasks it waits for, named by string. As tasks finish, the inner
 * TaskTimingListener resets the thread priority, logs the task and can add its net cost to the
 * shared taskCosts map. flushTimingLog later writes that map to the regular log and empties it,
 * holding the same lock the listener takes.
 */
package com.tencent.wework.launch.init

import android.app.Application
import android.os.Process
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.launch.init.task.InitFunViewTask
import com.tencent.wework.launch.init.task.main.CheckSinagureTask
import com.tencent.wework.launch.init.task.main.LocalTMSDKPreloadCheckTask
import com.tencent.wework.launch.init.task.main.SearchLogReportTask
import com.tencent.wework.launch.init.task.main.TMSDKPreloadCheckTask
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.jvm.internal.Ref
import unnamed.ApmInitTask
import unnamed.AppFactorCheckTask
import unnamed.AppLogger
import unnamed.BackgroundReportInitTask
import unnamed.BackgroundReportTask
import unnamed.BackgroundServiceInitTask
import unnamed.BatteryReportTask
import unnamed.BranchParamReportTask
import unnamed.BuildFlags
import unnamed.CardRecognitionTask
import unnamed.DeviceParamTask
import unnamed.EarlyContextTask
import unnamed.EarlyLogTask
import unnamed.EarlyNetTask
import unnamed.FileMigrationConvertTask
import unnamed.FileMigrationTask
import unnamed.ImageLoadInitTask
import unnamed.InitContextTask
import unnamed.InitFunTask
import unnamed.InjectorComponentTask
import unnamed.JniModuleInitTask
import unnamed.LaunchEnv
import unnamed.LaunchManager2
import unnamed.LaunchTask
import unnamed.LeaveInitTask
import unnamed.LibraryStartupTask
import unnamed.LocalDataSerializeTask
import unnamed.MainCacheInitTask
import unnamed.MainConfigInitTask
import unnamed.MainDataInitTask
import unnamed.MainModuleInitTask
import unnamed.MainServiceInitTask
import unnamed.MainStateInitTask
import unnamed.NetworkInfoReportTask
import unnamed.NetworkInitTask
import unnamed.NetworkRejoinFlagTask
import unnamed.OnlineDataReportTask
import unnamed.OrgStructureInitTask
import unnamed.PerformanceLogReportTask
import unnamed.PreloadCacheTask
import unnamed.PreloadComponentTask
import unnamed.PreloadModuleTask
import unnamed.PreloadServiceTask
import unnamed.RemoteConfigTask
import unnamed.ResVersionCheckTask
import unnamed.SearchPreloadTask
import unnamed.ServerDataReportTask
import unnamed.SettingInitTask
import unnamed.SpHelper
import unnamed.SubsystemParamTask
import unnamed.TaskDispatcher.TaskBuilder
import unnamed.TaskListener
import unnamed.TaskProcess
import unnamed.TaskStage
import unnamed.TaskType
import unnamed.ThreadUtil
import unnamed.WindowInfoReportTask
import unnamed.WorkbenchComponentTask
import unnamed.WorkbenchInitTask
import unnamed.WorkbenchPromotionTask
import unnamed.XWebInitTask

/**
 * The constructor is private, so instance is the only way to get a manager.
 */
internal class LaunchManagerV2 private constructor() : LaunchManager2() {

    companion object {
        /**
         * Built on first access; Kotlin's default lazy is synchronized, so threads racing on first
         * use all get the same object.
         */
        val instance by lazy { LaunchManagerV2() }
    }

    /**
     * Net task costs keyed by "taskName|threadName", created on first record and emptied by
     * flushTimingLog. It is touched only while holding this manager's monitor, because parallel
     * tasks end on different threads. Being a LinkedHashMap, it keeps completion order, and a
     * second entry with the same task and thread replaces the first value.
     */
    private var taskCosts: MutableMap<String, Long>? = null

    /**
     * Early group: priority 100, the highest set in any foreground group. Dependencies are plain
     * name strings, so renaming a task class means updating every list that names it.
     * EarlyContextTask is the one pinned to the main thread.
     */
    fun registerEarlyTasks(builder: TaskBuilder) {
        builder.add(EarlyContextTask(TaskProcess.main(), TaskType.mainThread(), TaskStage.foreground()).apply {
            setDependencies(mutableListOf("InitContextTask", "InitLogSwitchTask"))
            setPriority(100)
        })

        builder.add(EarlyLogTask(TaskProcess.main(), TaskType.parallel(), TaskStage.foreground()).apply {
            setDependencies(mutableListOf("InitContextTask", "InitLogSwitchTask"))
            setPriority(100)
        })

        builder.add(EarlyNetTask(TaskProcess.main(), TaskType.parallel(), TaskStage.foreground()).apply {
            setDependencies(mutableListOf("InitContextTask", "InitLogSwitchTask"))
            setPriority(100)
        })
    }

    /**
     * Preload group: priority 50, below the early group. All but SearchPreloadTask wait only for
     * the context and log-switch tasks.
     */
    fun registerPreloadTasks(builder: TaskBuilder) {
        builder.add(LocalTMSDKPreloadCheckTask(TaskProcess.main(), TaskType.parallel(), TaskStage.foreground()).apply {
            setDependencies(mutableListOf("InitContextTask", "InitLogSwitchTask"))
            setPriority(50)
        })

        builder.add(PreloadModuleTask(TaskProcess.main(), TaskType.parallel(), TaskStage.foreground()).apply {
            setDependencies(mutableListOf("InitContextTask", "InitLogSwitchTask"))
            setPriority(50)
        })

        // Uses the serial type, unlike most of its neighbours, which are parallel.
        builder.add(PreloadCacheTask(TaskProcess.main(), TaskType.serial(), TaskStage.foreground()).apply {
            setDependencies(mutableListOf("InitContextTask", "InitLogSwitchTask"))
            setPriority(50)
        })

        // 签名检测
        builder.add(CheckSinagureTask(TaskProcess.main(), TaskType.parallel(), TaskStage.foreground()).apply {
            setDependencies(mutableListOf("InitContextTask", "InitLogSwitchTask"))
            setPriority(50)
        })

        builder.add(SearchPreloadTask(TaskProcess.main(), TaskType.parallel(), TaskStage.foreground()).apply {
            // Also waits for InitJniEnvTask, so it starts after that task has finished as well as
            // the usual two.
            setDependencies(mutableListOf("InitContextTask", "InitLogSwitchTask", "InitJniEnvTask"))
            setPriority(50)
        })

        builder.add(PreloadServiceTask(TaskProcess.main(), TaskType.parallel(), TaskStage.foreground()).apply {
            setDependencies(mutableListOf("InitContextTask", "InitLogSwitchTask"))
            setPriority(50)
        })

        builder.add(PreloadComponentTask(TaskProcess.main(), TaskType.mainThread(), TaskStage.foreground()).apply {
            setDependencies(mutableListOf("InitContextTask", "InitLogSwitchTask"))
            setPriority(50)
        })

        builder.add(LibraryStartupTask(TaskProcess.main(), TaskType.parallel(), TaskStage.foreground()).apply {
            setDependencies(mutableListOf("InitContextTask", "InitLogSwitchTask"))
            setPriority(50)
        })

        builder.add(ImageLoadInitTask(TaskProcess.main(), TaskType.parallel(), TaskStage.foreground()).apply {
            setDependencies(mutableListOf("InitContextTask", "InitLogSwitchTask"))
            setPriority(50)
        })

        builder.add(BackgroundReportInitTask(TaskProcess.main(), TaskType.parallel(), TaskStage.foreground()).apply {
            setDependencies(mutableListOf("InitContextTask", "InitLogSwitchTask"))
            setPriority(50)
        })

        // The only task registered with the idle thread type.
        builder.add(LeaveInitTask(TaskProcess.main(), TaskType.idle(), TaskStage.foreground()).apply {
            setDependencies(mutableListOf("InitContextTask", "InitLogSwitchTask"))
            setPriority(50)
        })

        builder.add(NetworkInitTask(TaskProcess.main(), TaskType.serial(), TaskStage.foreground()).apply {
            setDependencies(mutableListOf("InitContextTask", "InitLogSwitchTask"))
            setPriority(50)
        })
    }

    /**
     * Main group: priority 25 where one is set. JniModuleInitTask and the MainService through
     * RemoteConfig tasks keep the builder's default priority, as does FileMigrationConvertTask.
     */
    fun registerMainTasks(builder: TaskBuilder) {
        builder.add(MainModuleInitTask(TaskProcess.main(), TaskType.serial(), TaskStage.foreground()).apply {
            setDependencies(mutableListOf("InitContextTask", "InitLogSwitchTask"))
            setPriority(25)
        })

        // Waits for InitJniEnvTask like SearchPreloadTask, so native setup must finish before it
        // runs.
        builder.add(JniModuleInitTask(TaskProcess.main(), TaskType.parallel(), TaskStage.foreground()).apply {
            setDependencies(mutableListOf("InitContextTask", "InitLogSwitchTask", "InitJniEnvTask"))
        })

        // fun 初始化
        builder.add(InitFunViewTask(TaskProcess.main(), TaskType.parallel(), TaskStage.foreground()).apply {
            setDependencies(mutableListOf("InitContextTask", "InitLogSwitchTask"))
            setPriority(25)
        })

        builder.add(MainServiceInitTask(TaskProcess.main(), TaskType.parallel(), TaskStage.foreground()).apply {
            setDependencies(mutableListOf("InitContextTask", "InitLogSwitchTask"))
        })

        builder.add(MainConfigInitTask(TaskProcess.main(), TaskType.parallel(), TaskStage.foreground()).apply {
            setDependencies(mutableListOf("InitContextTask", "InitLogSwitchTask"))
        })

        builder.add(MainDataInitTask(TaskProcess.main(), TaskType.parallel(), TaskStage.foreground()).apply {
            setDependencies(mutableListOf("InitContextTask", "InitLogSwitchTask"))
        })

        builder.add(MainCacheInitTask(TaskProcess.main(), TaskType.parallel(), TaskStage.foreground()).apply {
            setDependencies(mutableListOf("InitContextTask", "InitLogSwitchTask"))
        })

        builder.add(MainStateInitTask(TaskProcess.main(), TaskType.parallel(), TaskStage.foreground()).apply {
            setDependencies(mutableListOf("InitContextTask", "InitLogSwitchTask"))
        })

        builder.add(OrgStructureInitTask(TaskProcess.main(), TaskType.parallel(), TaskStage.foreground()).apply {
            setDependencies(mutableListOf("InitContextTask", "InitLogSwitchTask"))
        })

        builder.add(RemoteConfigTask(TaskProcess.main(), TaskType.parallel(), TaskStage.foreground()).apply {
            setDependencies(mutableListOf("InitContextTask", "InitLogSwitchTask"))
        })

        builder.add(FileMigrationConvertTask(TaskProcess.main(), TaskType.parallel(), TaskStage.foreground()).apply {
            // The only main task that does not wait for InitContextTask and InitLogSwitchTask. It
            // waits instead for the JNI, crypto and file-migration preparation tasks.
            setDependencies(mutableListOf("InitJniEnvTask", "InitCryptoTask", "FileMigrationOfCheckAndPrepareTask"))
        })

        // SettingInitTask is left out of the graph entirely in the light build, so no task may
        // list it as a dependency there.
        if (!BuildFlags.isLightVersion()) {
            builder.add(SettingInitTask(TaskProcess.main(), TaskType.parallel(), TaskStage.foreground()).apply {
                setDependencies(mutableListOf("InitContextTask", "InitLogSwitchTask"))
                setPriority(25)
            })
        }

        builder.add(WorkbenchPromotionTask(TaskProcess.main(), TaskType.parallel(), TaskStage.foreground()).apply {
            setDependencies(mutableListOf("InitContextTask", "InitLogSwitchTask"))
            setPriority(25)
        })

        builder.add(WorkbenchInitTask(TaskProcess.main(), TaskType.parallel(), TaskStage.foreground()).apply {
            // Also waits for InitAccountTask, the same extra dependency WorkbenchComponentTask has
            // below.
            setDependencies(mutableListOf("InitContextTask", "InitLogSwitchTask", "InitAccountTask"))
            setPriority(25)
        })

        // Registered only when the workbench component flag is set.
        if (BuildFlags.workbenchComponentEnabled) {
            builder.add(WorkbenchComponentTask(TaskProcess.main(), TaskType.parallel(), TaskStage.foreground()).apply {
                setDependencies(mutableListOf("InitContextTask", "InitLogSwitchTask", "InitAccountTask"))
                setPriority(25)
            })
        }
    }

    /**
     * Background group: every task here runs in the background stage except FileMigrationTask.
     * None of them lists dependencies except FileMigrationTask. Priorities range from 100 down to
     * 25, and WindowInfoReportTask, PerformanceLogReportTask, DeviceParamTask and
     * NetworkRejoinFlagTask set none.
     */
    fun registerBackgroundTasks(builder: TaskBuilder) {
        builder.add(InitFunTask(TaskProcess.main(), TaskType.serial(), TaskStage.background()).apply {
            setPriority(100)
        })

        builder.add(InjectorComponentTask(TaskProcess.main(), TaskType.serial(), TaskStage.background()).apply {
            setPriority(100)
        })

        // InitContextTask is registered here, and the early, preload and main tasks name it as a
        // dependency by string. Because all four groups go into the same builder, those tasks can
        // find it.
        builder.add(InitContextTask(TaskProcess.main(), TaskType.serial(), TaskStage.background()).apply {
            setPriority(100)
        })

        builder.add(BatteryReportTask(TaskProcess.main(), TaskType.serial(), TaskStage.background()).apply {
            setPriority(100)
        })

        builder.add(SubsystemParamTask(TaskProcess.main(), TaskType.serial(), TaskStage.background()).apply {
            setPriority(100)
        })

        builder.add(BranchParamReportTask(TaskProcess.main(), TaskType.serial(), TaskStage.background()).apply {
            setPriority(50)
        })

        builder.add(OnlineDataReportTask(TaskProcess.main(), TaskType.parallel(), TaskStage.background()).apply {
            setPriority(25)
        })

        builder.add(XWebInitTask(TaskProcess.main(), TaskType.parallel(), TaskStage.background()).apply {
            setPriority(50)
        })

        // apm 初始化
        builder.add(ApmInitTask(TaskProcess.main(), TaskType.parallel(), TaskStage.background()).apply {
            setPriority(50)
        })

        builder.add(AppFactorCheckTask(TaskProcess.main(), TaskType.parallel(), TaskStage.background()).apply {
            setPriority(75)
        })

        builder.add(ResVersionCheckTask(TaskProcess.main(), TaskType.parallel(), TaskStage.background()).apply {
            setPriority(75)
        })

        // Unlike its neighbours, this task uses the foreground stage. It takes InitFunTask's name
        // from getTaskName(), so it keeps working if that name changes.
        builder.add(FileMigrationTask(TaskProcess.main(), TaskType.parallel(), TaskStage.foreground()).apply {
            setPriority(75)
            setDependencies(mutableListOf("InitJniEnvTask", InitFunTask.getTaskName()))
        })

        builder.add(WindowInfoReportTask(TaskProcess.main(), TaskType.parallel(), TaskStage.background()))

        builder.add(NetworkInfoReportTask(TaskProcess.main(), TaskType.parallel(), TaskStage.background()).apply {
            setPriority(50)
        })

        builder.add(BackgroundServiceInitTask(TaskProcess.main(), TaskType.serial(), TaskStage.background()).apply {
            setPriority(50)
        })

        builder.add(TMSDKPreloadCheckTask(TaskProcess.main(), TaskType.parallel(), TaskStage.background()).apply {
            setPriority(50)
        })

        builder.add(LocalDataSerializeTask(TaskProcess.main(), TaskType.parallel(), TaskStage.background()).apply {
            setPriority(50)
        })

        builder.add(ServerDataReportTask(TaskProcess.main(), TaskType.parallel(), TaskStage.background()).apply {
            setPriority(75)
        })

        builder.add(BackgroundReportTask(TaskProcess.main(), TaskType.parallel(), TaskStage.background()).apply {
            setPriority(25)
        })

        builder.add(CardRecognitionTask(TaskProcess.main(), TaskType.parallel(), TaskStage.background()).apply {
            setPriority(25)
        })

        builder.add(PerformanceLogReportTask(TaskProcess.main(), TaskType.parallel(), TaskStage.background()))

        builder.add(DeviceParamTask(TaskProcess.main(), TaskType.parallel(), TaskStage.background()))

        builder.add(NetworkRejoinFlagTask(TaskProcess.main(), TaskType.parallel(), TaskStage.background()))

        builder.add(SearchLogReportTask(TaskProcess.main(), TaskType.parallel(), TaskStage.background()).apply {
            setPriority(25)
        })
    }

    fun launch(application: Application) {

        // When checkErrorTask() reports true, whatever is stored under "key_upload_task" (empty
        // string if absent) is copied to "key_new_launch_model_find_error". This happens before
        // any task is registered.
        if (checkErrorTask()) {
            SpHelper.put(
                "key_new_launch_model_find_error",
                SpHelper.get("key_upload_task", "", true),
                true
            )
        }

        // The start time is held in a LongRef so TaskCostListener can read the value shared with
        // launch.
        val startTime = Ref.LongRef()
        startTime.element = System.currentTimeMillis()

        // All four groups go into this one builder. The chain below then sets the logging
        // listener, the shared launch executor and the cost callback before
        // build().launch(application) starts the graph.
        var builder = TaskBuilder()

        // Registration order here is background, early, preload, main. When each task runs is set
        // by its type, stage, priority and dependencies given to the builder.
        registerBackgroundTasks(builder)

        registerEarlyTasks(builder)

        registerPreloadTasks(builder)

        registerMainTasks(builder)

        // 启动器构建
        builder
            .setListener(TaskTimingListener(getTag(), true))
            .setExecutor(ThreadUtil.launchExecutor)
            .addCallback(TaskCostListener(startTime, this))
            .build().launch(application)
    }

    /**
     * An inner class, so it can reach taskCosts and registerListener on the owning manager.
     * logEnabled and the verbose flag both gate the whole logging and recording block in
     * onTaskEnd.
     */
    private inner class TaskTimingListener(
        val tag: String,
        val logEnabled: Boolean
    ) : TaskListener {
        /**
         * The task may be null here, so it is checked before isBackgroundTask is read.
         * Process.setThreadPriority changes the calling thread, which is the one about to run the
         * task.
         */
        override fun onTaskStart(task: LaunchTask?) {
            // raise the thread priority while a background task runs
            if (task != null && task.isBackgroundTask) {
                Process.setThreadPriority(-19)
            }

        }

        /**
         * Intentionally empty; the listener only reacts to start and end.
         */
        override fun onTaskPrepared(task: LaunchTask?) {
        }

        /**
         * dw is the wait time and df the total, so df - dw is the time spent actually running. For
         * example, dw 12 and df 40 give 28.
         */
        override fun onTaskEnd(task: LaunchTask, dw: Long, df: Long) {
            if (task.isBackgroundTask) {
                // Drops the worker thread to 9 on Android's -20..19 scale, where higher numbers
                // mean lower priority. The thread keeps this value until the next background task
                // raises it again.
                Process.setThreadPriority(9)
            }

            // Stays empty unless the network is flagged blocked. For example, version "4.1.0" with
            // suffix 3 gives "4.1.0(3)", and with suffix 0 it is just "4.1.0".
            var processSuffix: String = ""
            if (WwUtil.isNetBlocked) {
                processSuffix = WwUtil.getVersionName()
                val suffix = WwUtil.versionSuffix
                if (suffix > 0) {
                    processSuffix += "($suffix)"
                }
            }

            // Cost recording and the registerListener trigger are both nested in this check, so
            // with verbose off nothing reaches taskCosts.
            if (logEnabled && LaunchEnv.isVerbose()) {
                AppLogger.logDebug(
                    tag, processSuffix,
                    task.getName() + "-END", Thread.currentThread().id,
                    Thread.currentThread().name,
                    WwUtil.getCurrentProcessName(WwUtil.appContext),
                    "task end : + ${task.getName()} +  wait  + $dw +  cost  + $df + real cost: + ${df - dw}",

                    )
                // Locks the manager instance, the same monitor flushTimingLog holds through
                // @Synchronized. This way, lazy creation of the map, inserts from parallel threads
                // and a flush cannot interleave.
                if (BuildFlags.recordTaskCost) synchronized(this@LaunchManagerV2) {
                    if (taskCosts == null) {
                        taskCosts = LinkedHashMap()
                    }
                    // Including the thread name means one task name can appear more than once if
                    // it ran on different threads. For example, "MainModuleInitTask|worker-1" maps
                    // to 28.
                    taskCosts?.put("${task.getName()}|${Thread.currentThread().name}", df - dw)
                }
                // A task whose priority is exactly 49 triggers registerListener() when it ends,
                // but only inside this verbose branch.
                if (task.getPriority() == 49) {
                    registerListener()
                }
            }
        }

    }

    /**
     * Does nothing unless timing is enabled. It writes one line per recorded cost as
     * date|version|LocalTimeConst|taskName|threadName|cost, then clears the map so the next flush
     * writes only newer entries.
     */
    @Synchronized
    fun flushTimingLog() {
        if (LaunchEnv.isTimingEnabled()) {
            val sb = StringBuffer(128)
            val subfix = if (WwUtil.isNetBlocked) {
                val suffix = WwUtil.versionSuffix
                if (suffix > 0) {
                    WwUtil.getVersionName() + "." + suffix
                } else {
                    WwUtil.getVersionName()
                }
            } else {
                WwUtil.getVersionName()
            }
            // Formatted once per flush, so every line written by one call carries the same
            // timestamp.
            val date: String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
            // If nothing has been recorded yet, the map is null, the loop is skipped and an empty
            // string is passed to writeRegularLog.
            taskCosts?.forEach { entry ->
                sb.append(date + "|" + subfix + "|" + "LocalTimeConst|" + entry.key + "|" + entry.value)
                sb.append("\n")
            }
            AppLogger.writeRegularLog(sb.toString())
            // Empties the map but leaves it allocated, so later records reuse the same instance.
            taskCosts?.clear()
        }
    }
}
