package com.tencent.proxy.task

import com.tencent.proxy.ProxyTaskManager
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.weworklocal.foundation.logic.Application
import moai.oss.local.OssDefine
import unnamed.Logger3
import unnamed.MeetingSettings
import unnamed.ProxyManager2
import unnamed.CoreManager

class SetXWebWebViewProxyTask( initXWebTask: InitXWebCoreTask,  initLocalProxyTask: InitLocalPorxyTask) : SetWebViewProxyTask() {

    companion object {
        const val TAG = "ProxyTask_SetXWebWebViewProxyTask"
        /**
         * Cached when the companion is first loaded, so the preference write after a success does
         * not refresh it.
         */
        val xwebLastSetProxySuccessVersion = MeetingSettings.getInstance().getPreferences("com.tencent.pb.common", false).getString("webview_xweb_last_set_proxy_success_v", "0,0")
    }

    init {
        addDependency(initXWebTask)
        addDependency(initLocalProxyTask)
    }

    override fun clear() {
        super.clear()
        // The teardown is skipped when no proxy was set; otherwise the flags are reset only once
        // clearXWebProxy emits.
        if (!isSucceed) return
        Logger3.log(4, TAG, "clear  $this")
        ProxyManager2.clearXWebProxy().subscribe {
            isCompleted = false
            isSucceed = false
        }
    }

    override fun doRealNotified() {
        Logger3.log(4, TAG, "notified  $this")
        // Leaves isCompleted and isSucceed untouched while any dependency is still pending.
        if (!checkDependenciesIsCompleted()) {
            Logger3.log(4, TAG, "checkDependencies is not completed ")
            return
        }
        Logger3.log(4, TAG, "try to set proxy")
        val whitelistDomains = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetProxySrvice().getWhitelistDomains()
        val whiteList = whitelistDomains.split(",")
        ProxyManager2.setXWebProxy("127.0.0.1", ProxyTaskManager.port, whiteList).subscribe(
                { ret ->
                    val xwebCurrentVersion = CoreManager.get().xWebVersion
                    Logger3.log(4, TAG, "setXWebProxy ret = $ret  $this xwebCurrentVersion:$xwebCurrentVersion")
                    isCompleted = true
                    isSucceed = ret
                    if (isSucceed) {
                        // The local proxy is enabled before observers are notified, so they
                        // already see it active.
                        ProxyManager2.enableLocalProxy("127.0.0.1", ProxyTaskManager.port)
                        notifyObservers()
                        if (!StringUtil.equalsNullable(xwebCurrentVersion, xwebLastSetProxySuccessVersion)) {
                            MeetingSettings.getInstance().getPreferences("com.tencent.pb.common", false).putString("webview_xweb_last_set_proxy_success_v", xwebCurrentVersion)
                        }
                    } else {
                        OssDefine.XWEB_SET_PROXY_FAILED.report(WwUtil.isSplitScreen, xwebCurrentVersion, xwebLastSetProxySuccessVersion)
                    }
                }
        )
    }
}
