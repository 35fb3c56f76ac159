package unnamed

/** How the meeting service shows its notifications unless the app says otherwise. */
object NotificationDefaults {
    /** The app's own notification style. */
    const val DEFAULT = 1
}
