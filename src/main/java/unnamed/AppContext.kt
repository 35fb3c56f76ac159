package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * The performance monitor's process-wide context: the config it runs with, whether the native
 * memory monitor is on, and the activity now on top of the application it watches.
 */
object AppContext {
    val instance: AppContext
        get() = this

    private var config: ApmConfig? = null
    private var application: Application? = null
    @Volatile
    private var monitoring = false
    private var topActivity: WeakReference<Activity>? = null

    private val activityTracker = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {
            topActivity = WeakReference(activity)
        }
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {
            if (topActivity?.get() === activity) {
                topActivity = null
            }
        }
    }

    /** Takes the config and the application to watch; nothing changes until commit. */
    fun configure(config: ApmConfig, app: Application): Committer = Committer(config, app)

    class Committer internal constructor(private val config: ApmConfig, private val app: Application) {
        fun commit() {
            if (application !== app) {
                application?.unregisterActivityLifecycleCallbacks(activityTracker)
                app.registerActivityLifecycleCallbacks(activityTracker)
                application = app
            }
            AppContext.config = config
        }
    }

    fun getConfig(): ApmConfig? = config

    fun isMonitoring(): Boolean = monitoring

    fun setMonitoring(monitoring: Boolean) {
        this.monitoring = monitoring
    }

    fun getTopActivity(): Activity? = topActivity?.get()

    fun getApplication(): Application? = application

    fun currentActivity(): Activity? = getTopActivity()
}
