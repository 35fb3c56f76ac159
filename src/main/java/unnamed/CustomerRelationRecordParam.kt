package unnamed

/** Which customer records a page asks for: those of the group, [batchLimit] of them from [startIndex]. */
class CustomerRelationRecordParam(val groupId: Long, val batchLimit: Int, val startIndex: Int)
