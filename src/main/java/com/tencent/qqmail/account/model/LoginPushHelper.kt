package com.tencent.qqmail.account.model

import stubs.engine.EngineStore

/**
 * The sign-in pushes: a push opens the sign-in screen with the fake mail id below and one of the actions; the
 * register-recall and second-login pushes carry a page address, kept per action; the PC-sync choice is kept.
 */
object LoginPushHelper {
    const val pushFakeMailId = "pushFakeMailId"
    const val aliasNewMailAction = "aliasNewMailAction"
    const val allNotificationAction = "allNotificationAction"
    const val registerRecallAction = "registerRecallAction"
    const val accountAction = "accountAction"
    const val guessAliasNewMailAction = "guessAliasNewMailAction"
    const val secondLoginAction = "secondLoginAction"

    @JvmStatic
    fun saveLoginPushUrl(url: String, action: String) {
        EngineStore.get().putSetting("login.push.url.$action", url)
    }

    @JvmStatic
    fun getLoginPushUrl(action: String): String = EngineStore.get().getSetting("login.push.url.$action", "")

    /** The user agreed to sync the mail with the PC client. */
    @JvmStatic
    fun onSyncAgreed() {
        EngineStore.get().putSetting("login.push.sync", "agreed")
    }

    @JvmStatic
    fun onSyncDeclined() {
        EngineStore.get().putSetting("login.push.sync", "declined")
    }
}
