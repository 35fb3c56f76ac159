package unnamed

/** Told when the app comes to the foreground or goes to the background. */
interface ForegroundListener {
    fun onForeground()

    fun onForegroundChanged(foreground: Int)

    fun onBackground()
}
