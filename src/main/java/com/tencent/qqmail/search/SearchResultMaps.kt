package com.tencent.qqmail.search

import com.tencent.qqmail.model.qmdomain.Mail

/** The map with the keyword's mails put in place of what it held for it. */
fun replaceMapEntry(map: MutableMap<String, List<Mail>>, keyword: String, mails: List<Mail?>): MutableMap<String, List<Mail>> {
    map[keyword] = mails.filterNotNull()
    return map
}
