package com.tencent.qqmail.account.fragment

import android.app.Activity
import com.tencent.qqmail.account.VidCgiManager
import com.tencent.qqmail.model.MailManagerDefines
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.wework.common.utils.WwUtil
import java.net.URLEncoder
import unnamed.StringRes
import unnamed.TaskDisposable
import unnamed.UiSchedulers
import unnamed.WebActivityHelper
import unnamed.WorkSchedulers

/**
 * Sets up the corp's own mail domain through the mail server's domain pages: a screen opens the set-up page or the
 * page of the state the set-up is in, and when it comes back (refresh) the helper reads the set-up's state from the
 * server and tells the screen's listener, which it keeps until then.
 */
class WeworkMailConfigHelper {

    interface WeworkMailConfigListener {
        fun onDomainState(domainStateInfo: DomainStateInfo)
    }

    /** The set-up's state (1 verifying, 2 setting the records, 3 done), its domain and step, and the verifying status. */
    class DomainStateInfo(val state: Int, val domain: String, val step: String, val verifyingStatus: String)

    private var registered = false
    private var pending: WeworkMailConfigListener? = null
    private var request: TaskDisposable? = null

    fun register() {
        registered = true
    }

    fun unregister() {
        registered = false
        pending = null
        request?.dispose()
    }

    /** Opens the set-up page of a domain that has not been set up. */
    fun setDomain(activity: Activity, listener: WeworkMailConfigListener) {
        openDomainState(activity, getStateUrl(0, "", "0", "", "0"), listener)
    }

    fun openDomainState(activity: Activity, url: String, listener: WeworkMailConfigListener) {
        pending = listener
        WebActivityHelper.getInstance().startWebActivityForCommonWithAlwaysHold(activity, "", url, true, false, REQUEST_DOMAIN)
    }

    /** After a domain page: reads the set-up's state and tells the waiting listener once. */
    fun refresh() {
        val listener = pending ?: return
        if (!registered) {
            return
        }
        request?.dispose()
        request = VidCgiManager.instance.manageCorpInfo
            .filter { !it.first }
            .subscribeOn(WorkSchedulers.io()).observeOn(UiSchedulers.mainThread())
            .subscribe({
                val info = it.second.corp_info ?: return@subscribe
                pending = null
                val domain = info.verifying_domain?.takeIf { d -> d.isNotEmpty() } ?: info.verify_domain ?: ""
                listener.onDomainState(DomainStateInfo(info.send_step ?: 0, domain, info.step.toString(), info.verifying_domain_status ?: "0"))
            }, { e -> QMLog.log(5, TAG, "domain state failed $e") })
    }

    companion object {
        private const val TAG = "WeworkMailConfigHelper"

        /** The request code the domain pages are opened with. */
        const val REQUEST_DOMAIN = 726

        @JvmStatic
        fun getStateText(state: Int): String = WwUtil.getStringRes(
            when (state) {
                1 -> StringRes.domain_state_verifying
                2 -> StringRes.domain_state_configuring
                3 -> StringRes.domain_state_done
                else -> StringRes.domain_state_none
            }
        )

        /** The mail server's page for the set-up's state. */
        @JvmStatic
        fun getStateUrl(state: Int, domain: String, step: String, verifyingDomain: String, verifyingStatus: String): String =
            MailManagerDefines.HOST_MAIL_CGI + "domain_config?state=" + state +
                "&domain=" + URLEncoder.encode(domain, "UTF-8") + "&step=" + URLEncoder.encode(step, "UTF-8") +
                "&verifying_domain=" + URLEncoder.encode(verifyingDomain, "UTF-8") +
                "&verifying_status=" + URLEncoder.encode(verifyingStatus, "UTF-8")
    }
}
