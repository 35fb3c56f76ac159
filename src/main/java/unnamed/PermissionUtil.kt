package unnamed

import android.content.Context

/** Permission checks of the settings pages; they hand on to [PermissionHelper]. */
object PermissionUtil {
    @JvmStatic
    fun hasStoragePermission(context: Context): Boolean = PermissionHelper.hasStoragePermission(context)
}
