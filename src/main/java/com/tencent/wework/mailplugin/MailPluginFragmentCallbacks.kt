package com.tencent.wework.mailplugin

import android.util.Log
import androidx.fragment.app.Fragment
import com.tencent.qqmail.fragment.base.BaseFragment
import com.tencent.qqmail.utilities.log.QMLog
import unnamed.IMailLoginCallback
import unnamed.MailLoginResult

/** After the mail tab came back into view and its page was chosen again: that page is told it shows. */
class HiddenRefreshCallback(private val hidden: Boolean) : MailPluginFragment.FragmentCallback {
    override fun onFragmentReady(fragment: Fragment?) {
        if (!hidden) {
            (fragment as? BaseFragment)?.showFragment()
        }
    }
}

/** The automatic sign-in that the corp check started has ended: the check stops and the tab's page is chosen again. */
class AutoLoginCheckTask(
    private val fragment: MailPluginFragment,
    private val callback: MailPluginFragment.FragmentCallback?
) : IMailLoginCallback {
    override fun onLogin(result: MailLoginResult) {
        QMLog.log(Log.INFO, MailPluginFragment.TAG, "corp init auto login: ${result.errorCode}")
        fragment.pendingCheckRunnable = null
        fragment.refreshFragment(callback)
    }
}
