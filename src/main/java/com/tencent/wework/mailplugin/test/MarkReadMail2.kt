/*
 * Result callback that logs the Boolean it receives together with the isUnread flag fixed at
 * construction, so each instance reports one mode.
 */
package com.tencent.wework.mailplugin.test

import unnamed.Logger

internal class MarkReadMail2(
    private val isUnread: Boolean,
): (Boolean) -> Unit {

    override fun invoke(ret: Boolean) {
        Logger.log(4, XmtlsTest.instance.logTag, "markReadMail isUnread: $isUnread,  ret: $ret")
    }
}
