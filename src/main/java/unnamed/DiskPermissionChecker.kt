package unnamed

/** The disk's permission values. */
object DiskPermissionChecker {
    /** A permission that is set (the unset value is 0). */
    @JvmStatic
    fun isValidAuth(auth: Int): Boolean = auth > 0

    // The rights on a disk file: 1 preview only, 2 edit, 3 manage, 4 view and download; above 4 a custom right.

    fun authHasPreviewPermission(auth: Int): Boolean = auth > 0

    fun authHasDownloadPermission(auth: Int): Boolean = auth in 2..4

    fun isCustomAuth(auth: Int): Boolean = auth > 4

    fun hasPreviewPermission(auths: ArrayList<Int>): Boolean = auths.any { authHasPreviewPermission(it) }

    fun hasDownloadPermission(auths: ArrayList<Int>): Boolean = auths.any { authHasDownloadPermission(it) }

    fun hasSharePermission(auths: ArrayList<Int>): Boolean = auths.any { it == 2 || it == 3 }

    fun hasManageSharePermission(auths: ArrayList<Int>): Boolean = auths.any { it == 3 }

    fun hasShareToOtherAppPermission(auths: ArrayList<Int>): Boolean = hasDownloadPermission(auths)

    fun canManage(auth: Int): Boolean = auth == 3

    fun canEdit(auth: Int): Boolean = auth == 2
}
