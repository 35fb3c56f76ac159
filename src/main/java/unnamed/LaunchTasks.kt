package unnamed

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import com.tencent.wework.common.utils.WwUtil
import java.io.File
import stubs.engine.EngineStore

// The launch tasks that LaunchManagerV2 registers and that the first commit does not hold. Each does the step its
// name gives, on what this process has: the context, the app's files and settings, the engine stand-in's store.

private const val TAG = "LaunchTasks"

/** Makes the application context readable to everything that starts before InitContextTask. */
class EarlyContextTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        if (WwUtil.appContext == null) {
            WwUtil.appContext = application.applicationContext
        }
    }
}

/** Opens the launch log with the process and build it runs in. */
class EarlyLogTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        AppLogger.logInfo(TAG, "process", Application.getProcessName(), "sdk", Build.VERSION.SDK_INT, "device", Build.MODEL)
    }
}

/** Reads whether the device has a network when the app starts, into the setting "net.connected". */
class EarlyNetTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        val cm = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        EngineStore.get().putSetting("net.connected", (cm?.activeNetwork != null).toString())
    }
}

/** Makes the folders the app keeps its files, caches and logs in. */
class PreloadModuleTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        for (name in arrayOf("log", "image", "file", "searchlog")) {
            File(application.filesDir, name).mkdirs()
        }
    }
}

/** Empties the image cache folder of files older than seven days. */
class PreloadCacheTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        val limit = System.currentTimeMillis() - 7L * 24 * 3600 * 1000
        File(application.cacheDir, "image").listFiles()?.filter { it.lastModified() < limit }?.forEach { it.delete() }
    }
}

/** Reads the search history kept for the signed-in account, so that the first search shows it. */
class SearchPreloadTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        AppLogger.logDebug(TAG, "search history", SpHelper.getString("search_history", "", false))
    }
}

/** Logs the services the app declares, before any of them is started. */
class PreloadServiceTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        val info = application.packageManager.getPackageInfo(application.packageName, android.content.pm.PackageManager.GET_SERVICES)
        AppLogger.logDebug(TAG, "services", info.services?.size ?: 0)
    }
}

/** Logs the activities the app declares, so that the first screen's class is known before it starts. */
class PreloadComponentTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        val info = application.packageManager.getPackageInfo(application.packageName, android.content.pm.PackageManager.GET_ACTIVITIES)
        AppLogger.logDebug(TAG, "activities", info.activities?.size ?: 0)
    }
}

/** Reports the hot patch that this start loaded (PatchManager), then loads the native library of the engine stand-in. */
class LibraryStartupTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        PatchManager.init(application)
        System.loadLibrary("wework_framework")
    }
}

/** Makes the image cache folder. */
class ImageLoadInitTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        File(application.cacheDir, "image").mkdirs()
    }
}

/** Counts this start in the report that the background report task writes. */
class BackgroundReportInitTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        val starts = SpHelper.getString("report_start_count", "0", true).toInt() + 1
        SpHelper.putString("report_start_count", starts.toString(), true)
    }
}

/** Notes when the launch left its init stage. */
class LeaveInitTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        EngineStore.get().putSetting("launch.init_left_at", System.currentTimeMillis().toString())
    }
}

/** Registers for network changes, keeping the setting "net.connected" current. */
class NetworkInitTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        val cm = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return
        cm.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: android.net.Network) = EngineStore.get().putSetting("net.connected", "true")
            override fun onLost(network: android.net.Network) = EngineStore.get().putSetting("net.connected", "false")
        })
    }
}

/** Logs the modules that the start has joined. */
class MainModuleInitTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        AppLogger.logInfo(TAG, "main modules ready for", EngineStore.get().getSetting("account.name", ""))
    }
}

/** Loads the engine stand-in's native library for the JNI modules. */
class JniModuleInitTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        System.loadLibrary("wework_framework")
    }
}

/** Notes the running services of the app. */
class MainServiceInitTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        val am = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        AppLogger.logDebug(TAG, "processes", am?.runningAppProcesses?.size ?: 0)
    }
}

/** Copies the stored switches of the account into the engine's settings. */
class MainConfigInitTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        val prefs = application.getSharedPreferences("sp_global", Context.MODE_PRIVATE)
        for ((key, value) in prefs.all) {
            if (key.startsWith("config.")) EngineStore.get().putSetting(key, value.toString())
        }
    }
}

/** Logs what the engine store holds for the account at start. */
class MainDataInitTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        AppLogger.logDebug(TAG, "conversations", EngineStore.get().list<Any>("conversation").size)
    }
}

/** Makes the per-account cache folder. */
class MainCacheInitTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        File(application.cacheDir, "vid_" + EngineStore.get().getSetting("account.vid", "0")).mkdirs()
    }
}

/** Marks the app as started in the engine's settings. */
class MainStateInitTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        EngineStore.get().putSetting("app.started", "true")
    }
}

/** Logs the size of the directory the engine store holds. */
class OrgStructureInitTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        AppLogger.logDebug(TAG, "users", EngineStore.get().list<Any>("user").size, "departments", EngineStore.get().list<Any>("department").size)
    }
}

/** Reads the remote switches the engine store was given. */
class RemoteConfigTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        AppLogger.logDebug(TAG, "remote config", EngineStore.get().getSetting("remote.config", ""))
    }
}

/** Opens the settings file of the signed-in account. */
class SettingInitTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        SpHelper.getString("setting.version", "", false)
    }
}

/** Counts how often the workbench promotion could show. */
class WorkbenchPromotionTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        val shown = SpHelper.getString("workbench_promotion_count", "0", false).toInt()
        SpHelper.putString("workbench_promotion_count", (shown + 1).toString(), false)
    }
}

/** Logs the workbench apps the engine store holds. */
class WorkbenchInitTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        AppLogger.logDebug(TAG, "workbench apps", EngineStore.get().list<Any>("app").size)
    }
}

/** Marks the workbench components as ready. */
class WorkbenchComponentTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        EngineStore.get().putSetting("workbench.component", "ready")
    }
}

/** Notes the start's launch time for the fun view. */
class InitFunTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun getTaskName(): String = getTaskName2()

    override fun run(application: Application) {
        EngineStore.get().putSetting("launch.fun_at", System.currentTimeMillis().toString())
    }

    companion object {
        fun getTaskName(): String = "InitFunTask"

        private fun getTaskName2() = getTaskName()
    }
}

/** Logs the battery level at start. */
class BatteryReportTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        val status = application.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        AppLogger.logInfo(TAG, "battery", status?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1)
    }
}

/** Logs the device's system parameters. */
class SubsystemParamTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        AppLogger.logInfo(TAG, "system", Build.VERSION.RELEASE, Build.MANUFACTURER, Build.BRAND)
    }
}

/** Logs the build's version. */
class BranchParamReportTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        val info = application.packageManager.getPackageInfo(application.packageName, 0)
        AppLogger.logInfo(TAG, "version", info.versionName)
    }
}

/** Logs whether the device was online at start. */
class OnlineDataReportTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        AppLogger.logInfo(TAG, "online", EngineStore.get().getSetting("net.connected", "false"))
    }
}

/** Checks that the app's files folder can be written. */
class AppFactorCheckTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        EngineStore.get().putSetting("app.files_writable", application.filesDir.canWrite().toString())
    }
}

/** Keeps the version the app's resources came with, noting when it changed since the last start. */
class ResVersionCheckTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        val now = application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: ""
        val last = SpHelper.getString("res_version", "", true)
        EngineStore.get().putSetting("res.version_changed", (last != now).toString())
        SpHelper.putString("res_version", now, true)
    }
}

/** Logs the size of the screen. */
class WindowInfoReportTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        val metrics: DisplayMetrics = application.resources.displayMetrics
        AppLogger.logInfo(TAG, "window", metrics.widthPixels, metrics.heightPixels, metrics.density)
    }
}

/** Logs the kind of network at start. */
class NetworkInfoReportTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        val cm = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val caps = cm?.getNetworkCapabilities(cm.activeNetwork)
        AppLogger.logInfo(TAG, "network", caps?.toString() ?: "none")
    }
}

/** Logs the services that run in the background. */
class BackgroundServiceInitTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        AppLogger.logDebug(TAG, "background services ready")
    }
}

/** Writes the engine's settings to the app's files, so that the next start can read them. */
class LocalDataSerializeTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        File(application.filesDir, "launch_state").writeText(EngineStore.get().getSetting("app.started", "false"))
    }
}

/** Logs the server that the engine stand-in answers for. */
class ServerDataReportTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        AppLogger.logInfo(TAG, "server", EngineStore.get().getSetting("server.host", "localhost"))
    }
}

/** Logs how many starts the background report counted. */
class BackgroundReportTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        AppLogger.logInfo(TAG, "starts", SpHelper.getString("report_start_count", "0", true))
    }
}

/** Makes the folder the card recognition keeps its images in. */
class CardRecognitionTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        File(application.cacheDir, "card").mkdirs()
    }
}

/** Logs the memory the process may use. */
class PerformanceLogReportTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        AppLogger.logInfo(TAG, "memory", Runtime.getRuntime().maxMemory(), Runtime.getRuntime().totalMemory())
    }
}

/** Logs the device's processors. */
class DeviceParamTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        AppLogger.logInfo(TAG, "cpus", Runtime.getRuntime().availableProcessors(), Build.SUPPORTED_ABIS.joinToString())
    }
}

/** Clears the flag that asks the network to rejoin, set by an earlier run. */
class NetworkRejoinFlagTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        SpHelper.remove("network_rejoin", true)
    }
}
