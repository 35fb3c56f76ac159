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
}
