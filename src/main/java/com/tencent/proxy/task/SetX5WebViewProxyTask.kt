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

class SetX5WebViewProxyTask(initX5Task: InitX5CoreTask, initLocalProxyTask: InitLocalPorxyTask) : SetWebViewProxyTask() {
    companion object {
        /**
         * Read once when the companion loads, so the write in doRealNotified after a success does
         * not update this value in the running process.
         */
        val x5LastSetProxySuccessVersion = MeetingSettings.getInstance().getPreferences("com.tencent.pb.common", false).getString("webview_tbs_last_set_proxy_success_v", "0,0")
        const val TAG = "ProxyTask_SetX5WebViewProxyTask"
    }

    init {
        addDependency(initX5Task)
        addDependency(initLocalProxyTask)
    }

    override fun clear() {
        super.clear()
        // There is nothing to undo unless the proxy was actually set, and the flags are reset only
        // after clearX5Proxy emits.
        if (!isSucceed) return
        Logger3.log(4, TAG, "clear  $this")
        ProxyManager2.clearX5Proxy().subscribe {
            isCompleted = false
            isSucceed = false
        }
    }

    override fun doRealNotified() {
        Logger3.log(4, TAG, "do real seet x5 webview proxy $this")
        if (!checkDependenciesIsCompleted()) {
            Logger3.log(4, TAG, "checkDependencies is not completed ")
            return
        }
        val whitelistDomains = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetProxySrvice().getWhitelistDomains()
        // A list such as "a.com,b.com" becomes two entries, while an empty string still yields one
        // empty entry.
        val whiteList = whitelistDomains.split(",")
        Logger3.log(4, TAG, "try to set proxy")

        ProxyManager2.setX5Proxy("127.0.0.1", ProxyTaskManager.port, whiteList).subscribe { ret ->
            val currentTbsVersion = CoreManager.get().x5Version
            Logger3.log(4, TAG, "SetX5WebViewProxyTask ret=$ret  $this currentTbsVersion:$currentTbsVersion")
            // The task is marked completed even when ret is false, so only isSucceed reflects the
            // result.
            isCompleted = true
            isSucceed = ret
            if (isSucceed) {
                ProxyManager2.enableLocalProxy("127.0.0.1", ProxyTaskManager.port)
                notifyObservers()
                //记录成功的版本
                if (!StringUtil.equalsNullable(currentTbsVersion, x5LastSetProxySuccessVersion)) {
                    MeetingSettings.getInstance().getPreferences("com.tencent.pb.common", false).putString("webview_tbs_last_set_proxy_success_v", currentTbsVersion)
                }
            } else {
                OssDefine.X5_SET_PROXY_FAILED.report(WwUtil.isFirstLaunch, currentTbsVersion, x5LastSetProxySuccessVersion)
            }
        }
    }
}
