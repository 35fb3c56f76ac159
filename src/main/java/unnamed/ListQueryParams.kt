package unnamed

/** Which customer-group list: that of the rule [listId], of the rule type [ownerId]. */
data class ListQueryParams(val ownerId: Int, val listId: Long)
