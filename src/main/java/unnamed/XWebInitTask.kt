/*
 * Launch task run with the given scene, process and thread strategies. It logs whether it is in
 * the main process along with XWeb-related debug config values, then initializes XWeb through
 * XWebCore. Its task name is its TAG and its priority is fixed at 225.
 */
package unnamed

import android.app.Application
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.launch.core.XWebCore

class XWebInitTask(sceneStrategy: Int, processStrategy: Int, threadStrategy: Int) : LaunchTask(sceneStrategy, processStrategy, threadStrategy) {
    override fun onExecute(application: Application) {
        LaunchLogger.log(TAG, "run is main proc=${WwUtil.isMainProcess()} , WwConfig.JS_DEBUG_DELAY_WXA=${WwConfig.jsDebugDelayWxa.getValue()}, JS_DEBUG_USE_XWEB=${WwConfig.jsDebugUseXweb.getValue()}, JS_DEBUG_USE_XFILE=${WwConfig.jsDebugUseXfile.getValue()}, IS_USE_XWEB_XFILE=${WwConfig.jsDebugUseXfile.getValue()}, isDefaultXWeb()= ${WwConfig.isDefaultXWeb2()}")
        XWebCore.initXWeb()
    }

    override fun getTaskName(): String = TAG

    override fun getPriority(): Int = 225

    companion object {

        private const val TAG = "XWebInitTask"
    }
}
