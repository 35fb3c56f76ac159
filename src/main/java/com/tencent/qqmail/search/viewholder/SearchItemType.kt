package com.tencent.qqmail.search.viewholder

/** What a mail-module search looks through: everything, or one kind of item. */
enum class SearchItemType {
    ALL,
    MAIL,
    CONTACT,
    NOTE,
    DOC,
    FTN,
    SCHEDULE
}
