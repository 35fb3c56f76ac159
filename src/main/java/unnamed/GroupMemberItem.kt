package unnamed

/**
 * One cell of the group member grid: a member (avatar address, name, label) or a button (icon
 * resource, no name). avatarCallback runs when the cell is tapped; reserveLabelSpace keeps the
 * label's line even when the label is empty, so all cells line up.
 */
class GroupMemberItem @JvmOverloads constructor(
    val avatarUrl: String? = null,
    val iconRes: Int = 0,
    val name: CharSequence = "",
    val label: GroupMemberLabel = GroupMemberLabel(),
    val avatarCallback: (() -> Unit)? = null,
) {
    var reserveLabelSpace = false

    /** What the cell stands for when built from a contact: 2 a member, 3 a department. */
    var type = 0
    var user: com.tencent.weworklocal.foundation.model.User? = null
    var department: com.tencent.weworklocal.foundation.model.Department? = null
    var parentDepartment: com.tencent.weworklocal.foundation.model.Department? = null

    /** The remote id of the member or department the cell stands for (0 for any other cell). */
    val id: Long
        get() = when (type) {
            3 -> department?.remoteId ?: 0L
            2 -> user?.remoteId ?: 0L
            else -> 0L
        }

    /** Cells of one member or one department are equal; other cells only to themselves. */
    override fun equals(other: Any?): Boolean =
        this === other || other is GroupMemberItem && type != 0 && type == other.type && id == other.id

    override fun hashCode(): Int = if (type == 0) System.identityHashCode(this) else 31 * type + id.hashCode()

    /** The department the cell stands for, with its parent (null when not known). */
    fun setDepartment(department: com.tencent.weworklocal.foundation.model.Department?, parent: com.tencent.weworklocal.foundation.model.Department?) {
        this.department = department
        this.parentDepartment = parent
    }
}
