package com.tencent.wework.meeting.tencent_meeting.util

import unnamed.GroupMember

/** Told the members picked from a conversation, and how many members the conversation has. */
interface UserSelectManagerCallback {
    fun getMemberSelectMembers(members: List<GroupMember>?, totalMemberCount: Int)
}
