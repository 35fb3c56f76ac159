package com.tencent.qqmail.model.mail.watcher

/** The mail tab's page should be chosen again (a sign-in ended). */
interface MailPluginFragmentWatcher {
    fun onCheck()
}
