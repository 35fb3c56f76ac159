/*
 * Holds process-wide state for the XWeb web core: volatile flags for readiness, init status and
 * update status, plus one shared list of listeners. initXWeb sets debug options, then installs the
 * extension, log, update and init hooks. It starts the update check, starts core init and tells
 * listeners that init has started. XWebPreInitListener records the outcome, saves the version
 * after a successful init, reports failures, notifies ProxyManager and forwards the result to
 * listeners. XWebUpdateListener tracks update status and forwards progress; on completion or
 * failure it notifies listeners and then empties the list, so later events reach only listeners
 * added afterwards.
 */
package com.tencent.wework.launch.core

import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.launch.api.WebViewCoreStatus
import com.tencent.xweb.WebDebugCfg
import com.tencent.xweb.WebView
import com.tencent.xweb.XWebEnvironmentConfig
import com.tencent.xweb.XWebSdk
import com.tencent.xweb.updater.IXWebUpdateListener
import moai.oss.local.OssDefine
import unnamed.FeatureSwitch2
import unnamed.Logger3
import unnamed.MeetingSettings
import unnamed.ProxyManager
import unnamed.ThreadUtil2
import unnamed.XWebCoreListener

class XWebCore {

    companion object {

        /**
         * The three status fields are volatile so that a status written inside an SDK callback is
         * seen by readers on other threads.
         */
        @Volatile
        private var xWebReady = false
        @Volatile
        private var initStatus = WebViewCoreStatus.NOT_INIT
        @Volatile
        private var updateStatus = WebViewCoreStatus.NOT_UPDATE
        /**
         * Entries stay after init finishes; the list is cleared only by onUpdateCompleted or
         * onUpdateFailed.
         */
        private var initListeners: MutableList<XWebCoreListener> = ArrayList()
        /**
         * Read once, when the companion is initialized. The default "0,0" matches the
         * "sdkVersion,availableVersion" form of getXWebVersion. A later save does not update this
         * field, so it keeps the startup value for the rest of the process.
         */
        private val lastInitSuccessVersion =  /* 当前App跑起来最后一次成功初始化的 AppXWebSdkVersion 与 xwebVersion */
            MeetingSettings.getInstance().getPreferences("com.tencent.pb.common", false)
                .getString("webview_xweb_last_init_success_v", "0,0")


        fun isXWebReady() : Boolean {
            return xWebReady
        }

        fun getInitStatus(): WebViewCoreStatus {
            return initStatus;
        }

        fun getInitListeners(): MutableList<XWebCoreListener> {
            return initListeners
        }

        fun getUpdateStatus(): WebViewCoreStatus {
            return updateStatus
        }

        @JvmStatic
        fun getXWebVersion() : String {
            // Joins the SDK version and the available core version with a comma, for example 20
            // and 300 give "20,300".
            return "" + XWebSdk.getXWebSdkVersion() + "," + XWebSdk.getAvailableVersion()
        }

        fun getLastInitSuccessVersion() : String {
            return lastInitSuccessVersion
        }

        /**
         * 添加监听 XWeb 加载运行机制布尔监听者
         * @param listener 监听者
         */
        @JvmStatic
        fun addListener(listener: XWebCoreListener) {
            // ArrayList allows duplicates, so a listener added twice receives every callback
            // twice.
            initListeners.add(listener)
        }

        /**
         * 移除当前存在列队中等待初始化完成的监听者
         * @param listener 监听者
         */
        @JvmStatic
        fun removeListener(listener: XWebCoreListener) {
            // Removes only the first matching entry.
            initListeners.remove(listener)
        }

        fun setXWebReady(ready: Boolean) {
            this.xWebReady = ready
        }

        fun setInitStatus(status: WebViewCoreStatus) {
            this.initStatus = status
        }

        fun setUpdateStatus(status: WebViewCoreStatus) {
            this.updateStatus = status
        }

        /**
         * 分发广播XWeb控件初始化事件
         * @param updateStatus 状态内部事件
         */
        fun dispatchStatus(updateStatus: WebViewCoreStatus) {
            // INITING touches only initStatus, and INIT_FAILED sets both initStatus and
            // updateStatus. Any other value, for example UPDATE_SUCCESS, sets only updateStatus
            // and leaves initStatus unchanged.
            if (updateStatus == WebViewCoreStatus.INITING) {
                setInitStatus(updateStatus)
                return
            }
            if (updateStatus == WebViewCoreStatus.INIT_FAILED) {
                setInitStatus(updateStatus)
            }
            setUpdateStatus(updateStatus)
        }

        @JvmStatic
        fun initXWeb() {
            val TAG = "XWebInit"
            Logger3.info(TAG, "tryInit XWeb")
            // Set before any SDK call, so readers see INITING for the whole setup.
            setInitStatus(WebViewCoreStatus.INITING)
            val sWebViewKind = WebView.sDefaultWebViewKind
            // 检测内外网debug模式
            WebDebugCfg.getInst().load(WwUtil.appContext)
            // The two branches run the same SDK setup in the same order. They differ only in
            // whether the WebDebugCfg crash-watch, version-display and local-debug flags are on or
            // off; certificate checking is enabled in both.
            if (WwUtil.isDebugLogEnabled || FeatureSwitch2.debugMode.get()) {
                // 打开DEBUG模式
                Logger3.info(TAG, "enable debugInfo")
                WebDebugCfg.getInst().setIgnoreCrashWatch(true)
                WebDebugCfg.getInst().setEnableShowVersion(true)
                WebDebugCfg.getInst().setEnableLocalDebug(true)
                XWebSdk.setEnableCheckCertificate(true)
                // 设置自定义功能扩展接口
                XWebSdk.setWebViewExtensionListener(XWebExtensionListener())
                // 初始化XWeb日志
                val config: XWebEnvironmentConfig = XWebEnvironmentConfig.XWebEnvironmentConfigBuilder()
                    .setLogInterface(
                        XWebLogInterface()
                    )
                    .createXWebEnvironmentConfig()
                // The environment, together with its log interface, is set up before the update
                // listener, the update check and core init are registered.
                XWebSdk.initXWebEnvironment(WwUtil.appContext, config)
                // 监测更新
                XWebSdk.setXWebUpdateListener(XWebUpdateListener())
                // 开启检查更新
                XWebSdk.startCheck(WwUtil.appContext, null)
                // 初始化XWeb内核
                XWebSdk.initWebviewCore(WwUtil.appContext, sWebViewKind, "tools", XWebPreInitListener())
                Logger3.info(TAG, "tryInit xweb end")
                // onInitStart is sent only after initWebviewCore has returned.
                for (listener in getInitListeners()) {
                    listener.onInitStart()
                }
            } else {
                // release
                WebDebugCfg.getInst().setIgnoreCrashWatch(false)
                WebDebugCfg.getInst().setEnableShowVersion(false)
                WebDebugCfg.getInst().setEnableLocalDebug(false)
                XWebSdk.setEnableCheckCertificate(true)

                // 设置自定义功能扩展接口
                XWebSdk.setWebViewExtensionListener(XWebExtensionListener())
                // 初始化XWeb日志
                val config: XWebEnvironmentConfig = XWebEnvironmentConfig.XWebEnvironmentConfigBuilder()
                    .setLogInterface(
                        XWebLogInterface()
                    )
                    .createXWebEnvironmentConfig()
                XWebSdk.initXWebEnvironment(WwUtil.appContext, config)
                // 监测更新
                XWebSdk.setXWebUpdateListener(XWebUpdateListener())
                // 开启检查更新
                XWebSdk.startCheck(WwUtil.appContext, null)
                // 初始化XWeb内核
                XWebSdk.initWebviewCore(WwUtil.appContext, sWebViewKind, "tools", XWebPreInitListener())
                Logger3.info(TAG, "tryInit xweb end")
                for (listener in getInitListeners()) {
                    listener.onInitStart()
                }
            }
        }

        class XWebPreInitListener : WebView.PreInitCallback {
            override fun onCoreInitFinished() {
                val TAG = "XWebInit"
                val xwebCurrentVersion = getXWebVersion()
                Logger3.info(TAG, "onCoreInitFinished xwebCurrentVersion:", xwebCurrentVersion, XWebSdk.isXWebView(), ", is on UI thread " + ThreadUtil2.isUiThread())
                // Readiness comes from isXWebView, so this "finished" callback can still end in
                // INIT_FAILED when the active kernel is not XWeb.
                setXWebReady(XWebSdk.isXWebView())
                if (isXWebReady()) {
                    setInitStatus(WebViewCoreStatus.INIT_SUCCESS)
                    /* 跟当前记录的最后一次成功的版本比较，如果不一致表明，更新了最新的支持版本 */
                    if (!StringUtil.equalsNullable(xwebCurrentVersion, getLastInitSuccessVersion())) {
                        MeetingSettings.getInstance().getPreferences("com.tencent.pb.common", false)
                            .putString(
                                "webview_xweb_last_init_success_v",
                                xwebCurrentVersion
                            )
                    }
                } else {
                    setInitStatus(WebViewCoreStatus.INIT_FAILED)
                    // The failure report carries both the current version and the version that
                    // last initialized successfully.
                    OssDefine.XWEB_INIT_FAILED.report(WwUtil.reportFlag, xwebCurrentVersion, getLastInitSuccessVersion())
                }
                // With debug logging on, remote debugging is always enabled; otherwise it follows
                // the debug-mode feature switch.
                if (!WwUtil.isDebugLogEnabled) {
                    XWebSdk.setEnableRemoteDebug(FeatureSwitch2.debugMode.get())
                } else {
                    XWebSdk.setEnableRemoteDebug(true)
                }
                // Passes true whenever this callback runs, whatever isXWebView returned; only
                // onCoreInitFailed passes false.
                ProxyManager.get().notifyXWebIsInited(true)
                for (listener in getInitListeners()) {
                    listener.onInitFinished(XWebSdk.isXWebView())
                }
            }

            override fun onCoreInitFailed() {
                val TAG = "XWebInit"
                val xwebCurrentVersion = getXWebVersion()
                Logger3.info(TAG, "onCoreInitFailed xwebCurrentVersion: " + xwebCurrentVersion)
                // Clears readiness and marks init failed before reporting, so status readers and
                // listeners agree on the outcome.
                setXWebReady(false)
                setInitStatus(WebViewCoreStatus.INIT_FAILED)
                OssDefine.XWEB_INIT_FAILED.report(WwUtil.reportFlag, xwebCurrentVersion, getLastInitSuccessVersion())
                ProxyManager.get().notifyXWebIsInited(false)
                for (listener in getInitListeners()) {
                    listener.onInitFinished(false)
                }
            }
        }

        class XWebUpdateListener : IXWebUpdateListener {
            /**
             * Returning true lets the download proceed; the status switches to UPDATING before any
             * progress arrives.
             */
            override fun onNeedDownload(): Boolean {
                val TAG = "XWebInit"
                Logger3.debug(TAG, "onNeedDownload")
                setUpdateStatus(WebViewCoreStatus.UPDATING)
                // 当前更新是否继续
                return true
            }

            override fun onUpdateStart() {
                val TAG = "XWebInit"
                Logger3.debug(TAG, "onUpdateStart")
            }

            override fun onUpdateProgress(progress: Int) {
                val TAG = "XWebInit"
                Logger3.debug(TAG, "onUpdateProgress $progress")
                // Each progress tick sets UPDATING again and forwards the value to every
                // registered listener.
                setUpdateStatus(WebViewCoreStatus.UPDATING)
                for (listener in getInitListeners()) {
                    listener.onUpdateProgress(progress)
                }
            }

            override fun onUpdateCancelled() {
                Logger3.info("XWebInit", "onUpdateCancelled")
            }

            /**
             * After the result is delivered the list is emptied, so a listener that still needs
             * init or update callbacks has to be added again.
             */
            override fun onUpdateCompleted() {
                val TAG = "XWebInit"
                Logger3.info(TAG, "onUpdateCompleted")
                setUpdateStatus(WebViewCoreStatus.UPDATE_SUCCESS)
                // 回调通知每一个监听者更新结果
                for (listener in getInitListeners()) {
                    listener.onUpdateFinished(true)
                }
                // 完成当前初始化监听者的修改，清空当前监听者列队
                getInitListeners().clear()
            }

            override fun onUpdateFailed(reason: Int) {
                val TAG = "XWebInit"
                Logger3.info(TAG, "onUpdateFailed $reason")
                // Mirrors onUpdateCompleted with a failed result; the reason code is only logged
                // and is not passed to listeners.
                setUpdateStatus(WebViewCoreStatus.UPDATE_FAILED)
                // 回调通知每一个监听者更新结果
                for (listener in getInitListeners()) {
                    listener.onUpdateFinished(false)
                }
                // 完成当前初始化监听者的修改，清空当前监听者列队
                getInitListeners().clear()
            }
        }
    }


}
