package unnamed

import com.tencent.wework.R
import com.tencent.wework.common.utils.WwUtil

/**
 * A calendar book's share permissions, as bits: 1 views, 2 edits, 4 manages. A member may share
 * the book with exactly 2 or 4, as the book list checks.
 */
class CalendarBookPermissionHelper {
    companion object {
        const val VIEW = 1
        const val EDIT = 2
        const val MANAGE = 4

        fun canShare(permission: Int): Boolean = permission == EDIT || permission == MANAGE

        /** Both permissions together. */
        fun mergePermission(permission: Int, added: Int): Int = permission or added

        /** The text of the highest right the permission gives. */
        fun permissionToText(permission: Int): CharSequence = when {
            permission and MANAGE != 0 -> WwUtil.getStringRes(R.string.calendar_permission_manage)
            permission and EDIT != 0 -> WwUtil.getStringRes(R.string.calendar_permission_edit)
            else -> WwUtil.getStringRes(R.string.calendar_permission_view)
        }
    }
}
