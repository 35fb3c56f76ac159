package unnamed

/** A contact a mail was sent to, as reported to the server. */
class SentContactInfo(val email: String, val name: String?)
