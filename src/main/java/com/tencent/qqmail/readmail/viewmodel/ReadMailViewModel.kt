/*
 * Drives the mail reading screen: it loads one mail from the local store, a remote server, a local
 * eml file or a shared mail card, and publishes the result, load states and action outcomes
 * through MutableLiveData fields that the screen observes. initViewModel must run before loadMail.
 * loadMail picks a source and passes the MailUI through readOrLoadMailData, readMailData,
 * verifyMailMayLoadRemoteMailAgain and tryLoadRemoteMail before renderAfterLoadMail posts it.
 * Actions on the shown mail run on IO coroutines and post their outcome back. Sharing methods
 * build or reuse eml files and send them to a chosen conversation, and a companion cache keeps
 * recent schedule bytes across instances.
 */
package com.tencent.qqmail.readmail.viewmodel

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.protobuf.nano.MessageNano
import com.google.protobuf.nano.InvalidProtocolBufferNanoException
import com.tencent.qqmail.activity.compose.util.ComposeHelper
import com.tencent.qqmail.calendar.data.Attendee
import com.tencent.qqmail.calendar.data.QMCalendarEvent
import com.tencent.qqmail.fragment.base.MailFragment
import com.tencent.qqmail.model.MailManagerDelegate
import com.tencent.qqmail.model.contact.QMContactManager
import com.tencent.qqmail.model.mail.QMMailManager
import com.tencent.qqmail.model.mail.callback.ReadMailShareCallback
import com.tencent.qqmail.model.mail.callback.ReadMailShareData
import com.tencent.qqmail.model.mail.watcher.MailSentWatcher
import com.tencent.qqmail.model.qmdomain.Mail
import com.tencent.qqmail.model.qmdomain.MailInformation
import com.tencent.qqmail.model.qmdomain.MailStatus
import com.tencent.qqmail.model.qmdomain.QMApprovalEvent
import com.tencent.qqmail.model.readmail.ReadMailHelper
import com.tencent.qqmail.model.readmail.WeWorkFileInfo
import com.tencent.qqmail.model.uidomain.ComposeMailUI
import com.tencent.qqmail.model.uidomain.MailUI
import com.tencent.qqmail.readmail.ReadMailFragment
import com.tencent.qqmail.readmail.ReadMailParams
import com.tencent.qqmail.search.SearchManager
import com.tencent.qqmail.search.model.SearchMailUI
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.qqmail.utilities.qmnetwork.QMCGIError
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError
import com.tencent.qqmail.utilities.translate.QMTranslateManager
import com.tencent.qqmail.utilities.translate.model.MailTranslate
import com.tencent.qqmail.xmail.datasource.net.model.appinfo.TranslationRsp
import com.tencent.wework.common.model.DownloadFileToPathParam
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams
import com.tencent.wework.foundation.api.model.IConversation
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.WwFile
import com.tencent.wework.foundation.model.pb.WwRichmessage
import com.tencent.wework.foundation.model.pb.WwRichmessageBase
import java.io.File
import java.nio.charset.StandardCharsets
import java.util.concurrent.CancellationException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitFirstOrNull
import kotlinx.coroutines.withContext
import moai.core.watcher.Watchers
import org.apache.commons.lang3.StringUtils
import unnamed.ContactChooseService
import unnamed.AccountManager
import unnamed.ToastUtil
import unnamed.ErrorReporter2
import unnamed.AppointmentManager
import unnamed.TaskObservable
import unnamed.BackgroundExecutor
import unnamed.StringUtils2
import unnamed.MessageHelper
import unnamed.MailEmitter
import unnamed.MailStatReporter
import unnamed.FileEncryptor
import unnamed.DrawableRes3
import unnamed.SendOptions
import unnamed.AppConfig2
import unnamed.StringRes7
import unnamed.SendTimeCostTracker
import unnamed.CorpFeatures
import unnamed.MailAccount
import unnamed.EncryptCorpUtil
import unnamed.network

/**
 * Coroutines launched in viewModelScope are cancelled when the view model is cleared. The
 * accountId, readFlags and readMailParams fields are shared between the load steps, so each step
 * sees what an earlier step wrote.
 */
class ReadMailViewModel : BaseReadMailViewModel() {

    /**
     * Because it lives in the companion, the schedule cache is shared by every ReadMailViewModel
     * in the process and outlives any single screen.
     */
    companion object {
        /**
         * Pairs of schedule uid and raw bytes that checkMeetingState parses as a ScheduleDetail,
         * kept in insertion order with the oldest first; checkMeetingState reads it to show a
         * meeting before its fetch returns, and writes each non-empty fetch result into it.
         */
        private var cachedEmls: MutableList<Pair<String, ByteArray>> = ArrayList()

        /**
         * 将日程数据添加到缓存中，最多保留 5 条
         */
        fun addEmlToCache(uid: String, dataArray: ByteArray) {
            // An existing entry for the same uid is replaced, so getCachedEml returns the newest.
            getCache().removeAll { it.first == uid }
            // Appending after the removal keeps the newest entry last, so index 0 holds the least
            // recently added uid and is the one dropped when the list grows past five.
            getCache().add(Pair(uid, dataArray))
            // Worked example: with uids A to E cached, adding F gives six entries and A is
            // dropped. Adding C again instead removes the old C and appends it, so the size stays
            // at five and nothing is dropped.
            if (getCache().size > 5) {
                getCache().removeFirst()
            }
        }

        /**
         * 从缓存中获取日程数据
         */
        fun getCachedEml(uid: String): ByteArray? {
            // Returns at the first match. Because addEmlToCache removes older entries for a uid, a
            // uid added through it appears at most once. An unknown uid falls through to null.
            getCache().forEach { if (it.first == uid) return it.second }
            return null
        }

        /**
         * 获取缓存
         */
        fun getCache(): MutableList<Pair<String, ByteArray>> = cachedEmls
    }

    /**
     * Receives the meeting ICS event from checkMeetingState, first from the cache when a parsable
     * entry exists and again after each fresh FetchEvent result.
     */
    val meetingEventLiveData: MutableLiveData<QMCalendarEvent> by lazy { MutableLiveData<QMCalendarEvent>() }

    /**
     * Posted by updateIcsIfNeed with the ICS event of the local copy refreshed after a remote
     * load.
     */
    val icsEventLiveData: MutableLiveData<QMCalendarEvent> by lazy { MutableLiveData<QMCalendarEvent>() }

    /**
     * 阅读信的数据源
     */
    val mailDataLiveData: MutableLiveData<MailUI> by lazy {
        // Set by renderAfterLoadMail once a load path finishes. updateMailDataInfoAndStatus sets
        // it again with the same object after refreshing that object. starMail, unreadMail,
        // translateText, recallMail and loadApproveInfo read their target mail from here and
        // return early while it is null.
        MutableLiveData<MailUI>()
    }

    /**
     * 父信
     */
    val parentMailLiveData: MutableLiveData<MailUI> by lazy {
        // Its mail id is passed as the parent id for loads, search refreshes and remote requests,
        // and 0 is used while it is null.
        MutableLiveData<MailUI>()
    }

    /**
     * 设置顶部header
     */
    val headerLiveData: MutableLiveData<Pair<MailUI, Boolean>> by lazy {
        // readMailData posts the locally read mail here with false before returning it, so the
        // header is set before verifyMailMayLoadRemoteMailAgain decides on a reload.
        MutableLiveData<Pair<MailUI, Boolean>>()
    }

    val vipWWSenderData: MutableLiveData<MailUI> by lazy {
        MutableLiveData<MailUI>()
    }

    /**
     * 设置提示条
     */
    val tipBarLiveData: MutableLiveData<MailUI> by lazy {
        MutableLiveData<MailUI>()
    }

    /**
     * 附件中检测风险数据
     */
    val attachRisk: MutableLiveData<Pair<Int, Boolean>> by lazy {
        MutableLiveData<Pair<Int, Boolean>>()
    }

    /**
     * 重新加载 WebView
     */
    val reloadWebViewLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * ViewModel内部读信状态
     */
    val readMailStateLiveData: MutableLiveData<Int> by lazy {
        // Load state consumed by the screen. This class posts 0 when a load or reload starts, and
        // 2 on failures such as an eml that cannot be loaded or an unlisted error. It posts 6 when
        // readOrLoadMailData finds no local mail or when dealWithError sees one of its listed
        // codes.
        MutableLiveData<Int>()
    }

    /**
     * 翻译邮件数据
     */
    val translateMailDataLiveData: MutableLiveData<Pair<MailTranslate?, Throwable?>> by lazy {
        // A translation job posts at most one pair: either the result with a null error, or a null
        // result with the error.
        MutableLiveData<Pair<MailTranslate?, Throwable?>>()
    }

    /**
     * 翻译气泡
     */
    val translateBubbleLiveData: MutableLiveData<Pair<Long, Boolean>> by lazy {
        // Holds the mail id and true. This is posted at the start of every loadTranslateMail job,
        // before the translation request runs.
        MutableLiveData<Pair<Long, Boolean>>()
    }

    /**
     * 翻译选中文本结果监听
     */
    val translateSelectTextLiveData: MutableLiveData<Triple<TranslationRsp?, Throwable?, /* text */ String>> by lazy {
        // Only one of the response and the error is set. The third element echoes the selected
        // text, so the observer can pair a result with its selection.
        MutableLiveData<Triple<TranslationRsp?, Throwable?, String>>()
    }

    /**
     * 是否隐藏已读回执
     */
    val hideReceiptLiveData: MutableLiveData<Boolean> by lazy {
        // Receives true when sending or declining the read receipt succeeds, and false otherwise.
        MutableLiveData<Boolean>()
    }

    /**
     * 消息提示Toast
     */
    val msgTipLiveData: MutableLiveData<Pair<Boolean, String>> by lazy {
        // The failure tips posted in this class carry false as the first element; the second
        // element is the text to show.
        MutableLiveData<Pair<Boolean, String>>()
    }

    /**
     * 邮件删除提示
     */
    val mailDeleteLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * 举报垃圾邮件提示
     */
    val spamMailLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * 拒收邮件提示
     */
    val rejectMailLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * 审批邮件
     */
    val approvalEventLiveData: MutableLiveData<QMApprovalEvent> by lazy {
        MutableLiveData<QMApprovalEvent>()
    }

    /**
     * 下载全部附件并分享企微
     */
    val downloadAllAttachAndShareToWwLiveData: MutableLiveData<MailUI> by lazy {
        // doShareMailToWeWork posts the mail here, instead of sharing it, when the fragment still
        // needs every attachment downloaded.
        MutableLiveData<MailUI>()
    }

    /**
     * loading
     */
    val loadingStateLiveData: MutableLiveData<Boolean> by lazy {
        // Set to true when a share starts building an eml or a share url, and to false once the
        // share proceeds or its request fails.
        MutableLiveData<Boolean>()
    }

    val updateMailNavigationLiveData: MutableLiveData<MailUI> by lazy {
        MutableLiveData<MailUI>()
    }

    /**
     * Set in initViewModel from readMailParams.copyParams(). Load paths then write accountId,
     * remoteId and mailId into this instance. As a lateinit property, reading it before
     * initViewModel throws UninitializedPropertyAccessException.
     */
    private lateinit var readMailParams: ReadMailParams

    /**
     * Account the screen works on. It is set by initViewModel and then replaced by the default
     * account for eml loads, by the card's account, and by the account of each verified mail. The
     * sent-mail watcher compares against it, and fillLoadedMail and
     * verifyMailMayLoadRemoteMailAgain look accounts up with it.
     */
    var accountId = 0

    /**
     * Latest translation job; loadTranslateMail replaces it and cancelTranslateMail cancels it.
     */
    private var translateJob: Job? = null

    /**
     * Null until preloadContentUrlIfNeed runs; each later call replaces the whole list.
     */
    private var preloadUrls: List<String>? = null

    /**
     * Flags that tryLoadRemoteMail hands to loadRemoteMail. They are 64 on the eml paths, and 128
     * or 0 from readOrLoadMailData depending on whether the mail is a remote search result absent
     * locally. The push placeholder load passes its own value instead.
     */
    private var readFlags = 0

    private var urlHandlingDisabled = false

    /**
     * Each listed field is passed to the base class's addLiveData. Touching the lazy properties
     * here also creates them during construction.
     */
    init {
        addLiveData(meetingEventLiveData)
        addLiveData(icsEventLiveData)
        addLiveData(mailDataLiveData)
        addLiveData(parentMailLiveData)
        addLiveData(headerLiveData)
        addLiveData(tipBarLiveData)
        addLiveData(reloadWebViewLiveData)
        addLiveData(readMailStateLiveData)
        addLiveData(translateMailDataLiveData)
        addLiveData(translateBubbleLiveData)
        addLiveData(translateSelectTextLiveData)
        addLiveData(hideReceiptLiveData)
        addLiveData(msgTipLiveData)
        addLiveData(spamMailLiveData)
        addLiveData(mailDeleteLiveData)
        addLiveData(rejectMailLiveData)
        addLiveData(approvalEventLiveData)
        addLiveData(downloadAllAttachAndShareToWwLiveData)
        addLiveData(loadingStateLiveData)
        addLiveData(updateMailNavigationLiveData)
    }

    /**
     * 当前帐号发信后，若当前邮件为可网络加载的审批邮件，则重新获取审批信息
     */
    private val mailSentWatcher = MailSentWatcher { sentAccountId ->
        if (sentAccountId == accountId && mailDataLiveData.value != null) {
            // Reacts only to sends from the screen's own account while a mail is shown. Approval
            // info is reloaded when the mail has a non-empty approve id and its approval event can
            // be loaded from the network. The watcher is bound only between onStart and onStop.
            if (mailDataLiveData.value!!.information.approvalEvent != null) {
                val information = mailDataLiveData.value!!.information
                if (!TextUtils.isEmpty(information.approveid)
                    && (information.approvalEvent == null || information.approvalEvent.isCanNetLoaded)
                ) {
                    loadApproveInfo()
                }
            }
        }
    }

    fun initViewModel(
        accountId: Int,
        readMailParams: ReadMailParams,
        lifecycleOwner: LifecycleOwner
    ) {
        // Must run before loadMail. The lifecycle owner goes to the base class's mLifecycleOwner,
        // and the params are stored through copyParams() rather than held as passed.
        QMLog.log(4, "ReadMailViewModel", "initViewModel")
        this.accountId = accountId
        mLifecycleOwner = lifecycleOwner
        this.readMailParams = readMailParams.copyParams()
    }

    /**
     * 删除邮件
     */
    fun deleteMails(mailIds: LongArray?, isPurgeDelete: Boolean) {
        // Null or empty ids do nothing and post nothing. Otherwise the delete runs on IO, and true
        // is posted with postValue once deleteMails returns, because the coroutine is off the main
        // thread.
        QMLog.i("ReadMailViewModel", "deleteMails")
        if (mailIds != null && mailIds.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                QMMailManager.sharedInstance().deleteMails(mailIds, 0, isPurgeDelete, true)
                mailDeleteLiveData.postValue(true)
            }
        }
    }

    /**
     * 举报为垃圾邮件
     */
    fun spamMail(folderId: Int, mailId: Long, needReportToAdmin: Boolean, addBlackList: Boolean) {
        QMLog.i("ReadMailViewModel", "spamMail")
        // The single id is wrapped in an array for spamMails, and spamMailLiveData receives true
        // after that call returns on IO.
        viewModelScope.launch(Dispatchers.IO) {
            val listIds = longArrayOf(mailId)
            QMMailManager.sharedInstance().spamMails(listIds, false, folderId)
            spamMailLiveData.postValue(true)
        }
    }

    /**
     * 标星邮件
     */
    fun starMail(isStar: Boolean) {
        QMLog.i("ReadMailViewModel", "starMail")
        if (mailDataLiveData.value == null) return
        viewModelScope.launch(Dispatchers.IO) {
            val mailIds = LongArray(1)
            mailIds[0] = mailDataLiveData.value!!.information.id
            // awaitFirstOrNull suspends until starMails emits or completes. The refresh below
            // therefore reads the stored mail only after starMails has finished.
            QMMailManager.sharedInstance().starMails(mailIds, isStar).awaitFirstOrNull()
            updateMailDataInfoAndStatus()
            // 0 is passed as the parent id when no parent mail is set; the child id is the shown
            // mail's id.
            val parentId = if (parentMailLiveData.value == null) {
                0L
            } else {
                parentMailLiveData.value!!.information.id
            }
            SearchManager.refreshGlobalSearchResultStarState(parentId, mailIds[0], isStar)
        }
    }

    /**
     * 标记未读
     */
    fun unreadMail(isUnread: Boolean) {
        QMLog.i("ReadMailViewModel", "unreadMail")
        if (mailDataLiveData.value == null) return
        viewModelScope.launch(Dispatchers.IO) {
            val mailIds = LongArray(1)
            mailIds[0] = mailDataLiveData.value!!.information.id
            // Same order as starMail: unreadMails must emit or complete before the shown mail is
            // refreshed from the store.
            QMMailManager.sharedInstance().unreadMails(mailIds, isUnread, false, false).awaitFirstOrNull()
            updateMailDataInfoAndStatus()
            if (parentMailLiveData.value != null) {
                parentMailLiveData.value!!.information.id
            }
        }
    }

    /**
     * Marks the opened mail read, both in memory and in storage. loadMail calls it only on the
     * regular path, so eml and card opens leave the read flag untouched.
     */
    private fun unreadMailInner(mailUI: MailUI, isFromPush: Boolean) {
        QMLog.i("ReadMailViewModel", "unreadMailInner")
        val accountId: Int = mailUI.information.accountId
        // Computed before the updates, so each manager call is told whether the mail is a remote
        // search result absent locally.
        val isFromSearch = isRemoteSearchOrNotExist(mailUI.information.id)
        // Cleared in memory first, so the MailUI posted right after this already shows as read.
        mailUI.status.isUnread = false
        // Conversation children pass true as the fourth argument of unreadSingleMail, and other
        // mails pass false. A child opened from a push with a non-empty fakeMailJumpUrl is also
        // updated through unreadSingleByRemoteId with that url.
        if (mailUI.status.isConversationChild) {
            if (isFromPush && !TextUtils.isEmpty(mailUI.information.fakeMailJumpUrl)) {
                QMMailManager.sharedInstance().unreadSingleByRemoteId(
                    accountId,
                    mailUI.information.fakeMailJumpUrl,
                    false,
                    isFromSearch
                )
            }
            QMMailManager.sharedInstance().unreadSingleMail(
                accountId,
                mailUI.information.id,
                false,
                true,
                isFromSearch
            )
        } else {
            QMMailManager.sharedInstance().unreadSingleMail(
                accountId,
                mailUI.information.id,
                false,
                false,
                isFromSearch
            )
        }
        // 更新入口的未读数
        QMMailManager.sharedInstance().updateEntrance(accountId)
    }

    /**
     * 重新加载邮件
     */
    fun loadMail() {
        // Path chosen by emlType. A positive value other than 2, such as 1, renders a local eml
        // file; 2 resolves a shared card first; 0 reads the mail by id or remote id. Only the last
        // path calls unreadMailInner, and both mail-backed paths end with updateIcsIfNeed.
        QMLog.log(4, "ReadMailViewModel", "loadMail $readMailParams")
        viewModelScope.launch(Dispatchers.IO) {
            // Eml types show the loading state on the main thread before any file or network work
            // starts.
            if (readMailParams.emlType > 0) {
                QMLog.i("ReadMailViewModel", "loadMailAndShowContent load from eml")
                withContext(Dispatchers.Main) {
                    readMailStateLiveData.setValue(0)
                }
                if (readMailParams.emlType != 2) {
                    QMLog.i("ReadMailViewModel", "loadMailAndShowContent load from local eml")
                    // Local eml files are opened under the default account, and readFlags 64 is
                    // stored for any later remote load in this view model.
                    resetDefaultAccountId()
                    readFlags = 64
                    try {
                        val mailUI = loadLocalEmlToRender(readMailParams.emlPath).awaitFirstOrNull()
                        // A null result or a LoadEmlException posts state 2.
                        if (mailUI == null) {
                            withContext(Dispatchers.Main) {
                                readMailStateLiveData.setValue(2)
                            }
                            return@launch
                        }
                        renderAfterLoadMail(mailUI, readMailParams)
                    } catch (e: LoadEmlException) {
                        QMLog.d("ReadMailViewModel", "loadMailAndShowContent error", e)
                        withContext(Dispatchers.Main) {
                            readMailStateLiveData.setValue(2)
                        }
                    }
                    return@launch
                }
                QMLog.i("ReadMailViewModel", "loadMailAndShowContent load from eml card")
                // A null card result ends the load without a state change.
                val cardInfo = loadMailInfoByEmlCard(
                    readMailParams.cardFileParam,
                    readMailParams.mailCardExtension
                ).awaitFirstOrNull() ?: return@launch
                // A card without a remote id cannot be matched to a stored mail, so its downloaded
                // eml is rendered instead. When there is neither a remote id nor an eml path,
                // nothing is posted.
                if (TextUtils.isEmpty(cardInfo.remoteId)) {
                    if (!TextUtils.isEmpty(cardInfo.emlPath)) {
                        QMLog.i("ReadMailViewModel", "loadMailAndShowContent load from eml, mail no found")
                        resetDefaultAccountId()
                        readFlags = 64
                        try {
                            val mailUI = loadLocalEmlToRender(cardInfo.emlPath).awaitFirstOrNull() ?: return@launch
                            renderAfterLoadMail(mailUI, readMailParams)
                        } catch (e: LoadEmlException) {
                            QMLog.d("ReadMailViewModel", "loadMailAndShowContent error", e)
                        }
                    }
                    return@launch
                }
                QMLog.i("ReadMailViewModel", "loadMailAndShowContent load from eml, found mail")
                // With a remote id, the card points at a stored or fetchable mail. Its account and
                // remote id are written into the screen and the params, so the lookups below
                // search that account for that remote id.
                accountId = cardInfo.accountId
                readMailParams.accountId = cardInfo.accountId
                readMailParams.remoteId = cardInfo.remoteId
                val mailUI = readOrLoadMailData(readMailParams) ?: return@launch
                val verifiedMailUI = verifyMailMayLoadRemoteMailAgain(mailUI, readMailParams)
                accountId = verifiedMailUI.information.accountId
                renderAfterLoadMail(verifiedMailUI, readMailParams)
                updateIcsIfNeed(verifiedMailUI, readMailParams)
                return@launch
            }
            // Regular path: read or fetch the mail, reload it if incomplete, then adopt the
            // verified mail's account before the mail is marked read and posted.
            val mailUI = readOrLoadMailData(readMailParams) ?: return@launch
            val verifiedMailUI = verifyMailMayLoadRemoteMailAgain(mailUI, readMailParams)
            accountId = verifiedMailUI.information.accountId
            // Runs before renderAfterLoadMail, so observers receive a MailUI whose unread flag is
            // already cleared.
            unreadMailInner(verifiedMailUI, readMailParams.isFromPush)
            renderAfterLoadMail(verifiedMailUI, readMailParams)
            updateIcsIfNeed(verifiedMailUI, readMailParams)
        }
    }

    /**
     * 原邮件分享到企微
     */
    fun doShareMailToWeWork(readMailFragment: MailFragment, mailData: MailUI) {
        // Two outcomes. A ReadMailFragment that still needs all attachments gets the mail through
        // downloadAllAttachAndShareToWwLiveData, and nothing else happens here. Otherwise an eml
        // is built in the account's eml cache directory and handed to shareEmlToWeWork, which
        // clears the loading state.
        QMLog.log(4, "ReadMailViewModel", "doShareMailToWeWork")
        if (readMailFragment is ReadMailFragment && readMailFragment.needDownloadAllAttach()) {
            viewModelScope.launch(Dispatchers.Main) {
                downloadAllAttachAndShareToWwLiveData.setValue(mailData)
            }
        } else {
            /** 本地生成对应的Eml文件 */
            val path: String = AppConfig2.getEmlCacheDir(mailData.information.accountId)
            viewModelScope.launch(Dispatchers.Main) {
                loadingStateLiveData.setValue(true)
            }
            // createEmlFromMail reports the path through the callback. An empty path makes
            // shareEmlToWeWork post the failure tip.
            ReadMailHelper.createEmlFromMail(
                true, path, mailData
            ) { emlPath ->
                QMLog.log(4, "ReadMailViewModel", "doShareMailToWeWork: ")
                shareEmlToWeWork(readMailFragment, emlPath, mailData)
            }
        }
    }

    /**
     * 通过邮件卡片分享原邮件到企微
     */
    fun doShareMailToWeWorkByEmlFileId(readMailFragment: MailFragment, mailData: MailUI) {
        QMLog.log(4, "ReadMailViewModel", "doShareMailToWeWorkByEmlFileId")
        // Loading is set on the main thread first, then the eml is built inside
        // withContext(Dispatchers.IO). remoteId is read only for the log line.
        viewModelScope.launch(Dispatchers.Main) {
            loadingStateLiveData.setValue(true)
            val mail: Mail = mailData
            val remoteId = mail.information.remoteId
            withContext(Dispatchers.IO) {
                ReadMailHelper.createEmlFromMail(
                    true, AppConfig2.getEmlCacheDir(mail.information.accountId), mailData
                ) { emlPath ->
                    QMLog.log(4, "ReadMailViewModel", "doShareMailToWeWorkByEmlFileId: $remoteId")
                    shareEmlToWeWork(readMailFragment, emlPath, mailData)
                }
            }
        }
    }

    /**
     * 选择企微会话后分享 Eml 文件
     */
    fun shareEmlToWeWork(readMailFragment: MailFragment, mailShareEmlPath: String, mailData: MailUI) {
        // The description shown in the chooser is the first element of getShareEmlInfo.
        // isEncryptCorp is read once here and reused when a conversation is picked, so the kind of
        // send matches the description the user saw.
        QMLog.log(4, "ReadMailViewModel", "shareEmlToWeWork: $mailShareEmlPath")
        if (TextUtils.isEmpty(mailShareEmlPath)) {
            viewModelScope.launch(Dispatchers.Main) {
                msgTipLiveData.setValue(Pair(false, WwUtil.getString(StringRes7.share_eml_failed)))
            }
        } else {
            BackgroundExecutor.execute {
                viewModelScope.launch(Dispatchers.Main) {
                    loadingStateLiveData.setValue(false)
                }
                val isEncryptCorp = EncryptCorpUtil.isEncryptCorp()
                val description = getShareEmlInfo(isEncryptCorp, mailData).first as String
                // A detached fragment has no activity to host the chooser, so the share stops here
                // after loading was already cleared.
                if (readMailFragment.activity == null) {
                    return@execute
                }
                // The chooser calls back with the chosen conversation and any message typed along
                // with it, and both go to sendShareEmlToWWConv.
                ContactChooseService.getService().openSelectForMsgForward(
                    readMailFragment.activity, 1, 0L, 0L, "", "", description,
                    { conv, richMessage ->
                        sendShareEmlToWWConv(
                            conv, richMessage, isEncryptCorp, readMailFragment, mailShareEmlPath, mailData
                        )
                    },
                    -1, null
                )
            }
        }
    }

    /**
     * 选择企微会话后分享邮件卡片
     */
    fun shareEmlToWWConv(mailData: MailUI, readMailFragment: MailFragment) {
        // Configures a single-choice forwarding chooser that offers recent chats, groups and
        // search but no contacts. The picked conversation goes to sendMailCardFileToWWConv.
        QMLog.log(4, "ReadMailViewModel", "shareEmlToWWConv")
        val params = CommonSelectFragment_CommonSelectParams()
        params.selectType = 1
        params.description = getShareEmlDes(mailData)
        params.maxSelectCount = -1
        params.multiSelect = false
        params.showRecent = true
        params.showContact = false
        params.title = WwUtil.getString(StringRes7.share_to_chat_title)
        params.showSearch = true
        params.showGroup = true
        params.forwardMode = true
        params.scene = 102
        ContactChooseService.getService().openSelectForMsgForward(readMailFragment.activity, params) { conv, richMessage ->
            sendMailCardFileToWWConv(conv, richMessage, mailData, readMailFragment)
        }
    }

    /**
     * Sends the local eml file at mailData.emlPath, then sends any typed message as a separate
     * text message, but only when it has at least one entry.
     */
    private fun sendEmlFileToWWConv(
        conv: IConversation,
        mRichMessage: WwRichmessageBase.RichMessage?,
        mailData: MailUI,
        readMailFragment: MailFragment
    ) {
        QMLog.log(4, "ReadMailViewModel", "sendEmlFileToWWConv")
        val sendOptions = SendOptions(mRichMessage)
        sendOptions.mailFileExtension = WwRichmessage.MailFileExtension()
        MessageHelper.getService().sendFileMessage(readMailFragment.activity, conv.info.id, mailData.emlPath, false, sendOptions)
        if (mRichMessage != null) {
            val messages = mRichMessage.messages
            if (messages != null && messages.isNotEmpty()) {
                MessageHelper.getService().sendTextualMessage(readMailFragment.context, conv.info.id, mRichMessage, null, null)
            }
        }
    }

    /**
     * Logs the success event, then chooses by isEncryptCorp. Encrypt corps get a toast and the raw
     * eml file plus text; others go through sendMailCardToWWConv with the mail's card extension
     * attached.
     */
    private fun sendShareEmlToWWConv(
        conv: IConversation,
        mRichMessage: WwRichmessageBase.RichMessage?,
        isEncryptCorp: Boolean,
        readMailFragment: MailFragment,
        mailShareEmlPath: String,
        mailData: MailUI
    ) {
        MailStatReporter.report("Mail_readmail_bottom_actionsheet_sharetochat_success")
        if (isEncryptCorp) {
            ToastUtil.show(StringRes7.share_success, 0)
            val sendOptions = SendOptions(mRichMessage)
            sendOptions.mailFileExtension = WwRichmessage.MailFileExtension()
            MessageHelper.getService().sendFileMessage(readMailFragment.activity, conv.info.id, mailShareEmlPath, false, sendOptions)
            if (mRichMessage != null) {
                val messages = mRichMessage.messages
                if (messages != null && messages.isNotEmpty()) {
                    MessageHelper.getService().sendTextualMessage(readMailFragment.context, conv.info.id, mRichMessage, null, null)
                }
            }
        } else {
            sendMailCardToWWConv(conv, false, mRichMessage, "", "", 0L, mailData, readMailFragment, mailShareEmlPath, null, null)
        }
    }

    /**
     * Prefers forwarding the file the card already points to: its file id, the name taken from its
     * save path and its size are sent instead of a local eml. Without cardFileParam, it falls back
     * to sendEmlFileToWWConv.
     */
    private fun sendMailCardFileToWWConv(
        conv: IConversation,
        mRichMessage: WwRichmessageBase.RichMessage?,
        mailData: MailUI,
        readMailFragment: MailFragment
    ) {
        if (mailData.cardFileParam != null) {
            QMLog.log(4, "ReadMailViewModel", "sendMailCardToWWConv cardFileParam != null")
            val sendOptions = SendOptions(mRichMessage)
            sendOptions.mailFileExtension = WwRichmessage.MailFileExtension()
            sendOptions.mailCardExtension = mailData.mailCardExtension
            val encryptKey = getDownloadEncryptKey(mailData.cardFileParam)
            // The key is Base64 text read from the download param, so it is turned back into raw
            // bytes with Base64.NO_WRAP and sent through FileEncryptor. An empty key sends the
            // file through MessageHelper instead.
            if (!TextUtils.isEmpty(encryptKey)) {
                QMLog.log(4, "ReadMailViewModel", "sendMailCardToWWConv exist encryKey")
                FileEncryptor.getService().sendFileMessage(
                    readMailFragment.activity,
                    conv.info.id,
                    mailData.cardFileParam.fileId.toByteArray(StandardCharsets.UTF_8),
                    AppConfig2.getFileName(mailData.cardFileParam.savePath).toByteArray(StandardCharsets.UTF_8),
                    Base64.decode(encryptKey, Base64.NO_WRAP),
                    mailData.cardFileParam.size,
                    sendOptions
                )
            } else {
                MessageHelper.getService().sendFileMessage(
                    readMailFragment.activity,
                    conv.info.id,
                    mailData.cardFileParam.fileId.toByteArray(StandardCharsets.UTF_8),
                    AppConfig2.getFileName(mailData.cardFileParam.savePath).toByteArray(StandardCharsets.UTF_8),
                    mailData.cardFileParam.size,
                    sendOptions
                )
            }
            if (mRichMessage != null) {
                val messages = mRichMessage.messages
                if (messages != null && messages.isNotEmpty()) {
                    MessageHelper.getService().sendTextualMessage(readMailFragment.context, conv.info.id, mRichMessage, null, null)
                }
            }
        } else {
            QMLog.log(4, "ReadMailViewModel", "sendMailCardToWWConv cardFileParam == null")
            sendEmlFileToWWConv(conv, mRichMessage, mailData, readMailFragment)
        }
    }

    @SuppressLint("CheckResult")
    private fun sendMailCardToWWConv(
        conv: IConversation,
        isForwardToWechat: Boolean,
        mRichMessage: WwRichmessageBase.RichMessage?,
        fileId: String,
        fileName: String,
        fileSize: Long,
        mailData: MailUI,
        readMailFragment: MailFragment,
        mailShareEmlPath: String,
        coverImageFileInfo: WeWorkFileInfo?,
        encryKey: String?
    ) {
        // The send options are built on IO, while both sends run inside
        // withContext(Dispatchers.Main) with the fragment's activity and context.
        viewModelScope.launch(Dispatchers.IO) {
            val sendOptions = SendOptions(mRichMessage)
            sendOptions.mailFileExtension = WwRichmessage.MailFileExtension()
            sendOptions.mailCardExtension = mailData.mailCardExtension
            withContext(Dispatchers.Main) {
                MessageHelper.getService().sendFileMessage(
                    readMailFragment.activity, conv.info.id, mailShareEmlPath, false, sendOptions
                )
                if (mRichMessage != null) {
                    val messages = mRichMessage.messages
                    if (messages != null && messages.isNotEmpty()) {
                        MessageHelper.getService().sendTextualMessage(readMailFragment.context, conv.info.id, mRichMessage, null, null)
                    }
                }
            }
        }
    }

    /**
     * 获取邮件分享链接并分享到微信
     */
    fun doShareMailToWeChat(readMailFragment: MailFragment, mailData: MailUI) {
        // Shows loading through the fragment's tips, then asks for a share url. An error posts
        // false to loadingStateLiveData, and success forwards sharemail_url to
        // shareH5MailToWeChat.
        readMailFragment.tips.showLoading(StringRes7.loading)
        QMMailManager.sharedInstance()
            .getMailShareUrl(mailData.information.accountId, mailData, object : ReadMailShareCallback {
                override fun onError(error: QMNetworkError) {
                    QMLog.log(4, "ReadMailViewModel", "doShareMailToWeChat error $error")
                    viewModelScope.launch(Dispatchers.Main) {
                        loadingStateLiveData.setValue(false)
                    }
                }

                override fun onSuccess(data: ReadMailShareData) {
                    shareH5MailToWeChat(data.sharemail_url, readMailFragment, mailData)
                }
            })
    }

    private fun shareH5MailToWeChat(h5: String?, readMailFragment: MailFragment, mailData: MailUI) {
        QMLog.log(4, "ReadMailViewModel", "shareH5MailToWeChat:$h5")
        // When CorpFeatures disables this sharing, a failure tip is posted and nothing is shared.
        if (!CorpFeatures.isWeChatShareEnabled()) {
            viewModelScope.launch(Dispatchers.Main) {
                msgTipLiveData.setValue(Pair(false, WwUtil.getString(StringRes7.wechat_share_disabled)))
            }
            return
        }
        viewModelScope.launch(Dispatchers.Main) {
            loadingStateLiveData.setValue(false)
        }
        val bitmap = BitmapFactory.decodeResource(WwUtil.getResources(), DrawableRes3.share_mail_thumb)
        // The nickname stays empty when the mail has no sender. Otherwise the contact manager
        // picks a display name from the sender's account, address and name.
        var nickName = ""
        if (mailData.information.from != null) {
            val name = mailData.information.from.name
            val address = mailData.information.from.address
            nickName = QMContactManager.sharedInstance()
                .getPossibleNickname(mailData.information.from.accountId, address, name, mailData)
        }
        viewModelScope.launch(Dispatchers.Main) {
            // The web page share runs on the main thread, using the thumbnail decoded above.
            WwUtil.shareWebPageToWeChat(h5, nickName, mailData.information.subject, bitmap)
        }
    }

    /**
     * 将邮件的帐号、id、remoteId 写回读信参数
     */
    private fun copyMailInfoToParams(mailUI: MailUI, readMailParams: ReadMailParams) {
        // Keeps the params in step with the mail actually posted, because card and remote loads
        // may change the account, id or remote id.
        val info = mailUI.information
        readMailParams.accountId = info.accountId
        readMailParams.mailId = info.id
        readMailParams.remoteId = info.remoteId
    }

    /**
     * 拒收邮件
     */
    fun rejectMail(mailIds: LongArray?, folderId: Int) {
        QMLog.i("ReadMailViewModel", "rejectMail")
        // Same guard and order as deleteMails: nothing happens for null or empty ids, and true is
        // posted after rejectMails returns.
        if (mailIds != null && mailIds.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                QMMailManager.sharedInstance().rejectMails(mailIds, false, folderId)
                rejectMailLiveData.postValue(true)
            }
        }
    }

    /**
     * 翻译
     */
    fun translateText(selectText: String) {
        QMLog.i("ReadMailViewModel", "translateText")
        // The mail is captured before launching, so the account of the mail shown at call time is
        // used even if another mail is posted meanwhile.
        val mail = mailDataLiveData.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = QMTranslateManager.getInstance()
                    .translateText(mail.information.accountId, selectText)
                translateSelectTextLiveData.postValue(Triple(result, null, selectText))
            } catch (e: Throwable) {
                translateSelectTextLiveData.postValue(Triple(null, e, selectText))
            }
        }
    }

    /**
     * 撤回邮件
     */
    fun recallMail() {
        QMLog.i("ReadMailViewModel", "recallMail")
        // Recall runs on IO and posts no result to any LiveData in this class.
        val mail = mailDataLiveData.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            QMMailManager.sharedInstance().recallMail(mail.information.accountId, mail.information.id)
        }
    }

    /**
     * 取消翻译邮件
     */
    fun cancelTranslateMail() {
        QMLog.i("ReadMailViewModel", "cancelTranslateMail")
        // Cancels only a job that exists and has not completed. The message travels with the
        // CancellationException given to cancel.
        if (translateJob != null && translateJob?.isCompleted != true) {
            QMLog.i("ReadMailViewModel", "cancelTranslateMail inner")
            translateJob?.cancel(CancellationException("User cancel"))
        }
    }

    fun onReadStateUpdated(isOnRead: Boolean, isSearchMail: Boolean) {}

    fun onStateCleared() {}

    /**
     * 翻译邮件
     */
    fun loadTranslateMail(
        content: String?,
        subject: String?,
        accountId: Int,
        mailId: Long,
        remoteId: String?,
        translateLanguage: String?,
        hasMailAttach: Boolean,
        scale: Float
    ) {
        QMLog.i("ReadMailViewModel", "loadTranslateMail")
        // Each call cancels the previous job before replacing translateJob, so
        // cancelTranslateMail reaches only the latest one.
        translateJob?.cancel()
        // The new job posts the bubble first and then runs the translation.
        translateJob = viewModelScope.launch(Dispatchers.IO) {
            translateBubbleLiveData.postValue(Pair(mailId, true))
            try {
                val result = QMTranslateManager.getInstance().translateMail(
                    content,
                    subject,
                    accountId,
                    mailId,
                    translateLanguage,
                    hasMailAttach,
                    scale
                )
                // A job cancelled while translateMail ran fails this check, and its result is
                // dropped. A Throwable thrown by translateMail is posted whatever the job state.
                if (isActive) {
                    translateMailDataLiveData.postValue(Pair(result, null))
                }
            } catch (e: Throwable) {
                translateMailDataLiveData.postValue(Pair(null, e))
            }
        }
    }

    /**
     * 设置不发已读回执
     */
    fun notSendReadMailReceipt(accountId: Int, remoteId: String, maidId: Long) {
        QMLog.i("ReadMailViewModel", "notSendReadMailReceipt")
        // notSendReadMailReceiptAwait suspends in suspendCoroutine until NotSendReceiptCallback
        // resumes it with the outcome. The callback must resume exactly once: without a resume the
        // coroutine stays suspended, and a second resume throws.
        viewModelScope.launch(Dispatchers.IO) {
            if (notSendReadMailReceiptAwait(accountId, remoteId, maidId)) {
                withContext(Dispatchers.Main) {
                    hideReceiptLiveData.postValue(true)
                }
            } else {
                withContext(Dispatchers.Main) {
                    hideReceiptLiveData.postValue(false)
                }
            }
        }
    }

    /**
     * 设置不发已读回执挂起
     */
    private suspend fun notSendReadMailReceiptAwait(accountId: Int, remoteId: String, maidId: Long): Boolean =
        suspendCoroutine { continuation ->
            QMMailManager.sharedInstance()
                .notSendReadMailReceipt(accountId, remoteId, maidId, NotSendReceiptCallback(continuation))
        }

    /**
     * 发送已读回执
     */
    fun sendReadMailReceipt(accountId: Int, composeMailUI: ComposeMailUI) {
        QMLog.i("ReadMailViewModel", "sendReadMailReceipt")
        // Same pattern as notSendReadMailReceipt, with SendReceiptCallback resuming
        // sendReadMailReceiptAwait with true or false.
        viewModelScope.launch(Dispatchers.IO) {
            if (sendReadMailReceiptAwait(accountId, composeMailUI)) {
                withContext(Dispatchers.Main) {
                    hideReceiptLiveData.postValue(true)
                }
            } else {
                withContext(Dispatchers.Main) {
                    hideReceiptLiveData.postValue(false)
                }
            }
        }
    }

    /**
     * 发送已读回执挂起
     */
    private suspend fun sendReadMailReceiptAwait(
        accountId: Int,
        composeMailUI: ComposeMailUI?
    ): Boolean = suspendCoroutine { continuation ->
        QMMailManager.sharedInstance()
            .sendReadMailReceipt(accountId, composeMailUI, SendReceiptCallback(continuation))
    }

    /**
     * 获取下载文件的加密密钥（用于解密）
     */
    private fun getDownloadEncryptKey(cardFileParam: DownloadFileToPathParam): String {
        // downloadType 1 is parsed as a CDN param, and any other value as an FTN param. The key
        // comes from aesKey or encryptKey, decoded as UTF-8. A parse failure leaves msg null and
        // returns an empty string, which callers treat as no key.
        var msg: MessageNano? = null
        try {
            // For example, downloadType 2 parses downloadParam as FtnDownloadParam, and its
            // encryptKey bytes become the returned string.
            msg = if (cardFileParam.downloadType == 1.toByte()) {
                WwFile.CdnDownloadParam.parseFrom(cardFileParam.downloadParam)
            } else {
                WwFile.FtnDownloadParam.parseFrom(cardFileParam.downloadParam)
            }
        } catch (e: Exception) {
            // 解析失败时返回空密钥
        }
        return if (msg is WwFile.CdnDownloadParam) {
            String(msg.aesKey, StandardCharsets.UTF_8)
        } else if (msg is WwFile.FtnDownloadParam) {
            String(msg.encryptKey, StandardCharsets.UTF_8)
        } else {
            ""
        }
    }

    /**
     * 下载邮件卡片对应的Eml
     */
    private suspend fun loadCardEml(cardFileParam: DownloadFileToPathParam?): EmlCardInfo? {
        // Null params give null without downloading. Otherwise DownloadRunnable runs on
        // BackgroundExecutor with the default account, which may be null, and this call stays
        // suspended until the runnable resumes the continuation with the card info or null.
        QMLog.log(
            4,
            "ReadMailViewModel",
            "loadEML " + cardFileParam?.fileId + " "
        )
        if (cardFileParam == null) {
            return null
        }
        val account: MailAccount? = AccountManager.sharedInstance().accountList.defaultAccount
        return suspendCoroutine { continuation ->
            BackgroundExecutor.execute(DownloadRunnable(cardFileParam, continuation, account))
        }
    }

    /**
     * 加载WeWork回调的邮件卡片信息
     */
    fun loadMailInfoByEmlCard(
        cardFileParam: DownloadFileToPathParam?,
        mailCardExtension: WwRichmessage.MailCardExtension?
    ): TaskObservable<EmlCardInfo> {
        // Fails at once only when both inputs are null. A null cardFileParam with an extension
        // still subscribes, but loadCardEml then returns null and the error comes from
        // loadCardEmlWithEmitter. Each subscription launches its own download coroutine on IO.
        QMLog.i("ReadMailViewModel", "loadMailInfoByEmlCard")
        if (cardFileParam == null && mailCardExtension == null) {
            return TaskObservable.error(LoadEmlException("loadMailInfoByEmlCard cardFileParam and mailCardExtension was null"))
        }
        return TaskObservable.create<EmlCardInfo> { emitter ->
            viewModelScope.launch(Dispatchers.IO) {
                loadCardEmlWithEmitter(emitter, cardFileParam)
            }
        }
    }

    /**
     * Either emits the card info and completes, or reports a LoadEmlException; only one of these
     * outcomes reaches the emitter.
     */
    private suspend fun loadCardEmlWithEmitter(
        emitter: MailEmitter<EmlCardInfo>,
        cardFileParam: DownloadFileToPathParam?
    ) {
        val eml = loadCardEml(cardFileParam)
        if (eml != null) {
            emitter.onNext(eml)
            emitter.onComplete()
        } else {
            emitter.onError(LoadEmlException("loadCardEml() was null"))
        }
    }

    fun unspamMail(mail: Mail, folderId: Int, mailId: Long) {
        // The single mail id leaves spam in folderId on IO, and no LiveData is posted.
        QMLog.i("ReadMailViewModel", "unspamMail")
        viewModelScope.launch(Dispatchers.IO) {
            val listIds = longArrayOf(mailId)
            QMMailManager.sharedInstance().cancelSpamMailInFolder(listIds, folderId)
        }
    }

    /**
     * 检测日历和邮件状态
     */
    fun checkMeetingState(mailData: MailUI, isDraft: Boolean) {
        // Drafts are skipped. A cached schedule for the event uid is rendered at once, then
        // FetchEvent asks for fresh bytes whatever the cache held. Because setValue is used
        // directly on the cached path, this method must be called on the main thread.
        QMLog.log(
            4, "ReadMailViewModel", "checkMeetingState id = " + mailData.information.remoteId + " isDraft = " + isDraft
        )
        if (isDraft) {
            return
        }
        val cached = getCachedEml(mailData.icsEvent.uid)
        if (cached != null) {
            var scheduleDetail: CalendarCgi.ScheduleDetail? = null
            try {
                scheduleDetail = CalendarCgi.ScheduleDetail.parseFrom(cached)
            } catch (e: InvalidProtocolBufferNanoException) {
                // 缓存数据无法解析时忽略
            }
            // The cached schedule fills the event before the network reply, so the screen has
            // meeting data while FetchEvent runs.
            if (scheduleDetail != null) {
                QMLog.log(4, "ReadMailViewModel", "checkMeetingState use cached scheduleDetail")
                mailData.icsEvent.setSourceInfo(scheduleDetail.sourceInfo)
                mailData.icsEvent.setEventScheduleDetail(scheduleDetail)
                fillIcsEvent(mailData, scheduleDetail)
                meetingEventLiveData.setValue(mailData.icsEvent)
            }
        }
        AppointmentManager.getService().FetchEvent(mailData.icsEvent.uid) { i, bs ->
            QMLog.log(4, "ReadMailViewModel", "checkMeetingState FetchEvent i=$i")
            // Null or empty bytes leave the shown event untouched and are not cached.
            if (bs != null && bs.isNotEmpty()) {
                QMLog.log(
                    4,
                    "ReadMailViewModel",
                    "checkMeetingState FetchEvent bytes = " + bs.size
                )
                // Bytes are cached before parsing, so even bytes that fail to parse are stored;
                // the cached path then skips them the same way this path does.
                addEmlToCache(mailData.icsEvent.uid, bs)
                var scheduleDetail: CalendarCgi.ScheduleDetail? = null
                try {
                    scheduleDetail = CalendarCgi.ScheduleDetail.parseFrom(bs)
                } catch (e: InvalidProtocolBufferNanoException) {
                    // 数据无法解析时忽略
                }
                if (scheduleDetail != null) {
                    QMLog.log(
                        4,
                        "ReadMailViewModel",
                        "checkMeetingState scheduleDetail = $scheduleDetail"
                    )
                    mailData.icsEvent.setSourceInfo(scheduleDetail.sourceInfo)
                    mailData.icsEvent.setEventScheduleDetail(scheduleDetail)
                    fillIcsEvent(mailData, scheduleDetail)
                    // Only the fresh reply is written to the mail store with insertIcsEvent. The
                    // cached path updates only memory and the LiveData.
                    QMMailManager.sharedInstance()
                        .insertIcsEvent(mailData.information.remoteId, mailData.icsEvent)
                    meetingEventLiveData.setValue(mailData.icsEvent)
                }
            }
        }
    }

    /**
     * Copies the schedule's subject, location, attendees, times and repeat rule onto the mail's
     * ICS event, decoding byte fields as UTF-8.
     */
    private fun fillIcsEvent(mailData: MailUI, scheduleDetail: CalendarCgi.ScheduleDetail) {
        val icsEvent = mailData.icsEvent
        icsEvent.setSubject(String(scheduleDetail.subject, StandardCharsets.UTF_8))
        icsEvent.setLocation(String(scheduleDetail.location, StandardCharsets.UTF_8))
        val attendees: MutableList<Attendee> = ArrayList<Attendee>()
        for (attendee0 in scheduleDetail.attendees) {
            val attendee = Attendee()
            attendee.setEmail(String(attendee0.email, StandardCharsets.UTF_8))
            attendee.setName(attendee0.name)
            // Attendee status mapping: 1 becomes 2; 2 and 3 both become 3, with acceptOnce false
            // and true respectively; 4 stays 4. Any other value leaves the status unset, but the
            // attendee is still added.
            when (attendee0.status) {
                1 -> attendee.setStatus(2)
                2 -> {
                    attendee.setStatus(3)
                    attendee.setAcceptOnce(false)
                }
                3 -> {
                    attendee.setStatus(3)
                    attendee.setAcceptOnce(true)
                }
                4 -> attendee.setStatus(4)
                else -> {}
            }
            attendees.add(attendee)
        }
        icsEvent.setAttendees(attendees)
        if (scheduleDetail.idxinfo != null) {
            // Server times are in seconds. Converting to Long before multiplying keeps large
            // values from overflowing Int: 1,700,000,000 seconds becomes 1,700,000,000,000
            // milliseconds, which is beyond Int range.
            icsEvent.setStartTime(scheduleDetail.idxinfo.starttime.toLong() * 1000L)
            icsEvent.setEndTime(scheduleDetail.idxinfo.endtime.toLong() * 1000L)
        }
        // Without extrainfo, the recurrence fields keep whatever values the event already had.
        if (scheduleDetail.extrainfo != null) {
            if (scheduleDetail.extrainfo.repeatinfo != null) {
                icsEvent.setCustomRepeatInfo(scheduleDetail.extrainfo.repeatinfo.isCustom)
                icsEvent.setRecurrenceType(scheduleDetail.extrainfo.repeatinfo.repeattype)
                icsEvent.setMonthOfYear(scheduleDetail.extrainfo.repeatinfo.repeatmonthofyear)
                icsEvent.setDaysOfMonth(
                    ComposeHelper.getDaysOfMonth(
                        scheduleDetail.extrainfo.repeatinfo.repeatdayofmonth
                    )
                )
                icsEvent.setDayOfWeek(scheduleDetail.extrainfo.repeatinfo.repeatdayofweek)
                icsEvent.setWeekOfMonth(scheduleDetail.extrainfo.repeatinfo.repeatweekofmonth)
                icsEvent.setInterval(scheduleDetail.extrainfo.repeatinfo.repeatinterval)
                // repeatuntil gets the same seconds-to-milliseconds conversion as the start and
                // end times.
                icsEvent.setUntil(scheduleDetail.extrainfo.repeatinfo.repeatuntil.toLong() * 1000)
            } else {
                // 没有提供 RepeatInfo 应该是不重复
                icsEvent.setRecurrenceType(-1)
            }
        }
    }

    /**
     * True only when the id is missing from the local store and the manager marks it as a remote
     * search mail; a mail that exists locally always gives false.
     */
    private fun isRemoteSearchOrNotExist(id: Long): Boolean {
        if (QMMailManager.sharedInstance().isMailExist(id, 0)) {
            return false
        }
        return QMMailManager.sharedInstance().isRemoteSearchMail(id)
    }

    /**
     * 获取链接中的 id 参数
     */
    fun getUrlQueryId(url: String): String {
        // A missing id gives an empty string, never null; for example, a url whose query is
        // id=42&x=1 yields 42.
        val queryParameter = Uri.parse(url).getQueryParameter("id")
        return queryParameter ?: ""
    }

    /**
     * 更新mailDataLiveData里面最新的信的信息
     */
    fun updateMailDataInfoAndStatus() {
        // Refreshes the shown MailUI in place on IO, then sets the same object again on the main
        // thread, so observers are notified even though the reference did not change. Nothing
        // happens while no mail is shown.
        val mailUI = mailDataLiveData.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val isRemoteOrNotExist = isRemoteSearchOrNotExist(mailUI.information.id)
            QMMailManager.sharedInstance().updateMailInfo(mailUI, isRemoteOrNotExist)
            QMMailManager.sharedInstance().updateMailStatus(mailUI, isRemoteOrNotExist)
            withContext(Dispatchers.Main) {
                mailDataLiveData.setValue(mailUI)
            }
        }
    }

    /**
     * 解析本地Eml并渲染
     */
    fun loadLocalEmlToRender(emlPath: String?): TaskObservable<MailUI> {
        QMLog.log(
            4, "ReadMailViewModel", "loadLocalEmlToRender $emlPath"
        )
        // A null path fails right away with LoadEmlException, before any file access.
        if (emlPath == null) {
            return TaskObservable.error(LoadEmlException("LoadEmlMail emlPath == null"))
        }
        // Eml files are loaded under the default account, or under 0 when there is none.
        val account: MailAccount? = AccountManager.sharedInstance().accountList.defaultAccount
        var emlAccountId = 0
        if (account != null) {
            emlAccountId = account.id
        }
        return TaskObservable.create<MailUI> { emitter ->
            if (AppConfig2.isFileExist(emlPath)) {
                SendTimeCostTracker.start("loadMailFromEml")
                QMMailManager.sharedInstance()
                    .loadMailFromEml(emlAccountId, emlPath, EmlMailLoadCallback(emitter, emlPath))
            } else {
                emitter.onError(LoadEmlException("LoadEmlMail !FileUtil.isFileExist"))
                emitter.onComplete()
            }
        }
    }

    /**
     * 从本地数据库读取邮件
     */
    fun loadLocalMailUI(
        accountId: Int,
        remoteId: String?,
        scheduleUid: String?
    ): MailUI? {
        // Needs a non-zero account and a remote id or schedule uid. The remote id lookup is tried
        // first, and the schedule uid only when that finds nothing. A found mail gets its extra
        // data filled before it is returned; every other case returns null.
        if (accountId != 0 && (!remoteId.isNullOrEmpty() || !scheduleUid.isNullOrEmpty())) {
            var mail = QMMailManager.sharedInstance().getFillMailByRemoteId(accountId, remoteId)
            if (mail == null && !StringUtils2.isEmpty(scheduleUid)) {
                mail = QMMailManager.sharedInstance().getMailByScheduleUid(accountId, scheduleUid)
            }
            if (mail == null) {
                return null
            }
            val mailUI = MailUI(mail)
            val information = mailUI.information
            QMMailManager.sharedInstance().fillMailExtra(mailUI, isRemoteSearchOrNotExist(information.id))
            return mailUI
        }
        return null
    }

    /**
     * 校验邮件内容是否完整，不完整时重新拉取远端邮件
     */
    private suspend fun verifyMailMayLoadRemoteMailAgain(
        mailUI: MailUI,
        readMailParams: ReadMailParams
    ): MailUI {
        val mailInfo: MailInformation? = mailUI.information
        val mailContent = mailUI.content
        if (mailInfo != null) {
            // Mails whose remote id starts with composemail_ are returned without any content
            // check.
            if (!mailInfo.remoteId.isNullOrEmpty() && mailInfo.remoteId.startsWith("composemail_")) {
                return mailUI
            }
        }
        // The conversation support check uses the screen's accountId field, not the mail's own
        // account.
        val mailAccount: MailAccount? = AccountManager.sharedInstance().accountList.getAccountById(accountId)
        // The mail is kept without reload when it is loaded, or is a conversation on an account
        // that supports them or is unknown, and it also has body content or is a conversation.
        // Worked cases: a loaded mail with body hi is kept; a loaded mail with an empty body
        // reloads; an unloaded non-conversation reloads.
        if ((mailUI.status.isLoaded || mailUI.status.isConversation && (mailAccount == null || mailAccount.isConversationSupported))
            && (!isContentEmpty(true, mailUI) || mailUI.status.isConversation)
        ) {
            return mailUI
        }
        // Posts state 0 and clears isLoaded before the remote load. The same MailUI instance is
        // returned on every path, including after a failure reported through dealWithError.
        withContext(Dispatchers.Main) {
            readMailStateLiveData.setValue(0)
        }
        mailUI.status.isLoaded = false
        try {
            val pair = tryLoadRemoteMail(mailUI, readMailParams)
            if (pair != null) {
                val second = pair.second
            }
        } catch (e: Throwable) {
            dealWithError(e)
            return mailUI
        }
        return mailUI
    }

    fun isNeedOpenWithPreload(url: String): Boolean {
        // False while no list was set or the list is empty; otherwise the url must exactly match
        // one of the filtered urls.
        if (preloadUrls.isNullOrEmpty()) {
            return false
        }
        val preList = preloadUrls
        val result = preList?.contains(url) ?: false
        QMLog.i("ReadMailViewModel", "isNeedOpenWithPreload $url result = $result")
        return result
    }

    fun handleUrlClick(url: String, activity: Activity) {
        if (urlHandlingDisabled) {
            return
        }
        getUrlQueryId(url)
    }

    /**
     * Returns the description and the file name. An empty subject is replaced by the mail id, so
     * id 12 gives the subject 12 and a file name built from it plus .eml. Encrypt corps describe
     * the eml by its file name; others use the card prefix and the subject.
     */
    private fun getShareEmlInfo(isEncryptCorp: Boolean, mail: Mail): android.util.Pair<String, String> {
        val empty = TextUtils.isEmpty(mail.information.subject)
        val information = mail.information
        val subject = if (empty) {
            "" + information.id
        } else {
            information.subject
        }
        val fileName = AppConfig2.getValidFileName(subject) + ".eml"
        return if (isEncryptCorp) {
            val builder = StringBuilder(WwUtil.getString(StringRes7.eml_file_prefix)).append(fileName)
            android.util.Pair(builder.toString(), fileName)
        } else {
            val builder = StringBuilder(WwUtil.getString(StringRes7.mail_card_prefix)).append(subject)
            android.util.Pair(builder.toString(), fileName)
        }
    }

    /**
     * Returns the filled local mail paired with the first remotely loaded mail. It returns null
     * for a null input or a QMNetworkError, which goes to dealWithError. Other Throwables,
     * including the RuntimeException for an empty result, reach the caller. needLoading false
     * skips posting state 0.
     */
    private suspend fun tryLoadRemoteMail(
        mailUI: MailUI?,
        readMailParams: ReadMailParams,
        needLoading: Boolean = true
    ): Pair<MailUI, MailUI>? {
        if (mailUI == null) {
            return null
        }
        QMLog.log(4, "ReadMailViewModel", "tryLoadRemoteMail:" + mailUI.information.remoteId)
        if (needLoading) {
            withContext(Dispatchers.Main) {
                readMailStateLiveData.setValue(0)
            }
        }
        return try {
            TaskObservable.create<Pair<MailUI, MailUI>> { emitter ->
                val delegate = MailManagerDelegate()
                delegate.setOnSuccess { _, data ->
                    val remoteMailUI = if (data is List<*> && data.isNotEmpty()) {
                        // Only the first entry of the result list is used as the remote mail.
                        MailUI(data[0] as Mail)
                    } else {
                        null
                    }
                    // The local copy's info, status and extras are refreshed after the load. When
                    // that gives null, the original object is used in the pair.
                    val filledMailUI = fillLoadedMail(mailUI, readMailParams)
                    if (remoteMailUI != null) {
                        emitter.onNext(Pair(filledMailUI ?: mailUI, remoteMailUI))
                    } else {
                        emitter.onError(RuntimeException("from loadRemoteMail failed"))
                    }
                    emitter.onComplete()
                }
                delegate.setOnError { emitter.onError(it as Throwable) }
                val parentMail: Mail? = parentMailLiveData.value
                // The parent mail id, or 0 when there is none, and the current readFlags go with
                // the request.
                QMMailManager.sharedInstance()
                    .loadRemoteMail(parentMail?.information?.id ?: 0L, mailUI, readFlags, delegate)
            }.observeOn(network).awaitFirstOrNull()
        } catch (e: QMNetworkError) {
            dealWithError(e)
            null
        }
    }

    /**
     * Three stages, in order. A stored or remote-search mail with a status is posted to the header
     * and returned. With an account and a remote id or schedule uid, isQQMail accounts fetch
     * through loadQQMail. A push open builds a placeholder and loads it remotely. Anything else is
     * reported through ErrorReporter2 and returns null.
     */
    private suspend fun readMailData(readMailParams: ReadMailParams): MailUI? {
        ErrorReporter2.checkThread()
        val mailAccount: MailAccount? = AccountManager.sharedInstance().accountList.getAccountById(
            readMailParams.accountId
        )
        QMLog.log(4, "ReadMailViewModel", "readMailData")
        val parentMail: Mail? = parentMailLiveData.value
        val parentId = parentMail?.information?.id ?: 0L
        var mailUI: MailUI?
        if (isRemoteSearchOrNotExist(readMailParams.mailId)) {
            QMLog.i("ReadMailViewModel", "isFromRemoteSearch")
            mailUI = SearchMailUI(
                QMMailManager.sharedInstance().readMailOrSearchMail(readMailParams.mailId),
                parentId,
                readMailParams.folderId
            )
        } else {
            mailUI = MailUI.readMailData(readMailParams.mailId, false, readMailParams.folderId, parentId)
        }
        if (mailUI != null && mailUI.status != null) {
            val information = mailUI.information
            QMLog.i(
                "ReadMailViewModel", "readMailData " + information.remoteId + " conv= " + information.convType
            )
            withContext(Dispatchers.Main) {
                headerLiveData.setValue(Pair(mailUI!!, false))
            }
            return mailUI
        }
        if (readMailParams.accountId != 0 && (!StringUtils.isBlank(readMailParams.remoteId)
                    || !StringUtils.isBlank(readMailParams.scheduleUid))
        ) {
            if (mailAccount != null && mailAccount.isQQMail) {
                try {
                    return TaskObservable.create<MailUI> { emitter ->
                        val delegate = MailManagerDelegate()
                        delegate.setOnSuccess { _, data ->
                            if (data != null && data is List<*>) {
                                val list = data as List<Mail>
                                if (list.isNotEmpty()) {
                                    // The remote id is updated before fillLoadedMail, whose lookup
                                    // for a null mailUI searches by readMailParams.remoteId and
                                    // then by scheduleUid.
                                    readMailParams.remoteId = list[0].information.remoteId
                                }
                            }
                            val loadedMailUI = fillLoadedMail(mailUI, readMailParams)
                            if (loadedMailUI != null) {
                                val loadedInformation = loadedMailUI.information
                                QMLog.i(
                                    "ReadMailViewModel",
                                    "readMailData loadQQMail " + loadedInformation.remoteId + " conv= " + loadedInformation.convType
                                )
                                emitter.onNext(loadedMailUI)
                            } else {
                                emitter.onError(RuntimeException("loadQQMail failed"))
                            }
                            emitter.onComplete()
                        }
                        delegate.setOnError { emitter.onError(it as Throwable) }
                        // A non-blank remote id takes precedence; the schedule uid overload is
                        // called only when the remote id is blank.
                        if (!StringUtils.isBlank(readMailParams.remoteId)) {
                            QMMailManager.sharedInstance()
                                .loadQQMail(readMailParams.accountId, parentId, readMailParams.remoteId, delegate)
                        } else if (!StringUtils.isBlank(readMailParams.scheduleUid)) {
                            QMMailManager.sharedInstance().loadQQMail(
                                readMailParams.accountId, readMailParams.remoteId, readMailParams.scheduleUid, delegate
                            )
                        }
                        // The loading state is posted with postValue from BackgroundExecutor after
                        // the request has been issued.
                        BackgroundExecutor.execute {
                            readMailStateLiveData.postValue(0)
                        }
                    }.observeOn(network).awaitFirstOrNull()
                } catch (e: Throwable) {
                    QMLog.e("ReadMailViewModel", e.toString())
                    dealWithError(e)
                    return null
                }
            }
            // Reached when the account is missing or is not isQQMail, because remote id and
            // schedule uid lookups are fetched here only for isQQMail accounts.
            ErrorReporter2.report("readMailData should not reach this place!", false)
            return null
        }
        // A push open with no local copy builds a placeholder from the params' account, remoteId
        // and mailId. It is marked not loaded, so the remote load fills it. A missing account
        // posts state 2 and yields null.
        if (readMailParams.isFromPush) {
            val mail = Mail()
            val mailInformation = MailInformation()
            mail.information = mailInformation
            val status = MailStatus()
            mail.status = status
            mailUI = MailUI(mail)
            if (mailAccount == null) {
                QMLog.log(5, "ReadMailViewModel", "account is null")
                withContext(Dispatchers.Main) {
                    readMailStateLiveData.setValue(2)
                }
                return null
            }
            mailInformation.accountId = readMailParams.accountId
            mailInformation.remoteId = readMailParams.remoteId
            mailInformation.id = readMailParams.mailId
            status.isLocalMail = false
            status.isLoaded = false
            status.isConversation = false
            // The placeholder is marked as a protocol mail exactly when the account is not
            // isQQMail.
            status.isProtocolMail = !mailAccount.isQQMail
            withContext(Dispatchers.Main) {
                readMailStateLiveData.setValue(0)
            }
            val finalMailUI: MailUI = mailUI
            try {
                return TaskObservable.create<MailUI> { emitter ->
                    val delegate = MailManagerDelegate()
                    delegate.setOnSuccess { _, _ ->
                        val loadedMailUI = fillLoadedMail(finalMailUI, readMailParams)
                        if (loadedMailUI != null) {
                            emitter.onNext(loadedMailUI)
                        } else {
                            emitter.onError(RuntimeException("from push loadRemoteMail failed"))
                        }
                        emitter.onComplete()
                    }
                    delegate.setOnError { emitter.onError(it as Throwable) }
                    // The push path passes 256 directly instead of readFlags, and awaits the
                    // result without switching to the network scheduler.
                    QMMailManager.sharedInstance().loadRemoteMail(parentId, finalMailUI, 256, delegate)
                }.awaitFirstOrNull()
            } catch (e: Throwable) {
                QMLog.e("ReadMailViewModel", e.toString())
                withContext(Dispatchers.Main) {
                    readMailStateLiveData.setValue(2)
                }
                return null
            }
        }
        ErrorReporter2.report("readMailData should not reach this place!", false)
        return null
    }

    private suspend fun dealWithError(error: Throwable) {
        // Network codes -10011, 21 and -114, and CGI app codes -114, -1001 and -1002, post state
        // 6; any other error posts 2. For example, a QMCGIError with appCode -1001 posts 6, while
        // a QMNetworkError with code 1 posts 2.
        if (error is QMNetworkError && (error.code == -10011 || error.code == 21 || error.code == -114)) {
            withContext(Dispatchers.Main) { readMailStateLiveData.setValue(6) }
        } else if (error is QMCGIError) {
            if (error.appCode == -114 || error.appCode == -1001 || error.appCode == -1002) {
                QMLog.log(4, "ReadMailViewModel", "readMail has remove")
                withContext(Dispatchers.Main) { readMailStateLiveData.setValue(6) }
            } else {
                withContext(Dispatchers.Main) { readMailStateLiveData.setValue(2) }
            }
        } else {
            withContext(Dispatchers.Main) { readMailStateLiveData.setValue(2) }
        }
    }

    /**
     * 刷新邮件信息、状态及附加数据；mailUI 为空时按 remoteId 或日程 uid 从本地查找
     */
    private fun fillLoadedMail(mailUI: MailUI?, readMailParams: ReadMailParams?): MailUI? {
        // Refreshes info, status and extras of the given mail. When no mail is given, it looks one
        // up by remote id and then schedule uid under the screen's accountId, and returns null if
        // none is found. A looked-up mail is treated as stored, because the remote flag is
        // computed only for a given mail.
        var mail = mailUI
        val isRemoteOrNotExist = if (mail != null) {
            isRemoteSearchOrNotExist(mail.information.id)
        } else {
            false
        }
        if (mail == null && readMailParams != null) {
            var fillMail = QMMailManager.sharedInstance().getFillMailByRemoteId(accountId, readMailParams.remoteId)
            if (fillMail == null) {
                fillMail = QMMailManager.sharedInstance().getMailByScheduleUid(accountId, readMailParams.scheduleUid)
            }
            if (fillMail == null) {
                return null
            }
            mail = MailUI(fillMail)
        } else if (mail == null) {
            return null
        }
        QMMailManager.sharedInstance().updateMailInfo(mail, isRemoteOrNotExist)
        QMMailManager.sharedInstance().updateMailStatus(mail, isRemoteOrNotExist)
        QMMailManager.sharedInstance().updateMailStatus(mail, isRemoteOrNotExist)
        QMMailManager.sharedInstance().fillMailExtra(mail, isRemoteOrNotExist)
        // The UTC update runs only when the mail has no date.
        if (mail.information.date == null) {
            QMMailManager.sharedInstance().updateMailUTC(mail, isRemoteOrNotExist)
        }
        return mail
    }

    /**
     * Without a default account, the current accountId is kept.
     */
    private fun resetDefaultAccountId() {
        val account: MailAccount? = AccountManager.sharedInstance().accountList.defaultAccount
        if (account != null) {
            accountId = account.id
        }
    }

    private suspend fun renderAfterLoadMail(
        mailUI: MailUI,
        readMailParams: ReadMailParams
    ) {
        // Params are updated before posting, so later steps using the same params, such as
        // updateIcsIfNeed, refer to the posted mail.
        copyMailInfoToParams(mailUI, readMailParams)
        withContext(Dispatchers.Main) {
            mailDataLiveData.setValue(mailUI)
        }
    }

    /**
     * Skips eml mails, unknown or non-isQQMail accounts, a missing status, local mails, meeting
     * mails and mails without an ICS event. Otherwise the mail is fetched again without the
     * loading state, and a failure is logged and ends the refresh.
     */
    private suspend fun updateIcsIfNeed(mailUI: MailUI, readMailParams: ReadMailParams) {
        QMLog.i("ReadMailViewModel", "updateIcsIfNeed")
        val account: MailAccount? = AccountManager.sharedInstance().accountList.getAccountById(mailUI.information.accountId)
        val status = mailUI.status
        if (mailUI.isEml() || !(account != null && account.isQQMail) || status == null || status.isLocalMail
            || mailUI.information.isMeeting
        ) {
            return
        }
        val icsEvent = mailUI.icsEvent
        if (!(account.isQQMail && icsEvent != null)) {
            return
        }
        val pair = try {
            tryLoadRemoteMail(mailUI, readMailParams, false)
        } catch (e: Throwable) {
            QMLog.e("ReadMailViewModel", "updateIcsIfNeed error: $e")
            null
        } ?: return
        val first = pair.first
        // The refreshed local copy is marked read in memory, and only its local read state is
        // updated through unreadSingleMailLocalOnly.
        first.status.isUnread = false
        QMMailManager.sharedInstance().unreadSingleMailLocalOnly(
            first.information.accountId, first.information.id, false, false, readMailParams.isSearchMail
        )
        withContext(Dispatchers.Main) {
            icsEventLiveData.setValue(first.icsEvent)
        }
    }

    private suspend fun readOrLoadMailData(
        readMailParams: ReadMailParams
    ): MailUI? {
        QMLog.i("ReadMailViewModel", "readOrLoadMailData")
        ErrorReporter2.checkThread()
        // Set before either branch, so any remote load below carries 128 for remote-search mails
        // absent locally and 0 otherwise.
        readFlags = if (isRemoteSearchOrNotExist(readMailParams.mailId)) 128 else 0
        // A non-zero mail id goes straight to readMailData; without one, the mail is found by
        // remote id or schedule uid.
        if (readMailParams.mailId != 0L) {
            return readMailData(readMailParams)
        }
        val loadLocalMailUI = loadLocalMailUI(
            readMailParams.accountId, readMailParams.remoteId,
            readMailParams.scheduleUid
        )
        // When no local copy is found by remote id or schedule uid, state 6 is posted and the load
        // stops.
        if (loadLocalMailUI == null) {
            withContext(Dispatchers.Main) {
                readMailStateLiveData.setValue(6)
            }
            return null
        }
        // A mail that is loaded, or has no status, and has body content is returned as it is.
        if ((loadLocalMailUI.status == null || loadLocalMailUI.status.isLoaded)
            && !isContentEmpty(true, loadLocalMailUI)
        ) {
            return loadLocalMailUI
        }
        if (QMMailManager.sharedInstance().isPopMailDeleted(readMailParams.accountId, readMailParams.mailId)) {
            return readMailData(readMailParams)
        }
        // Otherwise the incomplete local copy is fetched again, and the refreshed local mail from
        // the pair is returned.
        return try {
            tryLoadRemoteMail(loadLocalMailUI, readMailParams)?.first
        } catch (e: Throwable) {
            dealWithError(e)
            null
        }
    }

    /**
     * 检测需要预加载的链接
     */
    fun preloadContentUrlIfNeed(urlsString: String?) {
        // Splits the string on ||, keeps the pieces that contain the fixed domain string, and
        // replaces preloadUrls with them. For example, a||b gives two candidates, and a piece
        // without the domain string is dropped. Null or empty input leaves the previous list in
        // place.
        if (urlsString.isNullOrEmpty()) {
            return
        }
        val urls = urlsString.split("||")
        val wxWebDomain = "https://work.example/mall"
        val targetUrls = mutableListOf<String>()
        urls.forEach {
            if (it.contains(wxWebDomain)) {
                targetUrls.add(it)
            }
        }
        preloadUrls = targetUrls
        QMLog.i("ReadMailViewModel", "preloadContentUrlIfNeed $targetUrls")
    }

    /**
     * 走网络进行的审批info获取
     */
    fun loadApproveInfo() {
        // Requests the approval event for the shown mail on IO through ApproveEventCallback, which
        // must resume the continuation exactly once. A non-null event is posted on the main
        // thread, null posts nothing, and a QMNetworkError is only logged.
        QMLog.i("ReadMailViewModel", "loadApproveInfo")
        if (mailDataLiveData.value == null) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val approveEvent = suspendCoroutine<QMApprovalEvent?> { continuation ->
                    QMMailManager.sharedInstance()
                        .loadApproveEvent(mailDataLiveData.value, ApproveEventCallback(continuation))
                }
                if (approveEvent != null) {
                    withContext(Dispatchers.Main) {
                        approvalEventLiveData.setValue(approveEvent)
                    }
                }
            } catch (e: QMNetworkError) {
                QMLog.e("ReadMailViewModel", "loadApproveInfo error: $e")
            }
        }
    }

    /**
     * With isEmptyEqualNull true, an empty body counts as empty; with false, only a null body
     * does. A missing mail or missing content is always empty. For example, an empty body gives
     * true with the flag set and false without it.
     */
    private fun isContentEmpty(isEmptyEqualNull: Boolean, mailData: MailUI?): Boolean {
        return if (mailData == null || mailData.content == null) {
            true
        } else mailData.content.body == null || mailData.content.body == "" && isEmptyEqualNull
    }

    /**
     * True only when a sender exists and its appId is non-empty.
     */
    private fun hasAppIdSender(mailInfo: MailInformation?): Boolean {
        return mailInfo?.from != null && !TextUtils.isEmpty(mailInfo.from.appId)
    }

    /**
     * With a card extension, the description is the card prefix plus the title decoded as UTF-8,
     * or empty text when the title is null. Otherwise it is the eml prefix, the eml file name cut
     * to its first 50 characters, and the formatted file size. A 60-character name keeps its first
     * 50. When the size cannot be read, the error is logged and the size is left out.
     */
    private fun getShareEmlDes(mailUI: MailUI): String {
        val builder: StringBuilder
        if (mailUI.mailCardExtension != null) {
            builder = StringBuilder().apply {
                append(WwUtil.getString(StringRes7.mail_card_prefix))
                append(
                    String(
                        mailUI.mailCardExtension.title ?: ByteArray(0), Charsets.UTF_8
                    )
                )
            }
        } else {
            var fileName = File(mailUI.emlPath).name
            if (fileName.length > 50) {
                fileName = fileName.substring(0, 50)
            }
            builder = StringBuilder().apply {
                append(WwUtil.getString(StringRes7.eml_file_prefix))
                append(fileName)
                try {
                    append(
                        WwUtil.getFormatString(
                            StringRes7.file_size_format, FileUtil.formatFileSize(
                                FileUtil.getFileSize(mailUI.emlPath)
                            )
                        )
                    )
                } catch (e: Throwable) {
                    QMLog.e("ReadMailViewModel", "getShareEmlDes error $e")
                }
            }
        }
        return builder.toString()
    }

    /**
     * The sent-mail watcher is unbound here as well as in onStop, so clearing the view model
     * leaves it unbound.
     */
    override fun onCleared() {
        super.onCleared()
        QMLog.i("ReadMailViewModel", "onCleared")
        Watchers.bind(mailSentWatcher, false)
    }

    /**
     * Binding on start and unbinding on stop means approval reloads after a send happen only while
     * the owner is started.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        Watchers.bind(mailSentWatcher, true)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        Watchers.bind(mailSentWatcher, false)
    }

    /**
     * Result of resolving a card. loadMail uses the remote id to open the mail under that account,
     * and falls back to emlPath when the remote id is empty.
     */
    data class EmlCardInfo(
        val accountId: Int,
        val remoteId: String?,
        val emlPath: String?
    )
}
