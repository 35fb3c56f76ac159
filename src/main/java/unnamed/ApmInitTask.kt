/*
 * Launch task that sets up the APM monitor along one of two start-up paths. On API level 24 and
 * above, non-publish builds first start TaskScheduler and a TaskBuilder with a 5000 ms timeout. If
 * APM is enabled and the build is neither publish nor hiding the debug float, APM is initialised
 * at once, gets a throttled block logger and more listeners, and is started 6 s later by
 * startApmLater. Every other build leaves all of the set-up to initApmAfterDelay, posted 8 s
 * later. BlockTimeState is one process-wide object shared by every instance's block listener.
 */
package unnamed

import android.app.Application
import android.os.Build
import com.tencent.wework.launch.init.util.ApmStarter

class ApmInitTask(sceneStrategy: Int, processStrategy: Int, threadStrategy: Int) : LaunchTask(sceneStrategy, processStrategy, threadStrategy) {

    private val taskName = "InitApmTask"

    override fun execute(application: Application) {
        // API level 23 and below get neither APM nor the scheduler.
        if (Build.VERSION.SDK_INT <= 23) return

        if (!ToggleFlags.isPublish) {
            TaskScheduler.getInstance().start()
            TaskBuilder.Builder().setTimeoutMillis(5000).setEnabled(true).build().start()
        }

        if (!ToggleFlags.isPublish && !ToggleFlags.getHideDebugFloat()) {
            if (LaunchEnv.impl.isApmEnabled()) {
                ApmStarter.initApm(application)

                ThreadUtil.postDelayed({ startApmLater() }, 6000)

                val apm = ApmStarter.instance
                apm.addLogListener(object : AppContext.BlockListener {
                    override fun onBlockHappen(activityName: String, blockTime: Long, fps: Int, skipFrame: Int) {
                        WwLog.logDebug(taskName, "onBlockHappen: $activityName, blockTime:$blockTime, fps:$fps, skipFrame:$skipFrame")
                        // Logs only when more than 10 s have passed since the last logged block
                        // and the block time differs. After logging blockTime 700 at t=100000 ms,
                        // a call at t=105000 is dropped, and one at t=112000 is also dropped if
                        // blockTime is still 700.
                        if ((System.currentTimeMillis() - BlockTimeState.lastReportTime > 10000L) && BlockTimeState.lastBlockTime != blockTime) {
                            WwLog.logDebug(taskName, "block happen: $activityName, blockTime:$blockTime, fps:$fps, skipFrame:$skipFrame")
                            BlockTimeState.lastReportTime = System.currentTimeMillis()
                            BlockTimeState.lastBlockTime = blockTime
                        }
                    }
                })
                apm.addListenerI(object : AppContext.ActivityListener {})
                apm.setIssueReportListener()
                apm.registerListenerC()
                apm.registerListenerH()
                apm.registerListenerF()
                apm.registerDebugListener()
                if (!ToggleFlags.isProductionBuild()) {
                    apm.registerListenerD()
                }
                apm.registerPerformanceListener()
            }
        } else {
            if (LaunchEnv.impl.isApmEnabled()) {
                ThreadUtil.postDelayed({ initApmAfterDelay(application, this) }, 8000)
            }
        }
    }

    // 마지막으로 기록한 블록 정보 (10초 내 중복 기록 방지)
    object BlockTimeState {
        var lastBlockTime: Long = 0
        var lastReportTime: Long = 0
    }

    override fun getName(): String
        = taskName

    override fun getPriority(): Int
        = 16

    companion object {
        /**
         * Publish-path set-up: it uses initWithBlockTime(500) rather than initApm, attaches
         * BlockHappenListener to AppContext.blockMonitor, and calls start as soon as the 8 s delay
         * fires.
         */
        private fun initApmAfterDelay(application: Application, task: ApmInitTask) {
            val apm = ApmStarter.instance
            apm.initWithBlockTime(application, 500)
            AppContext.blockMonitor.addBlockListener(BlockHappenListener(task))
            apm.setIssueReportListener()
            apm.registerListenerC()
            apm.registerListenerH()
            apm.registerListenerF()
            apm.registerPerformanceListener()
            apm.configureFromCorpInfo(application)
            ApmStarter.start()
        }

        fun startApmLater() {
            ApmStarter.instance.reconfigure()
            ApmStarter.start()
        }

    }
}
