package unnamed

import com.tencent.weworklocal.foundation.model.User

/** A member the user picked in a member picker. */
class SelectedUserItem(val user: User)
