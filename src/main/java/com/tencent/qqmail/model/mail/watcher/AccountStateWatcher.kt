package com.tencent.qqmail.model.mail.watcher

/** A mail account's state changed (tips: what to tell the user). */
interface AccountStateWatcher {
    fun onStateChange(accountId: Int, state: Int, tips: String?)
}
