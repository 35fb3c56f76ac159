package unnamed

/** The host's delegate for the meeting modules. */
object ModuleBaseDelegate
