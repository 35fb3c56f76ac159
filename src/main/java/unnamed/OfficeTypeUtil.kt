package unnamed

object OfficeTypeUtil {
    /** Documents, sheets and slides carry their id as the address' last path segment. */
    fun usesPathDocId(officeType: Int): Boolean = officeType in 1..3
}
