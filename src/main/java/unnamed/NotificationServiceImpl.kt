package unnamed

/** The notification module of this process, given to [NotificationInjector] at start. */
class NotificationServiceImpl
