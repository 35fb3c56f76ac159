package unnamed

/** Told when the app goes to the foreground or the background. */
interface AppLifeCycleCallback {
    fun onForeground()
    fun onBackground()
}
