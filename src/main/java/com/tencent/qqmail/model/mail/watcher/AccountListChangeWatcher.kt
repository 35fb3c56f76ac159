package com.tencent.qqmail.model.mail.watcher

/** The mail accounts of the member (vid) changed; nowRefresh: the pages should show it at once. */
interface AccountListChangeWatcher {
    fun onChange(vid: Long, nowRefresh: Boolean)
}
