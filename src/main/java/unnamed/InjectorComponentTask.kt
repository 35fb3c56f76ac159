/*
 * A launch task with priority 2 that, when the application is created, registers service
 * implementations with several injectors in one pass. The whole pass is timed as the "Injector"
 * span of the launch monitor.
 */
package unnamed

import android.app.Application

import com.tencent.rmonitor.launch.AppLaunchMonitor
import com.tencent.wework.api.SettingItemManagerImpl
import com.tencent.wework.permissionutil.IPermission

public class InjectorComponentTask(sceneStrategy: Int, processStrategy: Int, threadStrategy: Int) : LaunchTask(sceneStrategy, processStrategy, threadStrategy) {
   private val taskName: String

   public override fun getPriority(): Int
      = 2

   init {
      this.taskName = "InitComponentTask"
   }

   private fun injectComponents() {
      // The span is opened before the first injection and closed after the last. If any step
      // throws, the later injections are skipped and the span is never ended.
      AppLaunchMonitor.getInstance().spanStart("Injector", "applicationCreate")
      IPermission.get().setLogProxy(LogAdapter())
      GlobalInjector.injectModuleService(IpcServiceImpl())
      NotificationInjector.injectModuleService(NotificationServiceImpl())
      DriveInjector.inject()
      SdkInjectorInitializer.injectAll()
      LocalAPIKt.injectAllServices()
      SettingItemManagerImpl.inject()
      AppLaunchMonitor.getInstance().spanEnd("Injector")
   }

   public override fun getTaskName(): String {
      return this.taskName
   }

   public override fun onApplicationCreate(application: Application) {
      this.injectComponents()
   }
}
