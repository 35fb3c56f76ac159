/*
 * Stateless callback that logs each Boolean result it receives as a markMailInformation outcome,
 * under the shared XmtlsTest tag.
 */
package com.tencent.wework.mailplugin.test

import unnamed.Logger

internal object MarkMailInformation2: (Boolean) -> Unit {

    override fun invoke(ret: Boolean) {
        Logger.log(4, XmtlsTest.instance.logTag, "markMailInformation ret: $ret")
    }
}
