/*
 * Handles a mail-tab schema. parseParams pulls action and mailid out of the query-style params.
 * doAction then either opens a mail from tips for a reply or switches to the mail plugin tab. Both
 * fields start empty, so until parsing fills them only the mail_tab check can match. A false
 * return means nothing was handled.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.tencent.qqmail.schema.SchemaBase
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.WwMail
import com.tencent.wework.mailplugin.MailPluginManager

class MailTabSchema(context: Context, schema: String) : SchemaBase(context, schema) {
    private var action: String = ""
    private var mailId: String = ""

    override fun doAction(animationType: Int, from: Int): Boolean {
        // 快速回复
        if (mailId.isNotEmpty() && action == "reply") {
            val info = WwMail.NewMailTips().apply {
                // A mailid that isn't a number becomes 0 instead of failing.
                mailid = mailId.toLongOrNull() ?: 0L
            }
            MailPluginManager.startReadMailFromTips(info)
            return true
        }
        // 跳邮箱
        if (params == "target=mail_tab") {
            // The switch is posted to BackgroundExecutor, and true is returned without waiting for
            // it.
            BackgroundExecutor.post {
                switchToMailPluginTab()
            }
            return true
        }
        return false
    }

    override fun parseParams() {
        val uriParams = params ?: return
        try {
            for (param in uriParams.split("&".toRegex()).toTypedArray()) {
                val keyValue = param.split("=".toRegex()).toTypedArray()
                // Pairs without exactly one '=', such as "a=b=c" or "flag", are ignored. Keys and
                // values are URI-decoded, and a later duplicate key overwrites an earlier one.
                if (keyValue.size == 2) {
                    val key = Uri.decode(keyValue[0])
                    val value = Uri.decode(keyValue[1])
                    if (key == "action") {
                        action = value
                    } else if (key == "mailid") {
                        mailId = value
                    }
                }
            }
        } catch (e: Exception) {
            QMLog.logThrowable(6, "SchemaMailTab", "parseParams error", e)
        }
    }

    companion object {
        @JvmStatic
        fun switchToMailPluginTab() {
            // The activity is started only when ActivityStack reports that the mail plugin tab
            // isn't current.
            if (!ActivityStack.get().isMailPluginTab) {
                QMLog.log(4, "SchemaMailTab", "changeToMailPluginTab")
                WwUtil.startActivityDefault(
                    MailTipMessageBuilder.obtainIntent(
                        false,
                        false,
                        6,
                    )
                )
            }
        }
    }
}
