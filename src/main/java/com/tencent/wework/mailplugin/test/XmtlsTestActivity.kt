/*
 * Builds a debug table screen where each row starts one XmtlsTest scenario, and it runs the full
 * scenario set once storage permission is granted. Twenty of the twenty-two rows take a
 * TaskObservable from the shared XmtlsTest instance and start it through request(). request() does
 * the work on the background scheduler and delivers results on the main thread to
 * XmtlsTestRequestNext and XmtlsTestRequestError. The other two rows pass ItemClickListener
 * objects instead of lambdas, so request() does not apply to them. In production builds onCreate
 * closes the screen before anything is loaded or run.
 */
package com.tencent.wework.mailplugin.test

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import com.tencent.qqmail.activity.setting.tableactivity.BaseTableActivity
import unnamed.AppEnv
import unnamed.MailLog
import unnamed.SchedulerProvider
import unnamed.StoragePermissionHelper
import unnamed.TableActionItem
import unnamed.TaskObservable
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher

@SuppressLint("InValidBaseAcitivty")
class XmtlsTestActivity : BaseTableActivity() {
    override fun buildTestItems() {
        addSection("测试")
            .addItem(TableActionItem("不间断测试所有cgi", 0) {
                XmtlsTest.instance.runAllTest().request()
            })
            .addItem(TableActionItem("测试所有cgi", 0) {
                XmtlsTest.instance.runAllTest().request()
            })
            .addItem(TableActionItem("票据错误登录", 0) {
                XmtlsTest.instance.observeLoginError().request()
            })
            .addItem(TableActionItem("账号登录", 0) {
                XmtlsTest.instance.observeLogin().request()
            })
            .addItem(TableActionItem("设置错误sid票据", 0,
                WrongSidAction()
            ))
            .addItem(TableActionItem("自动登录", 0) {
                XmtlsTest.instance.observeAutoLogin().request()
            })
            .addItem(TableActionItem("testMobileSync", 0) {
                XmtlsTest.instance.observeMobileSync().request()
            })
            .addItem(TableActionItem("maillist", 0) {
                XmtlsTest.instance.observeMailList().request()
            })
            .addItem(TableActionItem("load more", 0) {
                XmtlsTest.instance.observeLoadMore().request()
            })
            .addItem(TableActionItem("loadMail", 0) {
                XmtlsTest.instance.observeLoadMail().request()
            })
            .addItem(TableActionItem("读不存在的信", 0) {
                XmtlsTest.instance.observeLoadDeletedMail().request()
            })
            .addItem(TableActionItem("带附件写信", 0) {
                // The boolean picks the compose variant, and the row labels pair true with the
                // attachment case and false with the case without one.
                XmtlsTest.instance.observeComposeMail(true).request()
            })
            .addItem(TableActionItem("不带附件写信", 0) {
                XmtlsTest.instance.observeComposeMail(false).request()
            })
            .addItem(TableActionItem("mark mail read", 0) {
                XmtlsTest.instance.observeMarkReadMail(false).request()
            })
            .addItem(TableActionItem("mark mail unread", 0) {
                XmtlsTest.instance.observeMarkReadMail(true).request()
            })
            .addItem(TableActionItem("mark mail notification", 0) {
                XmtlsTest.instance.observeMarkMailInformation(true).request()
            })
            .addItem(TableActionItem("mark mail unNotification", 0) {
                XmtlsTest.instance.observeMarkMailInformation(false).request()
            })
            .addItem(TableActionItem("reply calendar", 0) {
                XmtlsTest.instance.observeLoadMailList().request()
            })
            .addItem(TableActionItem("load approvel", 0) {
                XmtlsTest.instance.observeApproval().request()
            })
            .addItem(TableActionItem("testSearch", 0) {
                XmtlsTest.instance.observeSearch().request()
            })
            .addItem(TableActionItem("checkMail", 0) {
                XmtlsTest.instance.observeCheckMail().request()
            })
            .addItem(TableActionItem("getMailPluginAvatar", 0,
                MailPluginAvatarAction()
            ))
    }

    /**
     * Lets each row start its observable in one call. subscribeOn moves the work onto the
     * background scheduler, and observeOn brings the next and error callbacks back to the main
     * thread. The subscription this returns is not stored.
     */
    fun <T> TaskObservable<T>.request() {
        subscribeOn(SchedulerProvider.background()).observeOn(SchedulerProvider.mainThread())
                .subscribe(
                        XmtlsTestRequestNext,
                        XmtlsTestRequestError
                )
    }

    companion object {
        private const val TAG = "XmtlsTestActivity"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Production builds return before the permission request, so loadUserInfo and the
        // automatic full run below are never reached there.
        if (AppEnv.isProductionBuild()) {
            finish()
            return
        }
        // Test data is loaded and the full run started only after storage permission is granted.
        // On denial the result is only logged and no test starts.
        StoragePermissionHelper.requestStoragePermission(
                object : StoragePermissionHelper.PermissionCallback {
                    override fun onGranted() {
                        MailLog.log(Log.INFO, TAG, "grant sdcard permission")
                        // User info is loaded before runAllTest is built and subscribed.
                        XmtlsTest.instance.loadUserInfo()
                        XmtlsTest.instance.runAllTest().request()
                    }

                    override fun onDenied() {
                        MailLog.log(Log.INFO, TAG, "deny sdcard permission")
                    }
                })
    }

    /**
     * Every TPF event is handed to TpfEventDispatcher together with this activity.
     */
    override fun onTPFEvent(event: TpfEvent) {
        TpfEventDispatcher.dispatch(this, event)
    }
}
