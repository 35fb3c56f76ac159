/*
 * Keeps five process-wide meeting flags: initialized, initializing, authorized, in meeting and
 * joining. When PrefsStore.isRebindSupported() is true, each getter reads the stored preference,
 * defaulting to false, and each setter writes both the preference and the field; otherwise only
 * the fields are used. reset sets all five to false and, in the stored mode, also clears the init
 * params.
 */
package unnamed

object MeetingState {

    /**
     * Mirror the last value set in this process; the getters ignore these fields while rebind is
     * supported.
     */
    private var initialized: Boolean = false
    private var initializing: Boolean = false
    private var authorized: Boolean = false
    private var inMeeting: Boolean = false
    private var joiningMeeting: Boolean = false

    val isInitialized: Boolean
        get() {
            // The check runs on every read, so the source follows whatever isRebindSupported
            // returns at that moment.
            return if (PrefsStore.isRebindSupported()) {
                PrefsStore.getBoolean("is_initialized", false)
            } else {
                initialized
            }
        }

    val isInitializing: Boolean
        get() {
            return if (PrefsStore.isRebindSupported()) {
                PrefsStore.getBoolean("is_initializing", false)
            } else {
                initializing
            }
        }

    val isAuthorized: Boolean
        get() {
            return if (PrefsStore.isRebindSupported()) {
                PrefsStore.getBoolean("is_authorized", false)
            } else {
                authorized
            }
        }

    val isInMeeting: Boolean
        get() {
            return if (PrefsStore.isRebindSupported()) {
                PrefsStore.getBoolean("is_in_meeting", false)
            } else {
                inMeeting
            }
        }

    val isJoiningMeeting: Boolean
        get() {
            return if (PrefsStore.isRebindSupported()) {
                PrefsStore.getBoolean("is_joining_meeting", false)
            } else {
                joiningMeeting
            }
        }

    fun reset() {
        setInMeeting(false)
        setAuthorized(false)
        setInitialized(false)
        setInitializing(false)
        setJoiningMeeting(false)

        // Only the stored mode has init params to clear here.
        if (PrefsStore.isRebindSupported()) {
            PrefsStore.clearInitParams()
        }
    }

    /**
     * Writes the preference before the field; the other four setters follow the same pattern.
     */
    fun setAuthorized(authorized: Boolean) {
        if (PrefsStore.isRebindSupported()) {
            PrefsStore.putBoolean("is_authorized", authorized)
        }
        this.authorized = authorized
    }

    fun setInMeeting(inMeeting: Boolean) {
        if (PrefsStore.isRebindSupported()) {
            PrefsStore.putBoolean("is_in_meeting", inMeeting)
        }
        this.inMeeting = inMeeting
    }

    fun setInitialized(initialized: Boolean) {
        if (PrefsStore.isRebindSupported()) {
            PrefsStore.putBoolean("is_initialized", initialized)
        }
        this.initialized = initialized
    }

    fun setInitializing(initializing: Boolean) {
        if (PrefsStore.isRebindSupported()) {
            PrefsStore.putBoolean("is_initializing", initializing)
        }
        this.initializing = initializing
    }

    fun setJoiningMeeting(joining: Boolean) {
        if (PrefsStore.isRebindSupported()) {
            PrefsStore.putBoolean("is_joining_meeting", joining)
        }
        this.joiningMeeting = joining
    }

    /** the state itself, for callers that reach it as MeetingState.Instance */
    @JvmStatic
    val Instance: MeetingState
        get() = this
}
