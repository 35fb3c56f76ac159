package unnamed

/** The host's callback for the meeting modules. */
object ModuleBaseCallback
