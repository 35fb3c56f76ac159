package unnamed

/** The corp mail address the server gives a vid. */
class DefaultMailInfo {
    var mail: String? = null
}
