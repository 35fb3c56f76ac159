/*
 * Supplies the current process's RunningAppProcessInfo from the manifest provider named by
 * RunningAppProcessProviderIMPL.providerClassName, with pid and uid from android.os.Process.
 * findProviderInfo looks up that provider, and getRunningAppProcessInfo builds the info once and
 * caches it in cachedProcessInfo. verifyComponents separately checks, for each process, whether a
 * subclass provider is declared beside the manifest components, and logs the result.
 */
package unnamed

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.os.Process
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.launch.process.RunningAppProcessProviderIMPL
import kotlin.collections.listOfNotNull

object RunningAppProcessHelper {
    private const val TAG = "RunningAppProcessProviderService"

    /**
     * 检查各进程中的组件是否声明了对应的RunningAppProcessProviderIMPL
     */
    fun verifyComponents() {
        // One PackageInfo holds providers, receivers, services and activities. Any of these arrays
        // may be null, which is why safe calls are used.
        val packageInfo = getContext().packageManager.getPackageInfo(getContext().packageName, (PackageManager.GET_PROVIDERS or PackageManager.GET_RECEIVERS or PackageManager.GET_SERVICES or PackageManager.GET_ACTIVITIES))
        // Each map keeps one component per process name, and later entries overwrite earlier ones.
        // Example: process ":push" with subclass provider P and service S ends with all[":push"]=S
        // and sub[":push"]=P, so a warning names both.
        val allProcessNames = mutableMapOf<String, String>()
        val subClassProcessNames = mutableMapOf<String, String>()
        packageInfo.providers?.forEach {
            allProcessNames[it.processName] = it.name

            // Every provider class is loaded by name, and a ClassNotFoundException here propagates
            // out of verifyComponents.
            if (RunningAppProcessProviderIMPL::class.java.isAssignableFrom(Class.forName(it.name))) {
                subClassProcessNames[it.processName] = it.name
            }
        }
        packageInfo.receivers?.forEach {
            allProcessNames[it.processName] = it.name
        }
        packageInfo.services?.forEach {
            allProcessNames[it.processName] = it.name
        }
        packageInfo.activities?.forEach {
            allProcessNames[it.processName] = it.name
        }

        // A process that has a RunningAppProcessProviderIMPL subclass logs a warning, or an info
        // notice when that subclass is its only component; otherwise an error is logged for it.
        allProcessNames.forEach { (processName, componentName) ->
            if (subClassProcessNames[processName] != null && allProcessNames[processName] != subClassProcessNames[processName])
                AppLogger.logWarn(
                    TAG,
                    "'${subClassProcessNames[processName]}' in process '$processName' has declared because ComponentName '$componentName' depends on it"
                )
            else if (allProcessNames[processName] == subClassProcessNames[processName])
                // Each process name comes from allProcessNames, so its entry there is never null.
                // This branch is therefore reached only when the subclass provider was the last
                // component recorded for the process.
                AppLogger.logInfo(
                    TAG,
                    "'${subClassProcessNames[processName]}' in process '$processName' has declared but no others depends on it, should be removed?"
                )
            else
                AppLogger.logError(
                    TAG,
                    "RunningAppProcessProviderStub in process '$processName' not declared because ComponentName '$componentName' depends on it"
                )
        }
    }

    /**
     * A null value means nothing is cached yet, so getRunningAppProcessInfo repeats the provider
     * lookup on every call until a lookup succeeds.
     */
    internal var cachedProcessInfo: ActivityManager.RunningAppProcessInfo? = null

    fun findProviderInfo(): ProviderInfo? {
        // If no provider class name is set, the method returns null before any PackageManager
        // call.
        val authority = RunningAppProcessProviderIMPL.providerClassName ?: return null
        try {
            // The configured name is used as the component class name. A provider that is not
            // declared makes getProviderInfo throw, and the outer catch logs that and returns
            // null.
            val provider = getContext().packageManager.getProviderInfo(ComponentName(getContext().packageName, authority), PackageManager.GET_META_DATA)
            val providerClass: Class<*>
            try {
                providerClass = Class.forName(provider.name)
                // A declared provider that is not a RunningAppProcessProviderIMPL subclass falls
                // through to return null without a log.
                if (RunningAppProcessProviderIMPL::class.java.isAssignableFrom(providerClass)) {
                    AppLogger.logWarn(
                        TAG,
                        "getProviderInfo ${provider.name} -> ${provider.processName}"
                    )
                    return provider
                }
            } catch (ce: ClassNotFoundException) {
                AppLogger.logError(TAG, "getProviderInfo error:", ce)
            }
        } catch (ce: Throwable) {
            AppLogger.logError(TAG, "getProviderInfo error:", ce)
        }
        return null
    }

    fun getRunningAppProcessInfo(): ActivityManager.RunningAppProcessInfo? {
        if (cachedProcessInfo == null) {
            cachedProcessInfo = findProviderInfo()?.let {
                ActivityManager.RunningAppProcessInfo().apply {
                    // The process name comes from the provider's manifest declaration, while pid
                    // and uid belong to the calling process.
                    processName = it.processName
                    pid = Process.myPid()
                    uid = Process.myUid()
                    AppLogger.logError(TAG, "getRunningAppProcessInfo cache:", processName)
                }
            }
        }
        return cachedProcessInfo
    }

    fun getRunningAppProcessInfos(): List<ActivityManager.RunningAppProcessInfo> {
        // Returns an empty list when no info can be built, and otherwise a list of one.
        return listOfNotNull(getRunningAppProcessInfo())
    }

    fun getContext(): Context {
        return WwUtil.APPLICATION_CONTEXT
    }
}
