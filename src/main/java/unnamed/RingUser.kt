package unnamed

import com.tencent.weworklocal.foundation.model.User

/** A member who is rung when a meeting starts, with the name shown and the corp of a member from another corp. */
class RingUser(val user: User, val displayName: String, val corpName: String = "")
