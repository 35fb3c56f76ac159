// Stand-in for the meeting SDK's activity stack tracker.
package com.tencent.wemeet.sdk.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.ArrayList

object ActivityStackLifecycle : Application.ActivityLifecycleCallbacks {
    private val stack = ArrayList<Activity>()
    private var installed = false

    @JvmStatic
    fun init(application: Application) {
        if (!installed) {
            installed = true
            application.registerActivityLifecycleCallbacks(this)
        }
    }

    @JvmStatic
    fun top(): Activity? = stack.lastOrNull()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        stack.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        stack.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
