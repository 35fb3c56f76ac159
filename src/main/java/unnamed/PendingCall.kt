package unnamed

/** A background page call waiting for the web process' service. */
class PendingCall(val domain: String, val functionCall: String, val callback: (result: String) -> Unit)
