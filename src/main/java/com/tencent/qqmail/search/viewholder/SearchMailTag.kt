package com.tencent.qqmail.search.viewholder

import com.tencent.wework.R

/**
 * The narrowing a mail search can carry besides its keyword: unread mails, approvals, invitations; labelId names it
 * (0: no narrowing).
 */
enum class SearchMailTag(val labelId: Int) {
    ALL(0),
    UNREAD(R.string.search_tag_unread),
    APPROVAL(R.string.search_tag_approval),
    SCHEDULE(R.string.search_tag_schedule)
}
