/*
 * Abstract base for the search screens: it reads its setup from the launching intent, builds the
 * search bar and result list, then wires them to a SearchViewModel. Typing is debounced through
 * mainHandler into keywordChangeTask and then resetSearch, which clears the old SearchResult and
 * asks the view model to search. The view model's searchKeyChange is handled by
 * observeSearchKeyChange, which queries local mails into localSearchResult. The observers from
 * observeSearchResults copy those results into searchResult and the adapter, starting a remote
 * search when few local mails match. Mail watchers bound in onBindEvent rerun the queries through
 * refreshMailData, and folderLockWatcher handles unlocking locked folders. onCreate must run
 * initView before initData, because initData uses the adapter that initRecyclerView creates.
 */
package com.tencent.qqmail.search

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.qqmail.QMBaseActivity
import com.tencent.qqmail.attachment.model.LockInfo
import com.tencent.qqmail.maillist.view.MailPluginWeworkMailItemView
import com.tencent.qqmail.model.mail.QMMailManager
import com.tencent.qqmail.model.mail.SearchMailQueueHandler
import com.tencent.qqmail.model.mail.watcher.MailDeleteWatcher
import com.tencent.qqmail.model.mail.watcher.MailMoveWatcher
import com.tencent.qqmail.model.mail.watcher.MailStartWatcher
import com.tencent.qqmail.model.mail.watcher.MailUnReadWatcher
import com.tencent.qqmail.model.mail.watcher.QMUnlockFolderPwdWatcher
import com.tencent.qqmail.model.qmdomain.Mail
import com.tencent.qqmail.readmail.ReadMailActivity
import com.tencent.qqmail.search.fragment.UnlockFolderActivity
import com.tencent.qqmail.search.viewholder.SearchItemType
import com.tencent.qqmail.search.viewholder.SearchMailTag
import com.tencent.qqmail.search.viewholder.SearchState
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.qqmail.utilities.observer.QMNotification
import com.tencent.qqmail.utilities.osslog.WWSearchOssDefine
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError
import com.tencent.qqmail.utilities.ui.QMLockTipsView
import com.tencent.qqmail.utilities.ui.QMSearchBar
import com.tencent.qqmail.view.QMContentLoadingView
import com.tencent.wework.common.utils.WwUtil
import moai.core.watcher.Watchers
import unnamed.AnimRes
import unnamed.ColorRes5
import unnamed.DarkModeUtil
import unnamed.IdRes3
import unnamed.KeyboardUtil
import unnamed.KeyboardUtil2
import unnamed.LayoutRes3
import unnamed.LockDialog
import unnamed.LoginStatistics
import unnamed.AccountManager
import unnamed.ChineseKeywordUtil
import unnamed.MailStatReporter
import unnamed.SchedulerProvider2
import unnamed.SearchActionListener
import unnamed.SearchAdapter
import unnamed.SearchResult
import unnamed.SearchStateChange
import unnamed.SearchViewModel
import unnamed.StringRes7
import unnamed.ToggleViewTypeObserver

/**
 * Subclasses adjust behaviour through the open hooks (onItemAction, onFolderUnlocked,
 * onSearchTypeNote, onSearchReset, observeSearchResults, initView, initData); the base class calls
 * each of them at the points described on those members.
 */
abstract class SearchBaseActivity : QMBaseActivity() {
    /**
     * When true, the next text change runs keywordChangeTask with no delay instead of 300 ms;
     * every text change resets it to false, so it affects only one change.
     */
    var isSearchHistory: Boolean = false


    private var accountId: Int = 0
    private var folderId: Int = 0
    private var isInbox: Boolean = false

    lateinit var searchType: SearchItemType

    var searchMailTag: SearchMailTag = SearchMailTag.ALL

    /**
     * Trimmed text of the search input, kept current by onTextChanged; resetSearch and the remote
     * and refresh queries read it.
     */
    protected var searchKey: String = ""
    /**
     * Key of the previous search; resetSearch compares against it to skip repeats, and
     * onTextChanged compares against it to set isSearchContentChanged.
     */
    protected var lastSearchKey: String = ""
    protected var isSearchContentChanged: Boolean = false
    protected var isSearchTypeChanged: Boolean = false
    private var needCleanRemoteSearchMails: Boolean = false

    /**
     * Generated once per activity instance and passed into every search info, into the search
     * history and into the item view's search tag, so all queries from this screen share one tag.
     */
    protected var searchTag: String = SearchManager.generateSearchTag()

    protected var unlockFolder: Boolean = false

    /**
     * Runs keywordChangeTask on the main thread; removing and reposting the task here is what
     * debounces typing.
     */
    protected val mainHandler: Handler = Handler(Looper.getMainLooper())
    lateinit var searchViewModel: SearchViewModel
    lateinit var searchAdapter: SearchAdapter
    lateinit var searchResult: SearchResult
    lateinit var layoutManager: LinearLayoutManager
    private var isReportInput: Boolean = false

    var lockDialog: LockDialog? = null
    protected var unlockNote: Boolean = false
    /**
     * Lock records for locked folders; folderLockWatcher deletes an entry by account id once that
     * account's folder is unlocked.
     */
    private val lockInforMap = SparseArray<LockInfo>()
    /**
     * Exposes the same map instance to subclasses, so their changes are visible to
     * showUnlockFolders.
     */
    protected val lockInfoMap: SparseArray<LockInfo> get() = lockInforMap

    /**
     * Only a successful star change has an effect: it reruns the queries for the results already
     * on screen, so rows show the new state.
     */
    private val starWatcher: MailStartWatcher = object : MailStartWatcher() {
        override fun onError(mailIds: LongArray, error: QMNetworkError) {

        }

        override fun onProcess(mailIds: LongArray) {
        }

        override fun onSuccess(mailIds: LongArray) {
            refreshMailData()

        }

    }


    /**
     * Like starWatcher, a successful delete reruns the current queries so deleted mails leave the
     * list.
     */
    private val purgeDeleteWatcher: MailDeleteWatcher = object : MailDeleteWatcher() {
        override fun onError(mailIds: LongArray, error: QMNetworkError) {

        }

        override fun onProcess(mailIds: LongArray) {
        }

        override fun onSuccess(mailIds: LongArray) {
            refreshMailData()
        }
    }

    private val readWatcher = object : MailUnReadWatcher() {
        override fun onProcess(mailIds: LongArray) {
        }

        override fun onError(mailIds: LongArray, error: QMNetworkError) {

        }

        override fun onSuccess(mailIds: LongArray) {
            refreshMailData()
        }
    }


    /**
     * Registered under the TOGGLE_VIEW_TYPE notification in onBindEvent; any such notification
     * reloads the shown results.
     */
    private val tagObserver = ToggleViewTypeObserver {
        refreshMailData()
    }

    private val moveWatcher = object : MailMoveWatcher() {
        override fun onSuccess(mailIds: LongArray) {
            refreshMailData()
        }

        override fun onError(mailIds: LongArray, error: QMNetworkError) {

        }

        override fun onProcess(mailIds: LongArray) {

        }
    }

    /**
     * Records the key at most once per change: both flags are cleared before the type check, so
     * for a non-ALL type nothing is stored and a later call will not store it either. For example,
     * typing a new key sets isSearchContentChanged, the IME action calls this once and stores it,
     * and a second IME action stores nothing.
     */
    protected fun saveSearchHistory() {
        if (isSearchContentChanged || isSearchTypeChanged) {
            isSearchContentChanged = false
            isSearchTypeChanged = false
            if (this.searchType == SearchItemType.ALL) {
                SearchManager.addSearchHistory(searchTag, searchKey)
            }
        }
    }


    /**
     * A mail in a locked folder opens the unlock dialog instead of the reader, and the keyboard is
     * hidden so it does not cover the dialog.
     */
    protected fun onMailClicked(mail: Mail) {
        val information = mail.information
        if (LockDialog.isLockedFolder(information.folderId)) {
            showLockDialog(information.accountId, information.folderId)

            hideKeyBoard()
        } else {
            openReadMail(mail)
        }
    }

    /**
     * The state value itself is not examined: in MAIL mode any state action from the list, such as
     * tapping the load-more row, starts a remote search for the current key.
     */
    protected fun onSearchStateChanged(state: SearchState) {
        if (this.searchType == SearchItemType.MAIL) {
            LoginStatistics.logEvent(0, AccountManager.getInstance().getDefaultAccountId())

            searchRemoteMail(this.searchKey)
        }
    }

    /**
     * Must be called with true and then with false in matching pairs (initData and onDestroy);
     * mail watchers and the notification observer exist only for MAIL and ALL searches, while the
     * folder lock watcher is bound for every search type.
     */
    open fun onBindEvent(toBind: Boolean) {
        if (this.searchType == SearchItemType.MAIL || this.searchType == SearchItemType.ALL) {
            Watchers.bind(readWatcher, toBind)
            Watchers.bind(starWatcher, toBind)
            Watchers.bind(purgeDeleteWatcher, toBind)
            Watchers.bind(moveWatcher, toBind)
            if (toBind) {
                QMNotification.register("TOGGLE_VIEW_TYPE", tagObserver)
            } else {
                QMNotification.unregister("TOGGLE_VIEW_TYPE", tagObserver)
            }
        }

        Watchers.bind(folderLockWatcher, toBind)
    }


    open protected fun onItemAction(itemType: SearchItemType) {}

    /**
     * Collects the remote ids of all loaded mails, local ones first, then remote; a null list
     * counts as empty. The list is passed to searchRemoteMails.
     */
    protected fun getLoadedMailIds(): ArrayList<String> {
        val mailIds = ArrayList<String>()

        val localList: List<Mail> = searchResult.localMailList ?: arrayListOf<Mail>()
        val remote: List<Mail> = searchResult.remoteMailList ?: arrayListOf<Mail>()

        for (mail: Mail in localList) {
            mailIds.add(mail.information.remoteId)
        }

        for (mail: Mail in remote) {
            mailIds.add(mail.information.remoteId)
        }

        return mailIds
    }

    /**
     * The empty view gets its no-result text each time it is shown; hiding it only changes
     * visibility.
     */
    fun updateEmptyState(show: Boolean) {
        if (show) {
            findViewById<QMContentLoadingView>(IdRes3.search_empty_view).showTips(StringRes7.search_no_result)
            findViewById<QMContentLoadingView>(IdRes3.search_empty_view).setVisibility(View.VISIBLE)
        } else {
            findViewById<QMContentLoadingView>(IdRes3.search_empty_view).setVisibility(View.GONE)
        }
    }

    /**
     * Dismisses any open dialog first, so at most one lock dialog is tracked; when activity is
     * null no dialog is created and lockDialog keeps the dismissed instance.
     */
    fun showLockDialog(account: Int, folder: Int) {
        if (lockDialog != null) {
            lockDialog!!.dismiss()
        }
        if (activity != null) {
            lockDialog = LockDialog(activity, folder, account, null)
            lockDialog!!.setMode(1)
            lockDialog!!.show()
        }
    }

    /**
     * Sets unlockFolder and clears unlockNote so a later unlock success runs the mail branch of
     * folderLockWatcher. With two or more locked entries a list screen opens; with exactly one its
     * dialog is shown directly; with none nothing happens.
     */
    fun showUnlockFolders() {
        unlockFolder = true;
        unlockNote = false;

        if (lockInforMap.size() > 1) {

            val infos = ArrayList<LockInfo>();
            for (i in 0 until lockInforMap.size()) {
                infos.add(lockInforMap.valueAt(i))
            }

            startActivity(UnlockFolderActivity.createIntent(infos))

            activity!!.overridePendingTransition(AnimRes.unlock_enter, AnimRes.still);

        } else if (lockInforMap.size() == 1) {
            val info = lockInforMap.valueAt(0);
            showLockDialog(info.accountId, info.folderId)
        }
    }

    open fun onFolderUnlocked() {}

    open fun onSearchTypeNote(itemType: SearchItemType) {}

    /**
     * The converted keywords are set through a static call on the item view class, so every row of
     * that view type highlights the same words.
     */
    fun updateMailPluginKeywords(key: String) {
        val keywords: Collection<String> = ChineseKeywordUtil.convertChineseKeyword(key)

        MailPluginWeworkMailItemView.setHighlightKeywords(keywords.toTypedArray())
    }


    /**
     * Builds the search info from the key, tag, filter, folder and account. The result is
     * published as a map holding only this key; the observers look it up by searchResult.keyword,
     * so a result for an outdated key finds no entry and is dropped. Errors are swallowed and
     * leave localSearchResult unchanged.
     */
    protected fun observeSearchKeyChange(key: String) {
        val paramSearchInfo = SearchResult.buildSearchInfo(key, searchTag, searchMailTag, folderId, accountId)
        // With a narrowing filter and mails already cached in the view model, the cached list is
        // filtered in memory instead of querying storage again.
        if (searchMailTag != SearchMailTag.ALL && searchViewModel.memoryMails[""] != null) {
            QMLog.log(4, TAG, "search from memory")
            val disposable = SearchManager
                .searchInMemory(paramSearchInfo, searchViewModel.memoryMails[""]!! as List<Mail>)
                .observeOn(SchedulerProvider2.mainThread())
                .subscribe({ mails ->
                    searchViewModel.localSearchResult.value = mutableMapOf<String, List<Mail>>().replaceWith(key, mails)
                },
                    { })

            addToDisposeTasks(disposable)
        } else {
            val disposable = this.searchViewModel.queryLocalMails(paramSearchInfo)
                .observeOn(SchedulerProvider2.mainThread())
                .subscribe({ mails ->
                    searchViewModel.localSearchResult.value = mutableMapOf<String, List<Mail>>().replaceWith(key, mails)
                },
                    { })

            addToDisposeTasks(disposable)
        }
    }


    /**
     * For mail searches, clears the shared remote search results, the pending search queue and the
     * highlight keywords before leaving, because those live outside this activity; the exit
     * animation is set after super.finish.
     */
    override fun finish() {
        super.finish()
        if (this.searchType == SearchItemType.MAIL || this.searchType == SearchItemType.ALL) {
            QMMailManager.sharedInstance().clearRemoteSearchMails();
            SearchMailQueueHandler.shareInstance().clearSearchMailQueue();

            MailPluginWeworkMailItemView.setHighlightKeywords(arrayOf(""))
            MailPluginWeworkMailItemView.setSearchTag(
                SearchResult.tagKeyOf(searchTag)
            )
        }
        overridePendingTransition(AnimRes.still, AnimRes.search_exit)
    }


    /**
     * Only MAIL searches register observers here; other types need an override. The local observer
     * searches the server automatically when fewer than three mails match: with 2 local mails the
     * state becomes LOADING and searchRemoteMail runs, with 5 it becomes LOAD_MORE and the user
     * must ask for more. A non-ALL filter sets no state, so no remote row appears.
     */
    open fun observeSearchResults() {

        if (searchType == SearchItemType.MAIL) {
            searchViewModel.localSearchResult.observe(this) { searchKeyMailList ->
                val key = searchResult.keyword
                val resultMails = searchKeyMailList[key] ?: return@observe

                searchResult.localMailList = SearchManager.filterAndSortMails(resultMails)

                QMLog.log(
                    4, TAG, "observe local " + searchKey + " mailSize " + searchResult.localMailList?.size
                )
                if (searchMailTag == SearchMailTag.ALL) {
                    // few local results: search the server as well
                    if (searchResult.localMailList == null || searchResult.localMailList!!.size < 3) {
                        searchResult.searchState = SearchState.LOADING
                        searchRemoteMail(key)
                    } else {
                        searchResult.searchState = SearchState.LOAD_MORE
                    }
                } else {
                    searchResult.searchState = null
                }
                updateMailPluginKeywords(key)
                searchAdapter.setData(key, searchResult.toListItems(searchMailTag))
            }

            if (searchMailTag == SearchMailTag.ALL) {
                // Remote results are observed only for the ALL filter, matching the remote search
                // being started only in that case.
                searchViewModel.remoteSearchResult.observe(this) { searchKeyMailList ->
                    val key = searchResult.keyword
                    val resultMails = searchKeyMailList[key] ?: return@observe

                    // New remote mails are added to those already held and the combined list is
                    // re-sorted, so successive remote loads build up one list rather than
                    // replacing it.
                    val tempMailList: ArrayList<Mail> = ArrayList<Mail>()
                    tempMailList.addAll(resultMails)
                    if (searchResult.remoteMailList != null) tempMailList.addAll(searchResult.remoteMailList!!)
                    val sortedMailList = SearchManager.filterAndSortMails(tempMailList)
                    searchResult.remoteMailList = sortedMailList

                    updateMailPluginKeywords(key)

                    QMLog.log(
                        4,
                        TAG,
                        "search remote mail " + searchKey + " total size " + searchResult.remoteMailList?.size
                    )
                    searchAdapter.setData(key, searchResult.toListItems(searchMailTag))
                }


                // A non-empty string is shown as the lock tip; an empty one hides the tip view.
                this.searchViewModel.lockTips.observe(this) { account ->
                    if (account.length > 0) {
                        findViewById<QMLockTipsView>(IdRes3.search_lock_tips).setTips(account)
                        findViewById<QMLockTipsView>(IdRes3.search_lock_tips).setVisibility(View.VISIBLE)
                    } else {
                        findViewById<QMLockTipsView>(IdRes3.search_lock_tips).setVisibility(View.GONE)
                    }
                }
            }
        }
    }


    /**
     * The view model is scoped to this activity through its factory and the search type. The
     * searchKeyChange observer is registered before the result observers, then searchResult is
     * replaced by a copy of the last search result from SearchActivity or a fresh one for the
     * intent keyword, and the adapter is filled right away. With a narrowing filter the search
     * starts immediately instead of waiting for typing.
     */
    protected open fun initData() {
        SearchManager.preloadData(this)
        this.searchResult = SearchResult("", this.searchType)
        this.searchViewModel = ViewModelProvider(
            this,
            SearchViewModel.Factory(
                application,
                this.searchType
            )
        ).get(
            SearchViewModel::class.java
        )

        onBindEvent(true)

        this.searchViewModel.searchKeyChange.observe(this) { key -> this.observeSearchKeyChange(key) }
        this.observeSearchResults()
        // A copy is used rather than the stored object itself; its item type is then forced to
        // this screen's type.
        this.searchResult = SearchActivity.getLastSearchResult()?.copy()
            ?: SearchResult(this.searchKey, this.searchType)
        this.searchResult.searchItemType = this.searchType
        this.searchAdapter.setData(this.searchKey, this.searchResult.toListItems(searchMailTag))
        if (this.searchMailTag != SearchMailTag.ALL) {
            this.searchViewModel.search(this.searchKey)
        }
    }


    /**
     * Routes list events by data type: a SearchState goes to onSearchStateChanged and a Mail goes
     * to onMailClicked, while any other data is ignored; plain item clicks go to onItemAction.
     */
    private val actionListener: SearchActionListener = object : SearchActionListener {
        override fun onAction(itemType: SearchItemType, data: Any) {
            if (data is SearchState) {
                this@SearchBaseActivity.onSearchStateChanged(data)

            } else if (data is Mail) {
                this@SearchBaseActivity.onMailClicked(data)
            }
        }

        override fun onItemClick(itemType: SearchItemType) {
            this@SearchBaseActivity.onItemAction(itemType)
        }

    }

    /**
     * Must run before initData, which fills searchAdapter; scrollToTop also needs layoutManager
     * from here.
     */
    protected fun initRecyclerView() {
        searchAdapter = SearchAdapter(this, searchType)
        layoutManager = LinearLayoutManager(this.activity)
        val recyclerView = findViewById<RecyclerView>(IdRes3.search_list)
        recyclerView.adapter = searchAdapter
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(
            com.yqritc.recyclerviewflexibledivider.a.a(this.activity)
                .m(searchAdapter)
                .q(searchAdapter)
                .u(searchAdapter)
                .s()
        )

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Hiding the keyboard when a fling starts settling leaves more room for the list.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    hideKeyBoard()
                }
            }
        })
        searchAdapter.setActionListener(actionListener)
    }


    /**
     * The initial keyword is put into the input before the text watcher is attached, so the
     * prefilled text does not schedule a search by itself.
     */
    protected fun initSearchBar() {
        val searchBar = findViewById<QMSearchBar>(IdRes3.search_bar)
        searchBar.setStateSearch()
        searchBar.setBtnRight(getString(StringRes7.cancel))
        searchBar.searchInput.setText(searchKey)
        searchBar.searchInput.setSelection(searchKey.length)
        searchBar.btnRight.visibility = View.VISIBLE
        searchBar.btnRight.contentDescription = getString(StringRes7.search_cancel_description)
        searchBar.btnRight.setOnClickListener(View.OnClickListener {
            KeyboardUtil.hideKeyboard(searchBar.searchInput)
            finish()
        })
        // Returning false leaves the event unconsumed, so the input's default IME handling still
        // runs; history is saved only when this instance is a SearchActivity.
        searchBar.searchInput.setOnEditorActionListener(TextView.OnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtil2.hideSoftInput(searchBar.searchInput)

                if (this is SearchActivity) {
                    saveSearchHistory()
                }
            }
            false
        })

        searchBar.searchInput.requestFocus()
        searchBar.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The keyword is trimmed here, as keywordChangeTask trims the input text it searches.
                searchKey = s.toString().trim()
                if (!isReportInput) {
                    // 统计：端内搜索输入框展示
                    MailStatReporter.report("Mail_frontpage_searchbar_enter")
                    MailStatReporter.report("AppMail_Search_click_show")
                    isReportInput = true
                }
                // Compares against the key of the previous search, so retyping that same key
                // clears the flag again.
                isSearchContentChanged = searchKey != lastSearchKey


                // Debounce: each keystroke cancels the pending task and reposts it, so typing the
                // letters of a word 100 ms apart leads to a single resetSearch 300 ms after the
                // last key.
                var delay: Long = 300
                if (isSearchHistory) {
                    delay = 0
                }
                isSearchHistory = false
                mainHandler.removeCallbacks(keywordChangeTask)
                mainHandler.postDelayed(keywordChangeTask, delay)
                needCleanRemoteSearchMails = lastSearchKey != searchKey
                updateClearButtonVisibility()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        // The keyboard opens by itself only for an empty keyword; a prefilled search shows its
        // results first.
        if (searchKey.length == 0) {
            KeyboardUtil2.showSoftInput(searchBar.searchInput, 300)
        }
    }

    /**
     * Builds the layout, then the search bar and the list; tapping the content area hides the
     * keyboard, and tapping the lock tips starts unlocking.
     */
    open fun initView() {
        setContentView(LayoutRes3.activity_search)

        initSearchBar()
        initRecyclerView()
        findViewById<LinearLayout>(IdRes3.search_content).setOnClickListener {
            KeyboardUtil.hideKeyboard(findViewById<QMSearchBar>(IdRes3.search_bar).searchInput)
        }

        findViewById<QMLockTipsView>(IdRes3.search_lock_tips).setOnClickListener {
            showUnlockFolders()
        }
    }


    /**
     * Builds the id list the reader pages through, local mails first, then remote, and finds the
     * clicked mail's position. With 3 local mails and a click on the second remote one, the array
     * has 3 plus the remote count entries and pos is 4, reported as 5. A mail not found in either
     * list leaves pos at 0.
     */
    protected fun openReadMail(mail: Mail) {
        val localMails: List<Mail> = searchResult.localMailList ?: arrayListOf()
        val remoteMails: List<Mail> = searchResult.remoteMailList ?: arrayListOf()


        val mailIds = LongArray(localMails.size + remoteMails.size)
        var index = 0;
        var pos = 0

        for (m in localMails) {
            if (mail.information.id == m.information.id) {
                pos = index
            }
            mailIds[index++] = m.information.id

        }

        for (m in remoteMails) {
            mailIds[index++] = m.information.id

            if (mail.information.id == m.information.id) {
                pos = index - 1
            }
        }

        if (SearchManager.globalSearchInfo != null) {
            MailStatReporter.reportOss(WWSearchOssDefine::class.java, "global_search_clicktab_mail_x", pos + 1)
        } else {
            MailStatReporter.report("AppMail_Search_click_read")
        }

        // The reader is started for a result so onActivityResult can redraw the list when it
        // returns.
        startActivityForResult(
            ReadMailActivity.createIntent(
                this,
                mail.information.accountId,
                mail.information.folderId,
                mail.information.id,
                mailIds
            ), REQUEST_READMAIL
        )

    }

    /**
     * Reruns only the queries whose lists already hold mails, and the remote one only for the ALL
     * filter. The key is captured first, and each callback drops its result if
     * searchResult.keyword has changed meanwhile. Unlike the remoteSearchResult observer, the
     * remote list is replaced here, not merged.
     */
    private fun refreshMailData() {
        val key = searchKey
        if (searchResult.localMailList != null && searchResult.localMailList!!.isNotEmpty()) {
            QMLog.log(4, TAG, "refreshMailData local mail")
            val searchInfo = SearchResult.buildSearchInfo(key, searchTag, searchMailTag, folderId, accountId)
            val disposable = searchViewModel.queryLocalMails(searchInfo)
                .observeOn(SchedulerProvider2.mainThread())
                .subscribe({ mails ->
                    if (key != searchResult.keyword) {
                        return@subscribe
                    }
                    searchResult.localMailList = SearchManager.filterAndSortMails(mails)
                    searchAdapter.setData(key, searchResult.toListItems(searchMailTag))
                },
                    { })
            addToDisposeTasks(disposable)
        }

        if (searchResult.remoteMailList != null && searchResult.remoteMailList!!.isNotEmpty() && searchMailTag == SearchMailTag.ALL) {
            QMLog.log(4, TAG, "refreshMailData remote mail")
            val searchInfo = SearchResult.buildSearchInfo(searchKey, searchTag, searchMailTag, folderId, accountId)
            val disposable = this.searchViewModel.queryRemoteMails(searchInfo)
                .observeOn(SchedulerProvider2.mainThread())
                .subscribe({
                    if (key != searchResult.keyword) {
                        return@subscribe
                    }

                    searchResult.remoteMailList = SearchManager.filterAndSortMails(it)

                    QMLog.log(
                        4, TAG, "search remote mail " + searchKey + " total size " + searchResult.remoteMailList?.size
                    )
                    searchAdapter.setData(key, searchResult.toListItems(searchMailTag))
                },
                    { })
            addToDisposeTasks(disposable)
        }
    }

    override fun getTopBarBackgroundColor(): Int {
        return WwUtil.getColor(ColorRes5.top_bar_background)
    }

    override fun isStatusBarLightColor(): Boolean {
        return !DarkModeUtil.isDarkMode(this.resources)
    }

    override fun onDragBack(event: MotionEvent?): Boolean {
        return true
    }

    /**
     * Intent extras fill the fields before initView and initData, which read them. lastSearchKey
     * starts equal to the intent keyword, so a first resetSearch with that same key returns early.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(AnimRes.search_enter, AnimRes.still);
        // A missing extra falls back to ALL for both the search type and the mail filter.
        searchType = (intent.getSerializableExtra(ARG_SEARCH_TYPE) ?: SearchItemType.ALL) as SearchItemType
        searchMailTag = (intent.getSerializableExtra(ARG_SEARCH_MAIL_TAG) ?: SearchMailTag.ALL) as SearchMailTag
        folderId = intent.getIntExtra(ARG_FOLDER_ID, 0)
        isInbox = intent.getBooleanExtra(ARG_IS_INBOX, false);
        searchKey = intent.getStringExtra(ARG_KEYWORD) ?: ""
        accountId = intent.getIntExtra(ARG_ACCOUNTID, 0)
        lastSearchKey = searchKey

        initView();
        initData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Redraws every row after the reader returns, using the current results without querying
        // again.
        if (requestCode == REQUEST_READMAIL) {
            searchAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Unbinds what initData bound with onBindEvent(true).
     */
    override fun onDestroy() {
        super.onDestroy()
        onBindEvent(false)
    }

    // Leaves only the given keyword's list in the map.
    fun <T> MutableMap<String, List<T>>.replaceWith(keyword: String, list: List<T>): MutableMap<String, List<T>> {
        clear()
        put(keyword, list)
        return this
    }

    protected open fun updateClearButtonVisibility() {
        if (searchKey.length > 0) {
            findViewById<QMSearchBar>(IdRes3.search_bar).clearButton.setVisibility(View.VISIBLE)
        } else {
            findViewById<QMSearchBar>(IdRes3.search_bar).clearButton.setVisibility(View.GONE)
        }
    }


    /**
     * Same key without forceSearch is a no-op. Otherwise the remote queue and results are cleared
     * for mail types, and the fields shift: with searchKey already "ab" from onTextChanged and
     * lastSearchKey "a", resetSearch("ab") passes the check, then sets lastSearchKey to "ab". A
     * blank key with the ALL filter calls onSearchReset instead of searching.
     */
    open protected fun resetSearch(key: String, forceSearch: Boolean = false) {
        if (lastSearchKey == key && !forceSearch) {
            return
        }

        if (this.searchType == SearchItemType.MAIL || this.searchType == SearchItemType.ALL) {
            MailPluginWeworkMailItemView.setHighlightKeywords(arrayOf(key))
            MailPluginWeworkMailItemView.setSearchTag(
                SearchResult.tagKeyOf(searchTag)
            )

            SearchMailQueueHandler.shareInstance().clearSearchMailQueue()
            QMMailManager.sharedInstance().clearRemoteSearchMails()
        }
        findViewById<QMLockTipsView>(IdRes3.search_lock_tips).setVisibility(View.GONE)

        scrollToTop()
        lastSearchKey = searchKey
        searchKey = key
        searchResult = SearchResult(key, this.searchType)
        searchAdapter.setData(searchKey, searchResult.toListItems(searchMailTag))
        updateEmptyState(false)
        if (key.isBlank() && this.searchMailTag == SearchMailTag.ALL) {
            onSearchReset()
        } else {
            searchViewModel.search(key)
        }
    }

    open fun onSearchReset() {

    }

    protected fun scrollToTop() {
        layoutManager.scrollToPositionWithOffset(0, 0)
    }


    /**
     * The loading state is set on both the result and the adapter before the request, so the list
     * shows progress at once. getMailAt is passed as a lookup into the current results.
     */
    protected fun searchRemoteMail(key: String): Unit {
        QMLog.log(4, TAG, "start search remote mail")

        searchResult.searchState = SearchState.LOADING
        searchAdapter.updateSearchState(SearchStateChange(searchType, SearchState.LOADING))

        val info = SearchResult.buildSearchInfo(key, searchTag, searchMailTag, folderId, accountId)

        searchViewModel.searchRemoteMails(getLoadedMailIds(), {
            getMailAt(it)
        }, info)
    }

    fun getMailAt(accountId: Int): Mail? {
        return searchResult.findMailByAccount(accountId)
    }

    /**
     * Reads the current input text, trimmed, so the search always uses what is on screen when the
     * delay expires.
     */
    private val keywordChangeTask: Runnable = Runnable {
        val text = findViewById<QMSearchBar>(IdRes3.search_bar).searchInput.text.toString().trim()
        scrollToTop()
        resetSearch(text)
    }


    /**
     * Callbacks are moved onto the main thread before touching the dialog or views. On success the
     * dialog closes; in note mode onSearchTypeNote runs, otherwise the account's lock entry is
     * removed, the search queue is cleared and the remote search is rerun after 100 ms.
     */
    private val folderLockWatcher: QMUnlockFolderPwdWatcher = object : QMUnlockFolderPwdWatcher() {
        override fun onDismiss(accountId: Int, folderId: Int) {

        }

        override fun onCancel(accountId: Int, folderId: Int) {

        }


        override fun onSuccess(accountId: Int, folderId: Int) {
            this@SearchBaseActivity.runOnMainThread(Runnable {
                lockDialog?.hideLoading()
                lockDialog?.dismiss()

                if (unlockNote) {
                    onSearchTypeNote(
                        SearchItemType.NOTE
                    )

                } else {
                    // Removes the entry keyed by this account, so showUnlockFolders no longer
                    // offers it.
                    lockInforMap.delete(accountId)
                    onFolderUnlocked()

                    SearchMailQueueHandler.shareInstance().clearSearchMailQueue()

                    this@SearchBaseActivity.runOnMainThread(Runnable {
                        searchRemoteMail(searchKey)
                    }, 100)
                }
            })
        }

        // On a wrong password the dialog stops loading, closes and then shows its error.
        override fun onError(accountId: Int, folderId: Int) {
            this@SearchBaseActivity.runOnMainThread(Runnable {
                lockDialog?.hideLoading()
                lockDialog?.dismiss()
                lockDialog?.showError()
            })

        }
    }

    /**
     * Intent extra keys read in onCreate, and the request code that onActivityResult checks.
     */
    companion object {
        private const val TAG = "SearchBaseActivity"

        const val ARG_SEARCH_TYPE: String = "arg_search_type";
        const val ARG_FOLDER_ID: String = "arg_folderid";
        const val ARG_ACCOUNTID: String = "arg_accountid";
        const val ARG_IS_INBOX: String = "arg_is_inbox";
        const val ARG_SEARCH_MAIL_TAG: String = "arg_search_mail_tag"
        const val ARG_KEYWORD: String = "arg_keyword"

        const val REQUEST_READMAIL = 1
    }
}
