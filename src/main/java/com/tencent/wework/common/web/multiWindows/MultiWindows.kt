/*
 * Opens offline zip-app widgets in web pages and keeps track of the windows each one shows, keyed
 * first by agent id and then by window id in one shared, lazily built window stack. A launch
 * starts with fetchAndStartWidget or startWidgetFromUrl, fetches the app item asynchronously, then
 * checkUpdateAndStartWidget either opens the local package through startWidgetForResult or hands
 * off to the update activity. Inside a running widget, openNewWidget and showOrOpenWidget add or
 * reveal fragments and register them in the stack. switchToWindow and finishWidget remove them
 * again, and closeWidget clears the agent's entries. The JS API names are appended to the web view
 * permission list once, when the object is first touched.
 */
package com.tencent.wework.common.web.multiWindows

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.google.gson.annotations.SerializedName
import com.tencent.wework.common.web.JsWebActivity
import com.tencent.wework.common.web.JsWebFragment
import com.tencent.wework.common.web.api.MultiWindows_WindowUri
import com.tencent.wework.common.web.zipApp.ZipAppDebug
import com.tencent.wework.common.web.zipApp.ZipAppManager
import com.tencent.wework.common.web.zipApp.ZipAppUpdateWebActivity
import com.tencent.wework.setting.api.AppItemData

import java.io.File

import kotlinx.android.parcel.Parcelize

import org.wwchromium.base.Callback

import unnamed.ActivityResultHelper
import unnamed.ActivityStack
import unnamed.AnimResIds
import unnamed.AppEventReporter
import unnamed.BaseJsApi
import unnamed.CloseJsApi
import unnamed.FeatureSwitch2
import unnamed.FeedbackService
import unnamed.FinishWidgetJsApi
import unnamed.GetZipAppDirectoryJsApi
import unnamed.JsApiHandler
import unnamed.JsWebParams
import unnamed.Logger3
import unnamed.OpenJsApi
import unnamed.PublishJsApi
import unnamed.StartWidgetJsApi
import unnamed.SubscribeJsApi
import unnamed.WebViewPermission
import unnamed.WidgetLaunchCallback
import unnamed.ZipAppContainerUtil

object MultiWindows {

    private const val TAG = "MultiWindows"

    /**
     * Created on the first getMlWindowStack call and shared by every method here, so all windows
     * of all agents live in this one instance.
     */
    private val mlWindowStack : Lazy<MLWindowStack> = lazy { MLWindowStack() }

    /**
     * Travels in intents and fragment bundles under WindowExtra.key. url is mutable because
     * startWidgetForResult fills in a default and openNewWidget rewrites zip-app URLs in place,
     * which changes the caller's instance.
     */
    @Parcelize
    data class WindowExtra(@SerializedName("windowId") val windowId : String = "",
                           @SerializedName("url") var url : String = "",
                           @SerializedName("showAppBar") val showAppBar : String = "") : Parcelable{

        companion object {
            const val key = "WindowExtra"
        }
    }

    /**
     * Result listener for the silent-update launch in checkUpdateAndStartWidget.
     */
    private class SilentUpdateCallback : WidgetLaunchCallback.OnActivityResult {
        override fun onActivityResult(resultCode: Int, data: Intent?) {
        }
    }

    /**
     * Result listener for the launch when a forced update finds the local package already current.
     */
    private class ForceOpenCallback : WidgetLaunchCallback.OnActivityResult {
        override fun onActivityResult(resultCode: Int, data: Intent?) {
        }
    }

    /**
     * Result listener for the first widget opened from the main activity in openNewWidget.
     */
    private class NewWidgetCallback : WidgetLaunchCallback.OnActivityResult {
        override fun onActivityResult(resultCode: Int, data: Intent?) {
        }
    }

    /**
     * Runs once, on first access to the object. It copies the existing permission array, adds the
     * seven names below, and writes a new array back so the existing entries are kept.
     */
    init {
        val apis = ArrayList<String>(WebViewPermission.jsApiPermissions.toList())
        apis.addAll(getJsApiNames())
        WebViewPermission.jsApiPermissions = apis.toTypedArray()
    }

    fun getMlWindowStack(): MLWindowStack = mlWindowStack.value

    @JvmStatic
    fun getJsApiNames () = listOf(
            "multiWindows_subscribe",
            "multiWindows_publish",
            "multiWindows_open",
            "multiWindows_close",
            "multiWindows_finishWidget",
            "multiWindows_startWidget",
            "getZipAppDirectory"
    )

    /**
     * Builds one handler per name in getJsApiNames, all sharing apiHandler. fragmentActivity may
     * be null and is passed on as is, and containerId only reaches the open handler.
     */
    @JvmStatic
    fun createJsApiHandlers (apiHandler : JsApiHandler,
                             fragment: JsWebFragment,
                             fragmentActivity: FragmentActivity?,
                             containerId: Int) : List<BaseJsApi> = listOf(
            SubscribeJsApi(apiHandler),
            PublishJsApi(apiHandler),
            OpenJsApi(apiHandler, fragmentActivity, containerId),
            CloseJsApi(apiHandler, fragment, fragmentActivity),
            FinishWidgetJsApi(apiHandler, fragment, fragmentActivity),
            StartWidgetJsApi(apiHandler, fragmentActivity),
            GetZipAppDirectoryJsApi(apiHandler, fragmentActivity)
    )

    /**
     * Async continuation of fetchAndStartWidget. callback is reported to only on failure, with "no
     * App". A found item goes straight to the update check without a reply.
     */
    private fun onAppInfoFetched(agentId: String,
                         windowExtra: WindowExtra,
                         fragmentActivity: FragmentActivity?,
                         callback: Callback<String>?,
                         item: AppItemData?) {
        // 1. 判断zip包存不存在
        if (item != null) {
            Logger3.debug(TAG, "fetchAppInfo ok, ", agentId, item.offlineAppFileid)
            checkUpdateAndStartWidget(item, windowExtra, fragmentActivity)
        } else {
            Logger3.warn(TAG, "fetchAppInfo return null zipapp")
            callback?.onResult("no App")
        }
    }

    /**
     * Returns null when there is no activity, and also when obtainBundle yields null. The bundle
     * carries the window extra, a WindowUri whose path is derived from the URL, the app item, and
     * a flag that hides the collect option.
     */
    fun buildWidgetBundle(item: AppItemData, fragmentActivity: FragmentActivity?) : Bundle? {
        val windowExtra = ZipAppManager.createWindowExtra(item.appOpenId.toString(), "")
        if (fragmentActivity != null) {
            val bundle = JsWebFragment.obtainBundle(item.appName, windowExtra.url, item.appOpenId.toLong())
            bundle?.putParcelable(WindowExtra.key, windowExtra)
            bundle?.putParcelable("WindowUri",
                    MultiWindows_WindowUri(ZipAppContainerUtil.getWindowUriPath(windowExtra.url), windowExtra.url))
            bundle?.putParcelable("offlineAppItem", item)
            bundle?.putBoolean("extra_web_hide_collect", true)
            return bundle
        }
        return null
    }

    // 检查离线应用更新并启动
    fun checkUpdateAndStartWidget(item: AppItemData,
                                  windowExtra: WindowExtra,
                                  fragmentActivity: FragmentActivity?) {
        // Picks one of three launch paths from the local file state and the item's force flag.
        Logger3.info(TAG, "checkUpdateAndStartWidget start")
        // A missing file id or a missing activity only logs a warning. No callback or launch
        // happens.
        if (!TextUtils.isEmpty(item.offlineAppFileid) && fragmentActivity != null) {
            // 更新离线应用
            Logger3.info(TAG, "checkUpdateAndStartWidget checkAndMoveNewVersion ", ZipAppManager.checkAndMoveNewVersion(item))

            // 判断当前版本好下载文件
            var currentFile = File(ZipAppManager.getZipAppPath(item.appOpenId.toString(), false))
            // 1. 静默更新
            if (currentFile.exists() && !item.isForceUpdate) {
                // Non-forced item whose package file is on disk, so the current copy is opened at
                // once.
                Logger3.info(TAG, "silent update, current file exist, open current file")
                startWidgetForResult(item.appOpenId.toString(), windowExtra, fragmentActivity, SilentUpdateCallback())
                // 后台请求是否有离线包
                Logger3.info(TAG,  "silent update, download silently if have new version")
                // The download is requested after the launch call, so the widget opened above uses
                // the file already on disk.
                ZipAppManager.downloadLatest(item)
            }
            // 2. 强制更新但无需下载且当前版本文件存在,直接打开离线包
            else if (ZipAppManager.isUpToDate(item) && currentFile.exists()) {
                Logger3.info(TAG,  "force update, no need to download, open offlineApp directly")
                startWidgetForResult(item.appOpenId.toString(), windowExtra, fragmentActivity, ForceOpenCallback())
            } else {
                // Reached when a forced update is not current, and also when the package file is
                // missing in either mode. The update activity gets both the item and the window
                // extra.
                Logger3.info(TAG, "force update, need to update or index file not exist")
                // 强制更新,需要更新或文件不存在时下载最新版本
                val intent = Intent(fragmentActivity, ZipAppUpdateWebActivity::class.java)
                intent.putExtra("AppItemData", item)
                intent.putExtra(WindowExtra.key, windowExtra)
                fragmentActivity.startActivity(intent)
            }
        } else {
            Logger3.warn(TAG, "item.offlineAppFileid is empty or activity is null")
        }
    }

    /**
     * With more than one window for the agent, it drops the window that getWindow returns and
     * shows the others. With one or none, it finishes the whole widget.
     */
    fun switchToWindow(agentId: String,
                       fragment: JsWebFragment,
                       fragmentActivity: FragmentActivity?) {
        fragmentActivity?.run{
            val windowCount = getMlWindowStack().getWindowCount(agentId)
            if (windowCount > 1) {
                val window = getMlWindowStack()
                        .getWindow(agentId)
                window?.let{ win->
                    val wid = win.windowId
                    // 1. 处理其余窗口
                    val transaction = supportFragmentManager.beginTransaction()
                    // Revealing the other windows runs in its own transaction with no transition,
                    // while the removal below uses the custom animations.
                    transaction.setTransition(0)
                    getMlWindowStack().getWindows(agentId)?.forEach { entry->
                        if (entry.key != wid) {
                            if (fragmentActivity is JsWebActivity) {
                                // Each shown fragment is handed to the activity in turn, so the
                                // one iterated last becomes the activity's current fragment.
                                fragmentActivity.setFragment(entry.value as JsWebFragment)
                            }
                            transaction.show(entry.value)
                        }
                    }

                    transaction.commit()

                    // 2. 处理当前窗口
                    val transactionShow = supportFragmentManager.beginTransaction()
                    transactionShow.setCustomAnimations(AnimResIds.enterAnim, AnimResIds.exitAnim)
                    transactionShow.remove(win.fragment)

                    transactionShow.commit()
                    getMlWindowStack().setCurrentWindow(agentId, wid)
                }
            } else {
                // Zero or one window left, so closing it ends the widget.
                finishWidget(agentId, fragment, fragmentActivity)
            }
        }
    }

    fun startWidgetFromUrl(url: String, fragmentActivity: Activity?){
        if (url.isNotEmpty() && url.startsWith("zipapp://appid.")) {
            var tmp = url.substring("zipapp://appid.".length)
            val agentId: String = tmp.substringBefore("/")
            fetchAndStartWidget(agentId, ZipAppManager.createWindowExtra(agentId, url), fragmentActivity as FragmentActivity?, null)
        } else {
            Logger3.warn(TAG, "fetchAndStartWidget, invalid url : ", url)
        }
    }

    /**
     * agentId must parse as a Long, because toLong throws otherwise. Empty or "0" ids are refused
     * with "invalid agentid", and the rest continue in onAppInfoFetched once the app info arrives.
     */
    fun fetchAndStartWidget(agentId: String,
                            windowExtra: WindowExtra,
                            fragmentActivity: FragmentActivity?,
                            callback: Callback<String>?) {
        Logger3.info(TAG, "fetchAndStartWidget, agentId : ", agentId)
        if (agentId.isNotEmpty() && agentId != "0") {
            AppEventReporter.getInstance().fetchAppInfoByAgentId(agentId.toLong()) { item->
                onAppInfoFetched(agentId, windowExtra, fragmentActivity, callback, item)
            }
        } else {
            Logger3.debug(TAG, "agentid is empty or 0")
            callback?.run { onResult("invalid agentid") }
        }
    }

    /**
     * Does nothing inside the main activity. Otherwise it finishes the fragment and its activity,
     * drops all of the agent's windows, and notifies the zip-app manager.
     */
    fun finishWidget(agentId: String,
                     fragment: JsWebFragment,
                     fragmentActivity: FragmentActivity?) {
        if (!ActivityStack.getInstance().instanceofWwMainActivity(fragmentActivity)) {
            fragment.finish()
            fragmentActivity?.finish()
            closeWidget(agentId)
            ZipAppManager.onWidgetClosed(agentId)
        }
    }

    fun getWidgetFragment(agentId: String): Fragment? {
        // Null when the stack has no window for the agent.
        return getMlWindowStack().getWindow(agentId)?.fragment
    }

    /**
     * Replies through the JS handler with either a directory path ending in a separator or a fail
     * message.
     */
    fun getZipAppDirectory(type: String?,
                           callbackId: String?,
                           componentsHolder: JsApiHandler?,
                           fragmentActivity: FragmentActivity?) {

        // Without a handler there is no way to answer, so it returns without a reply.
        if (componentsHolder == null) {
            Logger3.warn(TAG, "getZipAppDirectory fail, no JsApiHandler")
            return
        }

        if (type != "APP_ROOT_DIR" && type != "STORAGE_ROOT_DIR") {
            Logger3.warn(TAG, "getZipAppDirectory fail, type error : ", type)
            componentsHolder.notifyJsMessageHandled(callbackId, "getZipAppDirectory:fail", mapOf("errMsg" to "type error : $type"))
            return
        }

        //从intent里拿到WindowUri
        val fragmentActivityIntent = fragmentActivity?.intent
        // The window URI comes from the activity's intent, but the main activity instead takes the
        // one held by ActivityStack.
        var windowUri: MultiWindows_WindowUri? = if (fragmentActivity != null && fragmentActivityIntent != null)
            fragmentActivityIntent.getParcelableExtra("WindowUri") else null
        if (ActivityStack.getInstance().instanceofWwMainActivity(fragmentActivity)) {
            windowUri = ActivityStack.getInstance().getWindowUri()
        }

        var agentId : String = ""
        var isDebugUrl : Boolean = false
        // Example: a path of the release prefix, a separator, then "123/index.html" skips prefix
        // length plus one, leaving "123/index.html", and the cut at the first slash gives "123". A
        // path matching neither prefix leaves agentId empty.
        if (windowUri?.path?.isNotEmpty() == true) {
            //判断是否是debug包路径
            if (windowUri.path.startsWith(ZipAppContainerUtil.getZipAppPrefix())) {
                agentId = windowUri.path.substring(ZipAppContainerUtil.getZipAppPrefix().length + 1);
            }
            else if (windowUri.path.startsWith(ZipAppDebug.getDebugPrefix())) {
                agentId = windowUri.path.substring(ZipAppDebug.getDebugPrefix().length + 1);
                isDebugUrl = true;
            }

            if(agentId.contains("/")){
                agentId = agentId.substring(0, agentId.indexOf("/"))
            }
        }

        // Fails when there is no URI, when the path matched neither prefix, or when the id is "0".
        if (windowUri != null && agentId != "0" && agentId.isNotEmpty()) {

            Logger3.info(TAG, "getZipAppDirectory success, type : ", type, " agentId : ", agentId)
            if (type == "APP_ROOT_DIR") {
                // Debug URLs resolve against the debug package's directories, and all others
                // against the installed package's.
                val appRootDir = if(isDebugUrl) ZipAppDebug.getDebugAppRootDir(agentId) else ZipAppManager.getAppRootDir(agentId);
                componentsHolder.notifyJsMessageHandled(callbackId, "getZipAppDirectory:ok",
                        mapOf("directory" to "$appRootDir${File.separator}"))
            } else if (type == "STORAGE_ROOT_DIR") {
                val storageRootDir = if(isDebugUrl) ZipAppDebug.getDebugStorageDir(agentId) else ZipAppManager.getStorageRootDir(agentId)
                componentsHolder.notifyJsMessageHandled(callbackId, "getZipAppDirectory:ok",
                        mapOf("directory" to "$storageRootDir${File.separator}"))
            }
        } else {
            Logger3.warn(TAG, "get agentId fail")
            componentsHolder.notifyJsMessageHandled(callbackId, "getZipAppDirectory:fail", mapOf("errMsg" to "get agentId fail"))
        }
    }

    fun openNewWidget(agentId: String,
                      windowExtra: WindowExtra,
                      fragmentActivity: FragmentActivity?,
                      contentViewId: Int) {
        // A null activity leaves fragmentManager null, so the transaction calls below are skipped.
        val fragmentManager = fragmentActivity?.supportFragmentManager

        //从intent里拿到WindowUri
        val fragmentActivityIntent = fragmentActivity?.intent
        var windowUri: MultiWindows_WindowUri? = if (fragmentActivity != null && fragmentActivityIntent != null)
            fragmentActivityIntent.getParcelableExtra("WindowUri") else null
        if (ActivityStack.getInstance().instanceofWwMainActivity(fragmentActivity)) {
            windowUri = ActivityStack.getInstance().getWindowUri()
        }

        //如果打开的是zipApp协议,则使用当前的windowUri开启新窗口
        if (windowUri != null && ZipAppContainerUtil.isZipAppUrl(windowExtra.url)) {
            var sub0Url = windowExtra.url
            if (sub0Url.startsWith("zipapp://appid.")) {
                sub0Url = sub0Url.drop(15 + agentId.length + 1)
            }
            windowExtra.url = windowUri.path + File.separator + sub0Url
        }

        // 1. 打开第一个widget并且在主页,则通过onActivityResult通知回主页
        if (ActivityStack.getInstance().instanceofWwMainActivity(fragmentActivity) && getMlWindowStack().getWindowCount(agentId) == 0) {
            startWidgetForResult(agentId, windowExtra, fragmentActivity, NewWidgetCallback())
            return
        }

        // 2. 打开第二个widget, 直接通过act & fragment启动
        // 2.1 创建一个真实url的bundle
        val jsWebParams = JsWebParams()
        jsWebParams.url = windowExtra.url
        jsWebParams.appId = agentId.toLong()
        // Reuses the extras the web activity intent would carry for this URL and app id. It falls
        // back to an empty bundle when there are none.
        var bundle = FeedbackService.getInstance().obtainIntent_JsWebActivity(fragmentActivity, jsWebParams)?.extras
        if(bundle == null){
            bundle = Bundle()
        }

        bundle?.putParcelable(WindowExtra.key, windowExtra)
        if (windowUri != null) {
            // Keeps the current window's path but records the rewritten URL.
            bundle?.putParcelable("WindowUri", MultiWindows_WindowUri(windowUri.path, windowExtra.url))
        }

        val newFragment = JsWebFragment.newInstance(bundle)
        if (fragmentActivity is JsWebActivity) {
            // The hosting web activity tracks the newest fragment as its current one and refreshes
            // its saved state.
            fragmentActivity.setFragment(newFragment)
            fragmentActivity.updateFragmentSaveState()
        }

        val transaction = fragmentManager?.beginTransaction()
        transaction?.setCustomAnimations(AnimResIds.enterAnim, AnimResIds.exitAnim)
        // The window id doubles as the fragment tag.
        transaction?.add(contentViewId, newFragment, windowExtra.windowId)
        transaction?.show(newFragment)
        // Allows committing even after the activity has saved its state.
        transaction?.commitAllowingStateLoss()
        // Registered regardless of whether the transaction ran, then the manager is told the
        // widget opened.
        getMlWindowStack().addWindow(agentId, windowExtra.windowId, newFragment)
        ZipAppManager.onWidgetOpened(agentId)
    }

    /**
     * Known window ids are brought to the front by hiding every sibling and showing the stored
     * fragment. Unknown ids fall through to openNewWidget.
     */
    fun showOrOpenWidget(agentId: String,
                         windowExtra: WindowExtra,
                         fragmentActivity: FragmentActivity?,
                         contentViewId: Int) {
        val fragmentManager = fragmentActivity?.supportFragmentManager
        val jsWebFragment = getMlWindowStack().getFragment(agentId, windowExtra.windowId)
        if (getMlWindowStack().hasWindow(agentId, windowExtra.windowId)) {
            val transaction = fragmentManager?.beginTransaction()
            transaction?.setTransition(0)
            getMlWindowStack().getWindows(agentId)?.forEach {entry->
                if (entry.key != windowExtra.windowId) {
                    transaction?.hide(entry.value)
                }
            }
            transaction?.commit()

            if (jsWebFragment != null) {
                val transaction = fragmentManager?.beginTransaction()
                transaction?.setCustomAnimations(AnimResIds.enterAnim, AnimResIds.popExitAnim)
                transaction?.show(jsWebFragment)
                transaction?.commit()

                getMlWindowStack().setCurrentWindow(agentId, windowExtra.windowId)

                // Registers the existing fragment again under the same agent and window ids.
                getMlWindowStack().addWindow(agentId, windowExtra.windowId,jsWebFragment)
            }
            ZipAppManager.onWidgetOpened(agentId)
        } else {
            openNewWidget(agentId, windowExtra, fragmentActivity, contentViewId)
        }
    }

    /**
     * Does nothing without an activity. The callback receives the launched web activity's result
     * through ActivityResultHelper.
     */
    fun startWidgetForResult(agentId: String,
                             windowExtra: WindowExtra,
                             fragmentActivity: FragmentActivity?,
                             onActivityResult: WidgetLaunchCallback.OnActivityResult) {
        Logger3.info(TAG, "startWidget, agentId : ", agentId, " activity : ", fragmentActivity)
        fragmentActivity?.let{
            if (windowExtra.url.isEmpty()) {
                // An empty URL is replaced with the app's default URL, and this change is visible
                // to the caller's WindowExtra.
                windowExtra.url = ZipAppManager.getDefaultUrl(agentId)
            }
            val url = windowExtra.url

            val jsWebParams = JsWebParams()
            jsWebParams.url = url
            jsWebParams.appId = agentId.toLong()
            // The switch is set to false before every widget launch.
            FeatureSwitch2.multiWindowsSwitch.set(false)
            var obtainIntent =  FeedbackService.getInstance()
                    .obtainIntent_JsWebActivity(it, jsWebParams);
            obtainIntent.putExtra(WindowExtra.key, windowExtra)
            // The URI path is derived from the final URL, and the URL itself is stored alongside
            // it.
            obtainIntent.putExtra("WindowUri", MultiWindows_WindowUri(ZipAppContainerUtil.getWindowUriPath(url), url))
            ActivityResultHelper.startForResult(it, obtainIntent, onActivityResult);
        }
    }

    @JvmStatic
    fun closeWidget(agentId: String) {
        getMlWindowStack().clearStack(agentId)
    }
}
