/*
 * Opens the corp mail admin's further management page in the web activity. The title comes from a
 * string resource, and the address is HOST_MAIL_CGI followed by manage_more.
 */
package com.tencent.qqmail.activity.setting

import android.content.Intent
import com.tencent.qqmail.model.MailManagerDefines
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.web.JsWebActivity
import unnamed.StringRes

/** The corp mail admin's further management functions: the mail server's management page. */
class ManagerMoreAbilityActivity : JsWebActivity() {
    companion object {
        /**
         * The intent is built on the application context, so no activity is needed to make it.
         */
        @JvmStatic
        fun buildIntent(): Intent = Intent(WwUtil.appContext, ManagerMoreAbilityActivity::class.java)
            .putExtra("extra_web_title", WwUtil.getStringRes(StringRes.manager_more_ability_title))
            .putExtra(EXTRA_WEB_REQUEST_URL, MailManagerDefines.HOST_MAIL_CGI + "manage_more")
    }
}
