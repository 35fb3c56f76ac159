package unnamed

/**
 * What the meeting modules of the in-meeting process are set up with: the host's delegate and
 * callback, the handlers for each area, the starters for the foreground service and the invite
 * screen, and the in-meeting screen class. The modules read them from here.
 */
object ModuleBaseConfig {
    var delegate: Any? = null
        private set
    var callback: Any? = null
        private set
    var inMeetingActivityClass: Class<*>? = null
        private set
    var foregroundServiceStarter: Any? = null
        private set
    var inviteUserStarter: Any? = null
        private set
    private val handlers = HashMap<String, Any>()

    fun setDelegate(delegate: Any) {
        this.delegate = delegate
    }

    fun setCallback(callback: Any) {
        this.callback = callback
    }

    fun setInMeetingActivityClass(cls: Class<*>) {
        inMeetingActivityClass = cls
    }

    fun setForegroundServiceStarter(starter: Any) {
        foregroundServiceStarter = starter
    }

    fun setInviteUserStarter(starter: Any) {
        inviteUserStarter = starter
    }

    fun setStartupHandler(handler: Any) = setHandler("startup", handler)
    fun setMeetingHandler(handler: Any) = setHandler("meeting", handler)
    fun setAccountHandler(handler: Any) = setHandler("account", handler)
    fun setScheduleHandler(handler: Any) = setHandler("schedule", handler)
    fun setShareHandler(handler: Any) = setHandler("share", handler)
    fun setWebHandler(handler: Any) = setHandler("web", handler)
    fun setNotificationHandler(handler: Any) = setHandler("notification", handler)
    fun setLogHandler(handler: Any) = setHandler("log", handler)
    fun setReportHandler(handler: Any) = setHandler("report", handler)

    private fun setHandler(area: String, handler: Any) {
        synchronized(handlers) { handlers[area] = handler }
    }

    fun getHandler(area: String): Any? = synchronized(handlers) { handlers[area] }
}
