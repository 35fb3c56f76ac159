/*
 * On click, makes the shared XmtlsTest instance set an erroneous sid.
 */
package com.tencent.wework.mailplugin.test

import unnamed.ItemClickListener

class WrongSidAction : ItemClickListener {
    override fun onClick() {
        XmtlsTest.instance.setErrorSid()
    }
}
