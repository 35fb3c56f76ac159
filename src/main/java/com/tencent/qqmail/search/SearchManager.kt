/*
 * Runs mail search: a global search pairs a synchronous local database query with a remote search
 * that streams batches, and keeps the latest result in shared mutable fields. globalSearchMail
 * records the query and returns a TaskObservable whose body, searchGlobalMail, runs the local
 * query on the io scheduler and starts a remote search only when three or fewer local mails match.
 * refreshGlobalSearchResult turns the stored local and remote Mail lists into a preview of at most
 * three SearchMail items. The read, star, data, conversation and delete methods patch that preview
 * and push it again through the stored emitter, until clearGlobalSearch drops the state.
 */
package com.tencent.qqmail.search

import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.tencent.qqmail.QMBaseActivity
import com.tencent.qqmail.folderlist.QMFolderManager
import com.tencent.qqmail.maillist.view.MailPluginWeworkMailItemView
import com.tencent.qqmail.model.mail.QMMailManager
import com.tencent.qqmail.model.mail.SearchMailQueueHandler
import com.tencent.qqmail.model.qmdomain.Mail
import com.tencent.qqmail.model.qmdomain.MailRefContact
import com.tencent.qqmail.model.qmdomain.SearchInfo
import com.tencent.qqmail.model.qmdomain.SystemTag
import com.tencent.qqmail.search.dao.SearchHistoryRoomDataBase
import com.tencent.qqmail.search.viewholder.SearchItemType
import com.tencent.qqmail.search.viewholder.SearchMailTag
import com.tencent.qqmail.search.viewholder.SearchState
import com.tencent.qqmail.utilities.log.QMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moai.core.watcher.Watchers
import unnamed.AccountRefresh
import unnamed.DensityUtil
import unnamed.FolderFilter
import unnamed.MailEmitter
import unnamed.QMSchedulersRx2
import unnamed.SearchMail
import unnamed.SearchMailResult
import unnamed.SearchResult
import unnamed.TaskObservable
import unnamed.buildSearchAbstract
import unnamed.getDisplaySender
import java.util.ArrayList
import java.util.Observable
import java.util.Observer

object SearchManager {

    private const val TAG = "SearchManager"

    /**
     * Fetched once when the object is first used; only addSearchHistory reads it.
     */
    private val searchHistoryDatabase = SearchHistoryRoomDataBase.getInstance()

    /**
     * These tag strings are handed out again through the TAG_ getters near the end;
     * generateSearchTag returns appAllTag.
     */
    val appAllTag: String = "app_all"

    val appNoteTag: String = "app_note"

    val appDocTag: String = "app_doc"

    val appContactTag: String = "app_contact"

    val emptyTag: String = ""

    val appScheduleTag: String = "app_schedule"

    /**
     * Raw local and remote Mail lists of the most recent global search. globalSearchMailResult
     * below is the SearchMail preview built from them, and globalSearchEmitter receives it each
     * time it changes; clearGlobalSearch resets all four together.
     */
    var globalSearchResult: SearchResult? = null

    var globalSearchEmitter: MailEmitter<SearchMailResult>? = null

    var globalSearchMailResult: SearchMailResult? = null

    /**
     * Query of the latest global search; deleteGlobalSearchMail reuses it to rerun the local query
     * or reload remote results.
     */
    var globalSearchInfo: SearchInfo? = null

    /**
     * Watcher of the most recent remote search, kept so the next startRemoteMailSearch can unbind
     * it before binding its own.
     */
    private var remoteSearchWatcher: Observer? = null

    /**
     * Stores the new SearchResult and SearchInfo before any search runs, so an older search still
     * in flight sees a different keyword in globalSearchResult and stops writing the shared
     * fields. The highlight keywords are set here so SearchMail summaries built later mark this
     * keyword.
     */
    fun globalSearchMail(keyword: String): TaskObservable<SearchMailResult> {
        val searchInfo = SearchResult.buildSearchInfo(keyword, "", SearchMailTag.ALL)
        val searchResult = SearchResult(keyword, SearchItemType.MAIL)
        this.globalSearchResult = searchResult
        this.globalSearchInfo = searchInfo
        MailPluginWeworkMailItemView.setHighlightKeywords(arrayOf(keyword))
        MailPluginWeworkMailItemView.setSearchType(7)
        QMLog.log(4, TAG, "global search mail ${searchInfo.keyword}")
        val global = TaskObservable.create<SearchMailResult> { emitter ->
            searchGlobalMail(keyword, searchInfo, searchResult, emitter)
        }
        return global
    }

    fun searchGlobalMail(keyword: String, searchInfo: SearchInfo, searchResult: SearchResult, emitter: MailEmitter<SearchMailResult>) {
        // defer holds back startGlobalSearch, which clears queues and runs the blocking database
        // query, until subscription, and subscribeOn moves that work onto the io scheduler.
        val searchLocalMail = TaskObservable.defer { startGlobalSearch(keyword, searchInfo) }.subscribeOn(QMSchedulersRx2.io)
        searchLocalMail.flatMap {

            QMLog.log(4, TAG, "global search local mail size: ${it.size}" )
            searchResult.localMailList = it
            val searchMailResult = SearchMailResult()
            searchMailResult.keyword = keyword
            // Only a search whose keyword still matches the latest globalSearchMail call takes
            // over the shared fields. A superseded search still builds its own result and emits to
            // its own emitter.
            if (this.globalSearchResult?.keyword == keyword) {
                this.globalSearchResult = searchResult
                this.globalSearchEmitter = emitter
                this.globalSearchMailResult = searchMailResult
            } else {
                QMLog.log(5, TAG, "search local, key change from $keyword" + this.globalSearchResult?.keyword)
            }
            // The preview is rebuilt before any emission so subscribers always get a filled
            // mailList and hasMore.
            refreshGlobalSearchResult(searchMailResult, searchResult)
            // More than three local hits already fill the three-item preview, so no remote search
            // runs. For example, 5 local hits emit 3 items with hasMore true and state LOAD_MORE.
            // With 0 to 3 local hits nothing is emitted here; the first emission waits for a
            // remote batch.
            if (it.size > 3) {
                searchResult.searchState = SearchState.LOAD_MORE
                emitter.onNext(searchMailResult)
                TaskObservable.just(searchResult)
            } else {
                // Remote ids of the local hits go to the remote search together with lastIt. The
                // local list is sorted newest first, so lastIt is the oldest local hit, or null
                // when nothing matched locally.
                val exists = ArrayList<String>()
                exists.addAll(it.map { it.information.remoteId })
                val lastIt = if (it.isNotEmpty()) it[it.size - 1] else null
                val remoteMail = searchRemoteMailObservable(exists, lastIt, searchInfo)
                // This runs once for each batch the remote observable emits, so the preview is
                // rebuilt and emitted again as each batch arrives.
                remoteMail.flatMap { remoteSearchResult ->
                    QMLog.log(4, TAG, "global search remote mail size: ${remoteSearchResult.list?.size}")

                    // The remote list grows with each batch, so remoteMailList is replaced by the
                    // whole list gathered so far, not just the newest batch.
                    searchResult.searchState = remoteSearchResult.state
                    searchResult.remoteMailList = remoteSearchResult.list
                    if (this.globalSearchResult?.keyword == keyword) {
                        this.globalSearchResult = searchResult
                        this.globalSearchEmitter = emitter
                        this.globalSearchMailResult = searchMailResult
                    } else {
                        QMLog.log(5, TAG, "search remote, key change from $keyword" + this.globalSearchResult?.keyword)
                    }
                    refreshGlobalSearchResult(searchMailResult, searchResult)
                    emitter.onNext(searchMailResult)
                    TaskObservable.just(searchResult)
                }
            }
        }.subscribe({
            QMLog.log(4, TAG, "global search mail done $keyword")
        }, {
            emitter.onError(it)
        })
    }

    /**
     * Clears the pending search queue and earlier remote search mails before querying, so remote
     * batches from a previous search do not mix into this one. The query runs during this call;
     * the caller's defer decides when that is.
     */
    fun startGlobalSearch(keyword: String, searchInfo: SearchInfo): AccountRefresh<List<Mail>> {
        MailPluginWeworkMailItemView.setHighlightKeywords(arrayOf(keyword))
        MailPluginWeworkMailItemView.setSearchType(SearchResult.searchTagToFolderType("all"))
        SearchMailQueueHandler.shareInstance().clearSearchMailQueue()
        QMMailManager.sharedInstance().clearRemoteSearchMails()
        QMLog.log(4, TAG, "start global search mail ${searchInfo.keyword}")
        return TaskObservable.just(searchLocalMailsSync(searchInfo))
    }

    @JvmStatic
    fun searchLocalMailByList(searchInfo: SearchInfo, mailList: List<Mail>): AccountRefresh<List<Mail>> {

        QMLog.log(4, TAG, "start search local mail by list " + searchInfo.keyword + ", " + mailList.size)

        // Filtering happens right away in this call; the returned observable only wraps the
        // finished list.
        return TaskObservable.just(searchLocalMailList(searchInfo, mailList))
    }


    fun searchLocalMail(searchInfo: SearchInfo): AccountRefresh<List<Mail>> {
        QMLog.log(4, TAG, "start search local mail " + searchInfo.keyword)
        return TaskObservable.just(searchLocalMailsSync(searchInfo))
    }

    /**
     * Gathers remote mails for one search into remoteSearchResult and emits it after every
     * non-empty batch that the watcher receives.
     */
    fun startRemoteMailSearch(
        remoteSearchResult: RemoteSearchResult,
        searchInfo: SearchInfo,
        existsIds: ArrayList<String>,
        lastMail: Mail?,
        emittor: MailEmitter<RemoteSearchResult>
    ) {
        // Shared by every watcher call, so each emission carries all mails so far. For example,
        // batches of 2 and then 3 mails emit lists of 2 and then 5.
        val result = ArrayList<Mail>()

        remoteSearchResult.state = SearchState.LOADING
        val searchMailWatcher = object: Observer {
            override fun update(observable: Observable?, data: Any?) {
                // Null or empty batches return early and emit nothing.
                val newMails = data as ArrayList<Mail>?
                if (newMails.isNullOrEmpty()) return
                QMLog.log(4, TAG, "receive new remote search mail size: ${newMails.size}, " + Thread.currentThread().name)

                result.addAll(newMails)
                remoteSearchResult.list = result
                remoteSearchResult.state = SearchState.LOADING
                emittor.onNext(remoteSearchResult)
            }

        }
        // Only the latest remote search hears the mails found; the one before it stops hearing them.
        remoteSearchWatcher?.let { Watchers.bind(it, false) }
        remoteSearchWatcher = searchMailWatcher
        Watchers.b(searchMailWatcher)
        val handler = SearchMailQueueHandler.shareInstance()
        // The lambda given to getCarrier calls searchMails for each SearchInfo with the existsIds
        // and lastMail of this call. handler.search then hands it the current query.
        handler.getCarrier { info: SearchInfo, callback: SearchMailQueueHandler.SearchMailCallback ->
            QMMailManager.sharedInstance().searchMails(info.accountId, existsIds, lastMail, info, callback)
        }
        handler.search(searchInfo)

    }

    /**
     * Drops mails whose folder FolderFilter excludes, keeps the first mail for each id, then sorts
     * newest first. For example, ids [7, 3, 7] with 3 newer give [3, 7].
     */
    fun filterAndSortMails(mailList: List<Mail>): MutableList<Mail> {
        val filtered = mailList.filterNot {
            FolderFilter.isFiltered(it.information.folderId)
        }.distinctBy {
            it.information.id
        }.sortedByDescending { it.information.date };
        return filtered.toMutableList()
    }

    /**
     * Builds the display row for one mail. For a mail in the account's sent folder, the person
     * shown is a receiver: the first one whose lowercased address or name contains the keyword, or
     * else the first receiver. Otherwise the sender is shown. The keyword itself is not lowercased
     * here.
     */
    fun buildGlobalSearchMail(keyword: String, mail: Mail): SearchMail {
        val mailStatus = mail.status
        val mailInfo = mail.information

        var from: MailRefContact? = null
        val searchMail = SearchMail().apply {
            id = mailInfo.id
            remoteId = mailInfo.remoteId
            subject = mailInfo.subject
            summary = mail.buildSearchAbstract(MailPluginWeworkMailItemView.getHighlightKeywords())
        }
        val sentFolderId = QMFolderManager.sharedInstance().getSentFolderId(mailInfo.accountId)
        if (mailInfo.folderId == sentFolderId) {
            // Sent mails with no loaded receivers get them from fillMailExtra before the receiver
            // list is searched. The second argument tells it whether the mail came from a remote
            // search.
            if (mailInfo.receiverList == null || mailInfo.receiverList.isEmpty()) {
                QMMailManager.sharedInstance().fillMailExtra(mail, QMMailManager.sharedInstance().isRemoteSearchMail(mail.information.id));
            }
            from = mail.information.receiverList.find {
                (!it.address.isNullOrEmpty() && it.address.lowercase().contains(keyword)) ||
                        (!it.name.isNullOrEmpty() && it.name!!.lowercase().contains(keyword))
            }
            if (from == null) {
                from = mail.information.receiverList.firstOrNull()
                if (from != null) {
                    // When the receiver's name contains the keyword, the name is shown as
                    // nickname. In every other case the address is shown, followed by the
                    // separator.
                    if (from.name != null && from.name!!.lowercase().contains(keyword)) {
                        searchMail.nickname = from.name + DensityUtil.SEPARATOR
                        searchMail.address = from.address
                    } else {
                        searchMail.nickname = from.address.replace("", "") + DensityUtil.SEPARATOR
                        searchMail.address = from.address
                    }
                }
            } else {
                if (from.name != null && from.name!!.lowercase().contains(keyword)) {
                    searchMail.nickname = from.name + DensityUtil.SEPARATOR
                    searchMail.address = from.address
                } else {
                    searchMail.nickname = from.address.replace("", "") + DensityUtil.SEPARATOR
                    searchMail.address = from.address
                }
            }

            // A receiver that matches sets nickname and address again. The address branch applies
            // only when the address itself contains the keyword.
            val to = mail.information.receiverList.find {
                (!it.address.isNullOrEmpty() && it.address.lowercase().contains(keyword)) ||
                        (!it.name.isNullOrEmpty() && it.name!!.lowercase().contains(keyword))
            }
            if (to != null) {
                if (to.name != null && to.name!!.lowercase().contains(keyword)) {
                    searchMail.nickname = to.name + DensityUtil.SEPARATOR
                    searchMail.address = to.address
                } else if (to.address != null && to.address.lowercase().contains(keyword)) {
                    searchMail.nickname = to.address.replace("", "") + DensityUtil.SEPARATOR
                    searchMail.address = to.address
                }
            }
        }
        // Mails outside the sent folder, or sent mails that end up with no nickname, fall back to
        // the sender's address and the second value of getDisplaySender.
        if (searchMail.nickname.isNullOrEmpty()) {
            searchMail.address = mailInfo.from.address
            searchMail.nickname = mail.getDisplaySender().second
        }
        searchMail.date = mailInfo.date.time
        // At most one of forward and reply is set. A mail that is both forwarded and replied shows
        // forward only when isFirstShowForward is true; otherwise it shows reply.
        if (mailStatus.isForward() && mailStatus.isFirstShowForward()) {
            searchMail.isForward = true
        } else if (mailStatus.isReply()) {
            searchMail.isReply = true
        } else if (mailStatus.isForward()) {
            searchMail.isForward = true
        }

        searchMail.isStarred = mailStatus.isStarred()
        searchMail.isUnread = mailStatus.isUnread()
        searchMail.hasAttach = mailStatus.hasAttach()
        // Only entries that are SystemTag are checked; the Approval and ICS tags are matched by
        // tagId.
        if (mailInfo.sysTagList != null && mailInfo.sysTagList.size > 0) {
            for (tag in mailInfo.sysTagList) {
                if (tag is SystemTag) {
                    if (tag.tagId == SystemTag.Approval.tagId) {
                        searchMail.isApproval = true
                    }
                    if (tag.tagId == SystemTag.ICS.tagId) {
                        searchMail.isIcs = true
                    }
                }
            }
        }

        searchMail.isConversation = mailStatus.isConversation()
        searchMail.convCount = mailInfo.convCount

        return searchMail
    }

    /**
     * The return value tells the read and star handlers whether to stop. It returns false when
     * there is no result, the parent id is 0, the parent is not in the preview, or the parent is
     * in localMailList (that row is rebuilt and emitted first). It returns true when the parent is
     * in the preview but not in the local list.
     */
    fun refreshGlobalSearchConvState(parentMailId: Long): Boolean {
        val result = this.globalSearchMailResult ?: return false
        if (parentMailId == 0L) {
            return false
        }
        val old = result.mailList?.find { it.id == parentMailId }
        if (old != null) {
            this.globalSearchResult?.localMailList?.find {
                it.information.id == old.id
            }?.also {
                QMLog.log(Log.INFO, TAG, "refreshGlobalSearchConvState local parentMailId: $parentMailId")
                // updateMailStatus is passed false for local mails and true for remote mails.
                // copySearchMailFrom updates the SearchMail already in mailList in place, so the
                // list keeps the same objects.
                QMMailManager.sharedInstance().updateMailStatus(it, false)
                copySearchMailFrom(old, buildGlobalSearchMail(result.keyword, it))
                this.globalSearchEmitter?.onNext(result)
                return false
            }

            this.globalSearchResult?.remoteMailList?.find {
                it.information.id == old.id
            }?.also {
                QMMailManager.sharedInstance().updateMailStatus(it, true)
                QMLog.log(Log.INFO, TAG, "refreshGlobalSearchConvState remote parentMailId: $parentMailId")
                copySearchMailFrom(old, buildGlobalSearchMail(result.keyword, it))
                // Whether or not an emitter exists, a parent found in the preview but not locally
                // ends with true.
                this.globalSearchEmitter?.let {
                    it.onNext(result)
                    return true
                }
            }
            return true
        } else {
            return false
        }
    }

    /**
     * Only the summary of a preview row is rebuilt. A mail outside the three-item preview returns
     * without emitting.
     */
    fun refreshGlobalSearchMailData(parentMailId: Long, id: Long, mail: Mail) {
        val result = this.globalSearchMailResult ?: return
        val searchMail = result.mailList?.find { it.id == id } ?: return
        searchMail.summary = mail.buildSearchAbstract(MailPluginWeworkMailItemView.getHighlightKeywords())
        this.globalSearchEmitter?.onNext(result)
        QMLog.log(Log.INFO, TAG, "refreshGlobalSearchMailData, id: $id")
    }

    /**
     * hasMore counts every local and remote mail, not just the preview. The preview takes up to
     * three local mails first, and remote mails fill the rest. For example, 2 local and 5 remote
     * give 2 local plus 1 remote, and hasMore is true since 7 > 3. globalSearchMailResult must be
     * non-null whenever the lists hold mails, because its keyword is read with !!.
     */
    fun refreshGlobalSearchResult(globalSearchMailResult: SearchMailResult?, globalSearchResult: SearchResult?) {
        val localNum = globalSearchResult?.localMailList?.size ?: 0
        val remoteNum = globalSearchResult?.remoteMailList?.size ?: 0
        val resultNum = localNum + remoteNum
        globalSearchMailResult?.hasMore = resultNum > 3

        val mails = ArrayList<SearchMail>()
        globalSearchResult?.localMailList?.filterIndexed { index, mail ->
            index < 3
        }?.forEach { mail ->
            val searchMail = buildGlobalSearchMail(globalSearchMailResult!!.keyword, mail)
            mails.add(searchMail)
        }
        // With three local mails remain is 0, so no remote mail passes index < 0.
        val remain = 3 - mails.size
        globalSearchResult?.remoteMailList?.filterIndexed { index, mail ->
            index < remain
        }?.forEach { mail ->
            val searchMail = buildGlobalSearchMail(globalSearchMailResult!!.keyword, mail)
            mails.add(searchMail)
        }
        globalSearchMailResult?.mailList = mails
        QMLog.log(Log.INFO, TAG, "refreshGlobalSearchResult hasMore: ${globalSearchMailResult?.hasMore}, size: ${mails.size}")
    }

    /**
     * When the conversation check returns true the work is done. Otherwise the preview row is
     * updated and emitted. The underlying Mail objects are updated too, without emitting, so the
     * next preview rebuild keeps the new read state.
     */
    fun refreshGlobalSearchResultReadState(parentMailId: Long, id: Long, isUnread: Boolean) {
        QMLog.log(Log.INFO, TAG, "refreshGlobalSearchResultReadState, parentMailId: $parentMailId" + id + ", isUnread: $isUnread")
        val result = this.globalSearchMailResult ?: return
        if (refreshGlobalSearchConvState(parentMailId)) {
            return
        }
        result.mailList?.find {
            it.id == id
        }?.let {
            it.isUnread = isUnread
            this.globalSearchEmitter?.onNext(result)
            QMLog.log(Log.INFO, TAG, "mark local searchMail, id: $id, isUnread: $isUnread")
        }
        this.globalSearchResult?.localMailList?.find {
            it.information.id == id
        }?.let {
            it.status.setUnread(isUnread)
            QMLog.log(Log.INFO, TAG, "mark local searchMail, id: $id, isUnread: $isUnread")
        }
        this.globalSearchResult?.remoteMailList?.find {
            it.information.id == id
        }?.let {
            it.status.setUnread(isUnread)
            QMLog.log(Log.INFO, TAG, "mark remote searchMail, id: $id, isUnread: $isUnread")
        }
    }

    /**
     * Follows the same order as the read-state handler: conversation check, then preview row and
     * emission, then the underlying local and remote Mail objects.
     */
    fun refreshGlobalSearchResultStarState(parentMailId: Long, id: Long, isStar: Boolean) {
        QMLog.log(Log.INFO, TAG, "refreshGlobalSearchResultStarState, parentMailId: $parentMailId" + id + ", isStar: $isStar")
        val result = this.globalSearchMailResult ?: return
        if (refreshGlobalSearchConvState(parentMailId)) {
            return
        }
        result.mailList?.find {
            it.id == id
        }?.let {
            it.isStarred = isStar
            this.globalSearchEmitter?.onNext(result)
            QMLog.log(Log.INFO, TAG, "mark local searchMail, id: $id, isStar: $isStar")
        }
        this.globalSearchResult?.localMailList?.find {
            it.information.id == id
        }?.let {
            it.status.setStarred(isStar)
            QMLog.log(Log.INFO, TAG, "mark remote searchMail, id: $id, isStar: $isStar")
        }
        this.globalSearchResult?.remoteMailList?.find {
            it.information.id == id
        }?.let {
            it.status.setStarred(isStar)
        }
    }

    /**
     * Mutable holder shared by all emissions of one remote search. state stays LOAD_DONE until
     * startRemoteMailSearch sets LOADING.
     */
    class RemoteSearchResult {
        var list: List<Mail>? = null
        var state: SearchState = SearchState.LOAD_DONE
    }

    /**
     * Matches in memory by the bits of searchType: 1 checks sender and from, 4 checks the subject,
     * 2 checks receivers. For example, searchType 5 checks sender, from and subject. Matching is
     * case-sensitive contains. The LinkedHashSet keeps the input order and holds a mail matched by
     * several bits only once.
     */
    fun searchLocalMailList(searchInfo: SearchInfo, mailList: List<Mail>): List<Mail> {
        val resultList = LinkedHashSet<Mail>();
        for (mail in mailList) {
            val info = mail.information
            val key = searchInfo.keyword
            // 搜索联系人
            if ((searchInfo.searchType and 1) == 1) {
                if (mail.information.sender != null && mail.information.sender.address?.contains(key) == true) {
                    resultList.add(mail)
                } else if (mail.information.sender != null && mail.information.sender.name?.contains(key) == true) {
                    resultList.add(mail)
                } else if (mail.information.from != null && mail.information.from.address?.contains(key) == true) {
                    resultList.add(mail)
                } else if (mail.information.from != null && mail.information.from.name?.contains(key) == true) {
                    resultList.add(mail)
                }
            }
            // 搜索主题
            if ((searchInfo.searchType and 4) == 4) {
                if (info.subject.contains(key)) {
                    resultList.add(mail)
                }
            }
            // 搜索收件人
            if ((searchInfo.searchType and 2) == 2) {
                val receiverList = info.receiverList
                if (receiverList != null) {
                    for (contact in receiverList) {
                        if (contact.address.contains(key)
                            || contact.name?.contains(key) == true
                        ) {
                            resultList.add(mail)
                        }
                    }
                }
            }
        }
        QMLog.log(Log.INFO, TAG, "searchContentByLocalMailList:" + resultList.size)
        return resultList.toList()
    }

    /**
     * Same filter as searchLocalMailByList, started at subscription on the futureTask scheduler.
     */
    fun searchLocalMailListObservable(searchInfo: SearchInfo, mailList: List<Mail>): TaskObservable<List<Mail>> {
        return TaskObservable.defer { searchLocalMailByList(searchInfo, mailList) }.subscribeOn(QMSchedulersRx2.futureTask)
    }

    /**
     * Looks up matching ids and then the mails, removes conversation duplicates, then filters and
     * sorts. The logged time comes from currentThreadTimeMillis, which measures this thread's CPU
     * time, not wall-clock time.
     */
    fun searchLocalMailsSync(searchInfo: SearchInfo): List<Mail> {
        val startTime = SystemClock.currentThreadTimeMillis()
        val mailIds = QMMailManager.sharedInstance().getSearchMailIds(searchInfo)
        val startTime2 = SystemClock.currentThreadTimeMillis()
        val result = QMMailManager.sharedInstance().getMailFromMailIds(mailIds)
        filterConvMail(result)
        QMLog.log(Log.INFO, TAG, "search local mail " + searchInfo.keyword + ", size: " + result.size + ", spendTime: " + (SystemClock.currentThreadTimeMillis() - startTime))
        return filterAndSortMails(result)
    }

    fun searchLocalObservable(searchInfo: SearchInfo): TaskObservable<List<Mail>> {
        return TaskObservable.defer { searchLocalMail(searchInfo) }.subscribeOn(QMSchedulersRx2.futureTask)
    }

    /**
     * A fresh RemoteSearchResult is made on each call and shared by every emission of this
     * observable. The search starts on the io scheduler.
     */
    fun searchRemoteMailObservable(
        existsIds: ArrayList<String>,
        lastMail: Mail?,
        searchInfo: SearchInfo
    ): TaskObservable<RemoteSearchResult> {
        val result = RemoteSearchResult()
        return TaskObservable.create<RemoteSearchResult> { emittor ->
            startRemoteMailSearch(result, searchInfo, existsIds, lastMail, emittor)
        }.subscribeOn(QMSchedulersRx2.io)
    }


    /**
     * Copies every display field except id and remoteId, so the target row keeps its identity
     * inside mailList.
     */
    fun copySearchMailFrom(searchMail: SearchMail, anotherSearchMail: SearchMail) {
        searchMail.isConversation = anotherSearchMail.isConversation
        searchMail.convCount = anotherSearchMail.convCount
        searchMail.isStarred = anotherSearchMail.isStarred
        searchMail.isUnread = anotherSearchMail.isUnread
        searchMail.isReply = anotherSearchMail.isReply
        searchMail.isIcs = anotherSearchMail.isIcs
        searchMail.isApproval = anotherSearchMail.isApproval
        searchMail.isForward = anotherSearchMail.isForward
        searchMail.hasAttach = anotherSearchMail.hasAttach
        searchMail.subject = anotherSearchMail.subject;
        searchMail.address = anotherSearchMail.address
        searchMail.nickname = anotherSearchMail.nickname
        searchMail.date = anotherSearchMail.date
        searchMail.summary = anotherSearchMail.summary
    }

    /**
     * Stores the tag, the key and the current time in milliseconds. Success and failure are only
     * logged, and the caller is not told the outcome.
     */
    fun addSearchHistory(searchTag: String, searchKey: String) {
        searchHistoryDatabase.searchHistoryDao().insertSearchHistory(searchTag, searchKey, System.currentTimeMillis()).subscribeOn(QMSchedulersRx2.io)
            .subscribe({
            QMLog.log(Log.INFO, TAG, "addSearchHistory success $searchTag, $searchKey")
        }) {
            QMLog.log(Log.INFO, TAG, "addSearchHistory failed $searchTag, $searchKey")
        }
    }

    /**
     * After this, the refresh and delete methods return at once because globalSearchMailResult is
     * null.
     */
    fun clearGlobalSearch() {
        QMLog.log(Log.INFO, TAG, "clear global search")
        this.globalSearchMailResult = null
        this.globalSearchResult = null
        this.globalSearchEmitter = null
        this.globalSearchInfo = null
        SearchActivity.setGlobalSearchData(null)
    }

    /**
     * If parentMailId is a preview row, the whole conversation's result is reloaded: a fresh local
     * query when the parent is local, otherwise the remote search result for the stored query. If
     * not, the single mail with maiLId is removed from the lists and the preview.
     */
    fun deleteGlobalSearchMail(parentMailId: Long, maiLId: Long) {
        val result = this.globalSearchMailResult ?: return
        result.mailList?.find {
            it.id == parentMailId
        }?.let {
            QMLog.log(Log.INFO, TAG, "delete global searchMail, convParentId: $parentMailId")
            // Without a stored query nothing can be reloaded, so the method returns without
            // emitting.
            val searchInfo = this.globalSearchInfo ?: return

            this.globalSearchResult?.localMailList?.find { it.information.id == parentMailId }?.let {
                QMLog.log(Log.INFO, TAG, "delete local searchMail, convParentId: $parentMailId")
                this.globalSearchResult?.localMailList = searchLocalMailsSync(searchInfo)
                refreshGlobalSearchResult(result, this.globalSearchResult)
                this.globalSearchEmitter?.onNext(result)
                return
            }

            QMLog.log(Log.INFO, TAG, "delete remote searchMail, convParentId: $parentMailId")
            val remoteSearchResult = QMMailManager.sharedInstance().getRemoteSearchResult(searchInfo)

            // Reloaded remote mails get the same conversation filter, folder filter and date sort
            // as the local results.
            filterConvMail(remoteSearchResult)
            this.globalSearchResult?.remoteMailList = filterAndSortMails(remoteSearchResult)

            refreshGlobalSearchResult(result, this.globalSearchResult)
            this.globalSearchEmitter?.onNext(result)

            return
        }

        // A mail that is not in the preview is left alone, even if it is in the local or remote
        // list.
        val searchMail = result.mailList?.find { it.id == maiLId } ?: return
        QMLog.log(Log.INFO, TAG, "delete global searchMail, id: ${searchMail.id}")
        // The lists stored here come from filterAndSortMails or from the ArrayList in
        // startRemoteMailSearch, so the cast to MutableList holds for them.
        this.globalSearchResult?.localMailList?.find { it.information.id == searchMail.id }?.let {
            val localMails = this.globalSearchResult?.localMailList
            (localMails as MutableList<Mail>?)?.remove(it)
        }

        this.globalSearchResult?.remoteMailList?.find { it.information.id == searchMail.id }?.let {
            val remoteMails = this.globalSearchResult?.remoteMailList
            (remoteMails as MutableList<Mail>?)?.remove(it)
        }

        result.mailList?.remove(searchMail)

        // Rebuilding lets the next mail move up into the preview. For example, with 5 local hits,
        // deleting one of the first three brings the fourth in, and hasMore stays true since 4 >
        // 3.
        refreshGlobalSearchResult(result, this.globalSearchResult)

        this.globalSearchEmitter?.onNext(result)
    }

    /**
     * Removes entries with no information, then removes non-conversation mails whose convHash
     * matches a conversation mail. For example, a conversation entry with hash h and two plain
     * mails with hash h leave only the conversation entry.
     */
    fun filterConvMail(list: ArrayList<Mail>) {
        list.removeIf { it.information == null }
        val convHashList = list.filter {
            it.status.isConversation
        }.map {
            it.information.convHash
        }
        list.removeIf { !it.status.isConversation && convHashList.contains(it.information.convHash) }

    }

    fun preloadData(activity: QMBaseActivity) {
        activity.lifecycleScope.launch(Dispatchers.IO){
        }
    }

    /**
     * These return the same strings as the tag fields above; TAG_APP_ADRESS returns appContactTag.
     */
    val TAG_APP_ADRESS: String get() = appContactTag
    val TAG_APP_NOTE: String get() = appNoteTag
    val TAG_APP_SCHEDULE: String get() = appScheduleTag
    val TAG_APP_DOC: String get() = appDocTag
    val TAG_EMPTY: String get() = emptyTag

    /** The tag a new search of every kind starts with. */
    fun generateSearchTag(): String = appAllTag

    /** The search run over mails a list already holds. */
    fun searchInMemory(searchInfo: SearchInfo, mailList: List<Mail>): TaskObservable<List<Mail>> =
        searchLocalMailListObservable(searchInfo, mailList)
}
