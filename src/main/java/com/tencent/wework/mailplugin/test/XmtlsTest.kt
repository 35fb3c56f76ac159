package com.tencent.wework.mailplugin.test

import com.alibaba.fastjson.JSONObject
import com.tencent.qqmail.attachment.model.Attach
import com.tencent.qqmail.model.MailManagerDefines
import com.tencent.qqmail.model.MailManagerDelegate
import com.tencent.qqmail.model.mail.QMMailListCursor
import com.tencent.qqmail.model.mail.QMMailManager
import com.tencent.qqmail.model.mail.callback.IApproveEventCallback
import com.tencent.qqmail.model.mail.callback.IListCallback
import com.tencent.qqmail.model.mail.callback.QMRefreshCallback
import com.tencent.qqmail.model.qmdomain.Mail
import com.tencent.qqmail.model.qmdomain.QMApprovalEvent
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkClient
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkHandler
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkRequest
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkResponse
import com.tencent.qqmail.xmail.datasource.net.model.calendar.CalendarIdInfo
import com.tencent.qqmail.xmail.datasource.net.model.calendar.ReplyReq
import com.tencent.qqmail.xmail.datasource.net.model.xmcalcomm.Attendee
import unnamed.AttachDownloadManager
import unnamed.AttachInfo2
import unnamed.AttachUtils
import unnamed.ExmailProtocolAccount
import unnamed.ImageDownloadHelper
import unnamed.LogUtil
import unnamed.LoginListener
import unnamed.LoginResult
import unnamed.MailCidUtil
import unnamed.MailEmitter
import unnamed.SchedulerProvider2

class XmtlsTest private constructor() {

    private class LoadApprovalCallback(
        private val cursor: QMMailListCursor,
        private val emitter: MailEmitter<Boolean>
    ) : QMRefreshCallback() {
        override fun onRefreshComplete() {
            if (cursor.count > 0) {
                val mail = cursor.getItem(0)
                LogUtil.log(4, logTag, "loadApprovel, id: " + mail.information.remoteId)
                QMMailManager.sharedInstance().loadApproveEvent(
                    mail,
                    object : IApproveEventCallback {
                        override fun onSuccess(data: QMApprovalEvent?) {
                            emitter.onNext(true)
                            emitter.onComplete()
                            LogUtil.log(4, logTag, "loadApprovel success, id: " + mail.information.remoteId)
                        }

                        override fun error(error: QMNetworkError?) {
                            emitter.onNext(false)
                            emitter.onComplete()
                            LogUtil.log(6, logTag, "loadApprovel error, id: " + mail.information.remoteId)
                        }
                    }
                )
            } else {
                emitter.onNext(false)
                emitter.onComplete()
            }
            cursor.close()
        }
    }

    internal class StarMailCallback(
        private val cursor: QMMailListCursor,
        private val isStarMark: Boolean,
        private val emitter: MailEmitter<Boolean>
    ) : QMRefreshCallback() {
        override fun onRefreshComplete() {
            if (cursor.count > 0) {
                val mail = cursor.getItem(0)
                LogUtil.log(4, logTag, "markMailInformation, id: " + mail.information.remoteId)
                val starObservable = mailOperate.starMuteMail(mail, isStarMark).observeOn(SchedulerProvider2.mainThread())
                starObservable.subscribe({
                    emitter.onNext(true)
                    emitter.onComplete()
                    LogUtil.log(4, logTag, "markMailInformation success, id: " + mail.information.remoteId)
                }, {
                    emitter.onNext(false)
                    emitter.onComplete()
                    LogUtil.log(6, logTag, "markMailInformation error, id: " + mail.information.remoteId)
                })
            } else {
                emitter.onNext(false)
                emitter.onComplete()
            }
            cursor.close()
        }
    }

    private class MarkUnreadCallback(
        private val cursor: QMMailListCursor,
        private val isUnreadTag: Boolean,
        private val emitter: MailEmitter<Boolean>
    ) : QMRefreshCallback() {
        override fun onRefreshComplete() {
            if (cursor.count > 0) {
                val mail = cursor.getItem(0)
                LogUtil.log(4, logTag, "markReadMail isUnread: $isUnreadTag, id: ${mail.information.remoteId}")
                mailOperate.unreadMail(mail.information.id, isUnreadTag)
                emitter.onNext(true)
            } else {
                emitter.onNext(false)
            }
            emitter.onComplete()
            cursor.close()
        }
    }

    private class MailLoadCallback(
        private val cursor: QMMailListCursor,
        private val account: ExmailProtocolAccount,
        private val emitter: MailEmitter<Boolean>
    ) : QMRefreshCallback() {
        override fun onRefreshComplete() {
            if (cursor.count > 0) {
                val mail = cursor.getItem(0)
                LogUtil.log(4, logTag, "loadMail, id: " + mail.information.remoteId)
                QMMailManager.sharedInstance().loadQQMail(
                    account.id,
                    mail.information.remoteId,
                    null,
                    MailDownloadDelegate(mail, emitter, account)
                )
            } else {
                emitter.onNext(false)
                emitter.onComplete()
            }
            cursor.close()
        }

        internal class MailDownloadDelegate(
            private val mail: Mail,
            private val emitter: MailEmitter<Boolean>,
            private val account: ExmailProtocolAccount
        ) : MailManagerDelegate() {
            override fun handleSuccess(resultObject: Any?, extra: Any?) {
                QMMailManager.sharedInstance().fillMailExtra(mail, false)
                if (!mail.information.attachList.isNullOrEmpty()) {
                    val attachList = mail.information.attachList
                    for (i in attachList) {
                        LogUtil.log(4, logTag, "start download attach url: " + (i as Attach).preview?.url)
                        val attachInfo = AttachUtils.createAttachInfo(i, null, true)
                        AttachDownloadManager.getInstance().requestAttach(attachInfo)
                    }
                }

                // Preload every cid / viewfile resource referenced by the mail body
                for (cid in MailCidUtil.findAllCidsAndViewfile(mail.content?.body ?: "")) {
                    val attachInfo = AttachInfo2()
                    attachInfo.accountId = account.id
                    attachInfo.downloadUrl = QMNetworkClient.cidToUrl(cid)
                    attachInfo.autoDownload = false
                    ImageDownloadHelper.getInstance().preloadImage(attachInfo)
                }

                LogUtil.log(4, logTag, "loadMail success, id: " + mail.information.remoteId)
                emitter.onNext(true)
                emitter.onComplete()
            }

            override fun handleError(mailManagerError: Any?) {
                LogUtil.logWithData(6, logTag, "loadMail error, id: " + mail.information.remoteId, mailManagerError)
                emitter.onNext(true)
                emitter.onComplete()
            }
        }
    }

    private class CalendarReplyCallback(
        private val cursor: QMMailListCursor,
        private val account: ExmailProtocolAccount,
        private val emitter: MailEmitter<Boolean>
    ) : QMRefreshCallback() {
        override fun onRefreshComplete() {
            if (cursor.count > 0) {
                val mail = cursor.getItem(0)
                val replyReq = ReplyReq()
                val calendarIdInfo = CalendarIdInfo()
                calendarIdInfo.relative_id = mail.information.remoteId
                calendarIdInfo.uid = mail.icsEvent?.uid ?: "abc"
                replyReq.cal_id = calendarIdInfo
                replyReq.attendee = Attendee().also {
                    it.name = account.name
                    it.email = account.getEmailAddress()
                    it.setStatus(3)
                }
                replyReq.no_response = false
                val replyHandler = QMNetworkHandler().also {
                    it.onSuccess = { request, response -> onReplyResponse(emitter, request, response) }
                    it.onError = { req, res, er -> onReplyError(emitter, req, res, er) }
                    it.onComplete = { req, res, er -> onReplyComplete(emitter, req, res, er) }
                }
                val url = "${MailManagerDefines.CGI_CALENDAR}?fun=reply"
                QMNetworkClient.postRequest(account.getId(), url, replyReq.toString(), replyHandler)
            } else {
                emitter.onNext(false)
                emitter.onComplete()
            }

            cursor.close()
        }

        companion object {
            private fun onReplyError(
                emitter: MailEmitter<Boolean>,
                request: QMNetworkRequest?,
                response: QMNetworkResponse?,
                error: QMNetworkError?
            ) {
                emitter.onNext(false)
            }

            private fun onReplyComplete(
                emitter: MailEmitter<Boolean>,
                request: QMNetworkRequest?,
                response: QMNetworkResponse?,
                error: QMNetworkError?
            ) {
                emitter.onComplete()
            }

            private fun onReplyResponse(
                emitter: MailEmitter<Boolean>,
                request: QMNetworkRequest?,
                response: QMNetworkResponse?
            ) {
                try {
                    val obj = response!!.data as JSONObject
                    LogUtil.log(4, logTag, "reply calender response: $obj")
                    if ("0" == obj.getString("errcode")) {
                        emitter.onNext(true)
                    } else {
                        emitter.onNext(false)
                    }
                } catch (e: Exception) {
                    emitter.onNext(false)
                }
            }
        }
    }

    private object LoadApprovelErrorLogger : Function1<Throwable, Unit> {
        override fun invoke(error: Throwable) {
            LogUtil.logThrowable(6, logTag, "loadApprovel error", error)
        }
    }

    private object LoadApprovelResultLogger : Function1<Boolean, Unit> {
        override fun invoke(result: Boolean) {
            LogUtil.log(4, logTag, "loadApprovel ret: $result")
        }
    }

    companion object {
        val logTag: String = "[XmtlsTest]"
        private val mailOperate: MailOperate = MailOperateLocalImpl(MobileqqApplication.getInstance())
    }

    private class AutoLoginCallback : LoginListener {
        override fun loginSuccess() {
        }

        override fun loginFail() {
        }

        override fun onLoginCallBack(result: LoginResult) {
            if (result.ret == 0) {
                LogUtil.log(4, logTag, "testAutoLogin success")
            } else {
                LogUtil.log(4, logTag, "testAutoLogin error. ret: " + result.ret + ", msg: " + result.msg)
            }
        }
    }

    private class AutoLoginCallbackImpl(private val emitter: MailEmitter<Boolean>) : LoginListener {
        override fun loginSuccess() {
        }

        override fun loginFail() {
        }

        override fun onLoginCallBack(result: LoginResult) {
            if (result.ret == 0) {
                LogUtil.log(4, logTag, "testAutoLogin success")
            } else {
                LogUtil.log(4, logTag, "testAutoLogin error. ret: " + result.ret + ", msg: " + result.msg)
            }
            emitter.onNext(result.ret == 0)
            emitter.onComplete()
        }
    }

    private class MailListLoadMoreCallback(private val emitter: MailEmitter<Boolean>) : IListCallback {
        override fun process() {
        }

        override fun error(error: QMNetworkError?) {
            LogUtil.logThrowable(6, logTag, "maillist loadMore error", error)
            emitter.onNext(false)
            emitter.onComplete()
        }

        override fun success(mailIds: LongArray?, eAgain: Boolean) {
            LogUtil.log(4, logTag, "maillist loadMore success")
            emitter.onNext(true)
            emitter.onComplete()
        }
    }

    private class MailListTestCallback(private val emitter: MailEmitter<Boolean>) : IListCallback {
        override fun process() {
        }

        override fun error(error: QMNetworkError?) {
            LogUtil.logThrowable(6, logTag, "testMailList error", error)
            emitter.onNext(false)
            emitter.onComplete()
        }

        override fun success(mailIds: LongArray?, eAgain: Boolean) {
            LogUtil.log(4, logTag, "testMailList success")
            emitter.onNext(true)
            emitter.onComplete()
        }
    }

    private class MailLoadDelegate(
        private val id: String,
        private val emitter: MailEmitter<Boolean>
    ) : MailManagerDelegate() {
        override fun handleSuccess(resultObject: Any?, extra: Any?) {
            LogUtil.log(4, logTag, "loadMail, error id: $id")
            emitter.onNext(true)
            emitter.onComplete()
        }

        override fun handleError(mailManagerError: Any?) {
            LogUtil.log(4, logTag, "loadMail, error id: $id")
            emitter.onNext(false)
            emitter.onComplete()
        }
    }
}
