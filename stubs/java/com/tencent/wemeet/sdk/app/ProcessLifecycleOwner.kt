// Stand-in for the meeting SDK's app foreground/background watcher.
package com.tencent.wemeet.sdk.app

import android.app.Activity
import android.app.Application
import android.os.Bundle

object ProcessLifecycleOwner : Application.ActivityLifecycleCallbacks {
    private var started = 0
    private var installed = false

    /** true while at least one activity of the app is started */
    @JvmStatic
    val isForeground: Boolean
        get() = started > 0

    @JvmStatic
    fun init(application: Application) {
        if (!installed) {
            installed = true
            application.registerActivityLifecycleCallbacks(this)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        started++
    }

    override fun onActivityStopped(activity: Activity) {
        if (started > 0) started--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
