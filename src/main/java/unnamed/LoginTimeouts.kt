package unnamed

/** The timeouts of the mail sign-in's connections (ms); a failed sign-in group gives the next ones more time. */
object LoginTimeouts {
    @JvmStatic
    var readTimeoutMillis = 30000

    @JvmStatic
    var connectTimeoutMillis = 15000
}
