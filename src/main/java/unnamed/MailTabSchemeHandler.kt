/*
 * Handles a mail-tab scheme link, choosing between four outcomes. With the new mail tab off, it
 * brings the main frame up if the app is in the background and then shows a PC-confirm dialog.
 * With a target mail tab already showing, it offers a dialog that closes every activity. With the
 * mail plugin open, it passes the link on to the plugin. Otherwise it relaunches the app. The
 * plugin-open state is refreshed first, so the checks below read a current value, and the callback
 * always reports success.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.launch.WwMainActivity
import com.tencent.wework.launch.lifecycle.ActivityLifecycleState
import com.tencent.wework.launch.scheme.task.SchemeHandlerResultInfo
import com.tencent.wework.launch.tab.MailPluginTabHelper
import com.tencent.wework.statistics.SS

class MailTabSchemeHandler:BaseSchemeHandler() {
    override fun handle(
        context: Context?,
        uri: Uri?,
        callback: SchemeHandlerCallback?,
        intent: Intent?
    ): Boolean {

        // Runs before isMailTabShowing and isMailPluginOpen below, which both read the plugin-open
        // state this refreshes.
        PluginManagerProvider.manager().refreshMailPluginOpen();
        val isTargetNewMailTabShowing = isMailTabShowing(LaunchContexts.getActivityManager().getMainActivity())
        // A missing parameter counts as "true", so only an explicit "false" takes the
        // stay-in-place branch further down.
        val strSwitchTab: String = uri?.getQueryParameter("switch_tab") ?: "true"
        val isNewMailTabOpen = MailPluginTabHelper.isNewMailTabOpen();
        if (!isNewMailTabOpen) {
            val isBackground = ActivityLifecycleState.isBackground();
            CrossLog.logWarn(
                "JumpHandlerMailTab",
                "handle isBackground is $isBackground"
            )
            // The main frame is started only from the background, with params false, false, 0. The
            // confirm dialog below is scheduled in either case.
            if (isBackground)
                WwUtil.startActivityDefault(
                    MainFrameIntents.createSetParams(
                        false,
                        false,
                        0
                    )
                )
            // The dialog is posted 500 ms later instead of being shown right away, so it appears
            // on whatever activity is on top at that moment.
            ThreadUtil.postDelayed({ showPcConfirmDialog() }, 500)

        } else {
            // The dialog's button runs finishAllActivities, which closes the top activity's whole
            // task affinity.
            if (isTargetNewMailTabShowing)
              DialogUtil.showDialog(
                    LaunchContexts.getActivityManager().getTopActivity(),
                    WwUtil.getStringRes(StringResources.mailTabDialogTitle),
                    "",
                    WwUtil.getStringRes(StringResources.mailTabDialogButton),
                    ""
                ) { dialog, which -> finishAllActivities(dialog, which) }
            else if (PluginManagerProvider.manager().isMailPluginOpen()) {
                // Keeps the current screen. The link reaches the plugin only when the top activity
                // is a JsWebActivity, together with that activity's web view. Any other top
                // activity gets nothing.
                if (strSwitchTab.isNotEmpty() && strSwitchTab == "false") {
                    val activity = LaunchContexts.getActivityManager().getTopActivity()
                    CrossLog.logWarn(
                        "JumpHandlerMailTab",
                        "is JsWebActivity2",
                        JsWebActivity.getInstance().isJsWebActivity(activity)
                    )
                    if (JsWebActivity.getInstance().isJsWebActivity(activity)) {
                        val webView = JsWebActivity.getInstance().getWebView(
                            activity
                        )
                        CrossLog.logWarn(
                            "JumpHandlerMailTab",
                            "webview is not null",
                            webView != null
                        )
                        PluginManagerProvider.manager().handleSchema(uri.toString(), webView)
                    }
                } else {
                    // Default path: the main frame is started with params false, false, 6, and the
                    // link goes to the plugin without a web view.
                    WwUtil.startActivityDefault(
                        MainFrameIntents.createSetParams(
                            false,
                            false,
                            6
                        )
                    )
                    PluginManagerProvider.manager().handleSchema(uri.toString())
                }
            } else {
                // Falls back to the app's own launch intent. A null context means nothing is
                // started.
                if (context != null)
                    WwUtil.startActivitySimple(
                        context,
                        context.packageManager.getLaunchIntentForPackage(context.packageName)
                    )
            }
        }
        // Success is reported and true is returned on every branch, including those that only show
        // a dialog or do nothing.
        callback?.onHandleCallback(
            SchemeHandlerResultInfo(
                true,
                "JumpHandlerMailTab"
            )
        )
        return true
    }



    fun isMailTabShowing(activity: Activity?): Boolean {
        // True only for the main activity type while the mail plugin is open and that activity has
        // no mail tab of its own. Any other or null activity returns false.
        return activity is WwMainActivity && PluginManagerProvider.manager().isMailPluginOpen() && !activity.hasMailTab();
    }




    companion object {
        /**
         * Reports the statistic before showing the dialog. The dialog gets no click listener, so
         * its button only dismisses it.
         */
        fun showPcConfirmDialog() {
            //弹出pc端操作弹窗
            SS.report(79506131, "OtherMail_AllNotification_PCConfirmPage_notab", 1);
            DialogUtil.showDialog(LaunchContexts.getActivityManager().getTopActivity(), "", WwUtil.getStringRes(StringResources.pcConfirmMessage), WwUtil.getStringRes(StringResources.pcConfirmButton), "", null);
            }




        /**
         * Both parameters are ignored, and finishAffinity runs on whatever activity is currently
         * on top.
         */
        fun finishAllActivities(dialog: DialogInterface?, which: Int) {
            //结束掉所有的activity
            LaunchContexts.getActivityManager().getTopActivity().finishAffinity()
        }
    }
}
