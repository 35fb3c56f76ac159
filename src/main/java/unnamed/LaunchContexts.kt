package unnamed

import com.tencent.wework.launch.api.ILaunch

/** The launch module's activities (the main screen, the top one), as the scheme handlers reach them. */
object LaunchContexts {
    @JvmStatic
    fun getActivityManager(): ILaunch = ActivityStack.get()
}
