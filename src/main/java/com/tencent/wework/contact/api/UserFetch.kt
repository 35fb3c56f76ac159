package com.tencent.wework.contact.api

import com.tencent.weworklocal.foundation.model.User
import unnamed.UserService

/** Looks up the member of this vid and hands it to [onUser] once known (not at all for no such member). */
fun Long.fetchUser(onUser: (User) -> Unit) {
    UserService.get().getUserByIdWithScene(this, 0, 0L) { errorCode, user ->
        if (errorCode == 0 && user != null) onUser(user)
    }
}
