package unnamed

/** The label under a member's name in the group member grid: the suffix text and its kind (0 none). */
data class GroupMemberLabel(val text: String = "", val type: Int = 0)
