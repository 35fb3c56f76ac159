/*
 * Handles the user-info reply while corp mail is initialising. When auto-login has become
 * possible, it passes an AutoLoginCheckTask for the same fragment and callback to
 * MailPluginManager. Otherwise, while initialisation is still running, it reposts the fragment's
 * pending check runnable after a 3000 delay.
 */
package com.tencent.wework.mailplugin

import android.util.Log
import com.tencent.qqmail.protocol.MailUtil
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.wework.foundation.api.model.IUser
import com.tencent.wework.login.api.UserInfoModel
import unnamed.BackgroundExecutor

class CorpInitCheckCallback(
    private val fragment: MailPluginFragment,
    private val callback: MailPluginFragment.FragmentCallback?
) : UserInfoModel.UserInfoCallback {

    override fun onUserInfoLoaded(user: IUser?, model: UserInfoModel?) {
        if (MailUtil.canAutoLogin()) {
            QMLog.log(Log.INFO, MailPluginFragment.TAG, "refreshFragment check runnable autoLogin true")
            MailPluginManager.instance.autoLogin(
                AutoLoginCheckTask(
                    fragment,
                    callback
                )
            )
        } else if (MailUtil.isCorpInitialising()) {
            QMLog.log(Log.INFO, MailPluginFragment.TAG, "refreshFragment check runnable again")
            // The !! relies on scheduleCorpInitCheck having stored the runnable before this
            // callback was created. When neither branch holds, nothing is reposted and the polling
            // ends.
            BackgroundExecutor.postDelayed(fragment.pendingCheckRunnable!!, 3000)
        }
    }

}
