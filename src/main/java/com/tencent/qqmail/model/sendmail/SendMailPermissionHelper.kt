package com.tencent.qqmail.model.sendmail

import android.widget.Toast
import com.tencent.wework.common.utils.WwUtil
import stubs.engine.EngineStore

/** Whether an account may send mail: the corp bans it for an account by the setting "mail.banSend.<accountId>". */
object SendMailPermissionHelper {
    @JvmStatic
    fun isBanSendMail(accountId: Int): Boolean = EngineStore.get().getBool("mail.banSend.$accountId", false)

    /** Tells the member that sending is banned. */
    @JvmStatic
    fun showBanTipsPage() {
        Toast.makeText(WwUtil.appContext, "Sending mail is not allowed for this account", Toast.LENGTH_LONG).show()
    }
}
