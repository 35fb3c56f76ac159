/*
 * A startup task whose initApplication gives the application context to several global holders. It
 * then sets up the service configuration from the flags it reads and initializes the permission
 * hook. getName and getPriority return a fixed name and a priority of 3.
 */
package unnamed

import android.app.Application
import com.tencent.wework.common.utils.WeworkUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.permissionutil.IPermission

class InitContextTask(sceneStrategy: Int, processStrategy: Int, threadStrategy: Int) :
    LaunchTask(sceneStrategy, processStrategy, threadStrategy) {
    override fun initApplication(application: Application) {
        // Binds the application context directly, since APPLICATION_CONTEXT is only assigned on the next line.
        ContextRegistry.bind(application.applicationContext, ContextSource.DEFAULT)
        WwUtil.APPLICATION_CONTEXT = application.applicationContext
        PermissionHelper.context = application.applicationContext
        WeworkUtil.appContext = application.applicationContext
        // Reads WwUtil.APPLICATION_CONTEXT, so this line and the next must stay after the
        // assignment above.
        ResourceUtil.initContext(WwUtil.APPLICATION_CONTEXT)
        com.tencent.weworklocal.foundation.logic.Application.setApplicationContext(WwUtil.APPLICATION_CONTEXT)
        ServiceConfigManager.getInstance().initServiceConfig(
            isApiFileServer, isPublish, false,
            isUseDefaultMmtest, isUseDefaultMmOnline, isUseDefaultDebug,
            isUseDefaultChatbot, isUseDefaultWeDrive, isUseDefaultWeRead,
            isUseDefaultApimg, isUseDefaultTxKd, isUseDefaultServer,
            isDebugBuild
        )
        IPermission.get().RequestPermissionHook_init()
    }

    override fun getName(): String {
        return "InitContextTask"
    }

    override fun getPriority(): Int {
        return 3
    }

    companion object
}
