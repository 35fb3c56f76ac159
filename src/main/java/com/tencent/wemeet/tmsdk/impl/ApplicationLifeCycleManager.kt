package com.tencent.wemeet.tmsdk.impl

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.AppLifeCycleCallback

/**
 * Tells the registered callbacks when the app comes to the foreground (first activity started)
 * and goes to the background (last activity stopped). Watches activities of the main process only.
 */
class ApplicationLifeCycleManager : Application.ActivityLifecycleCallbacks {
    private val callbacks = CopyOnWriteArrayList<AppLifeCycleCallback>()
    private var started = 0
    private var watching = false

    val isForeground: Boolean
        get() = started > 0

    fun addCallback(callback: AppLifeCycleCallback?) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    fun onMainProcessCreate(application: Application) {
        if (!watching) {
            watching = true
            application.registerActivityLifecycleCallbacks(this)
        }
    }

    fun onOtherProcessCreate(application: Application) {
        // Other processes have no activities of the host app to watch.
    }

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0) {
            callbacks.forEach { it.onForeground() }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (started > 0 && --started == 0) {
            callbacks.forEach { it.onBackground() }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private val manager = ApplicationLifeCycleManager()

        @get:JvmName("instanceOrNull")
        @JvmStatic
        val instance: ApplicationLifeCycleManager?
            get() = manager

        @JvmStatic
        fun getInstance(): ApplicationLifeCycleManager? = manager
    }
}
