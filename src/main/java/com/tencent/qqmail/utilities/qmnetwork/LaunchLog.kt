package com.tencent.qqmail.utilities.qmnetwork

import com.tencent.qqmail.model.mail.QMSettingManager

/** The test switches of the mail requests: the freego proxy cookie goes out once a freego id is set. */
object LaunchLog {
    val freeGoEnabled: Boolean
        get() = !QMSettingManager.sharedInstance().exmailFreego.isNullOrEmpty()
}
