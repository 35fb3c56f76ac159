package com.tencent.qqmail.model.mail.watcher

/** The member's default mail address changed. */
interface DefaultMailWatcher {
    fun onDefaultMailChanged(oldDefaultMail: String?, newDefaultMail: String?)
}
