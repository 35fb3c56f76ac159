package com.tencent.qqmail.search.viewholder

/** The narrowing a mail search can carry besides its keyword: unread mails, approvals, invitations. */
enum class SearchMailTag {
    ALL,
    UNREAD,
    APPROVAL,
    SCHEDULE
}
