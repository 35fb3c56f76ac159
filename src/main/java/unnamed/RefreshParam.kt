package unnamed

/**
 * What the group list of a mass message's send record loads: the message and member whose groups it
 * lists, the start and type of the page, whether it reads the kept record only, and the opener's
 * callback that hears the loaded groups.
 */
class RefreshParam(
    val msgId: Long,
    val customerId: Long,
    val start: Int,
    val type: Int,
    val useLocalData: Boolean?,
    val intentCallback: JsCallback?
)
