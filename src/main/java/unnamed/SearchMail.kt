package unnamed

/** One mail as the global search lists it: what its row shows, copied out of the mail. */
class SearchMail {
    var id: Long = 0
    var remoteId: String? = null
    var subject: String? = null
    var summary: String? = null
    var nickname: String? = null
    var address: String? = null
    var date: Long = 0
    var isForward = false
    var isReply = false
    var isStarred = false
    var isUnread = false
    var hasAttach = false
    var isApproval = false
    var isIcs = false
    var isConversation = false
    var convCount = 0
}

/** What the global search shows for a keyword: the first mails found, and whether there are more. */
class SearchMailResult {
    var keyword: String = ""
    var hasMore = false
    var mailList: MutableList<SearchMail>? = null
}
