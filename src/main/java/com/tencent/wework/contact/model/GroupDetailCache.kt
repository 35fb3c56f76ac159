package com.tencent.wework.contact.model

import com.tencent.weworklocal.foundation.model.User
import unnamed.ContactNavigator

/** The department paths of members, as the contact lookup keeps them. */
object GroupDetailCache {
    @JvmStatic
    fun getGroupUnitPath(user: User?): String? = ContactNavigator.getInstance().get_GroupDetailCache(user)
}
