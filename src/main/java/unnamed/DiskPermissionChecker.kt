package unnamed

/** The disk's permission values. */
object DiskPermissionChecker {
    /** A permission that is set (the unset value is 0). */
    @JvmStatic
    fun isValidAuth(auth: Int): Boolean = auth > 0
}
