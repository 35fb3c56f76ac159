package unnamed

/** Hears the quick permission page's answer: cancelled, whether members are told, the chosen verification (-1 none). */
fun interface DiskPermissionCallback {
    fun onResult(isCancelled: Boolean, isNotify: Boolean, supportAuthenticateIdx: Int)
}
