package unnamed

/** A QQ Mail authorisation handed in by a link: the address and the code to trade for its tokens. */
data class QQMailAuthSchemaData(val email: String, val authCode: String)
