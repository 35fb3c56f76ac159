/*
 * Runs a mail search limited by a tag (all, sender, receiver or subject) on top of
 * SearchBaseActivity's shared search state: searchKey, searchResult, searchAdapter,
 * searchViewModel and lockInfoMap. A mail search watcher, bound while searchMailTag is ALL, turns
 * search events into state changes and result lists on the main thread. It drops any event whose
 * keyword no longer equals searchKey. Lock events add accounts to lockInfoMap and rebuild the lock
 * tip through onFolderUnlocked. The four tag buttons carry string tags; a click goes through
 * switchTag, which stores the tag, restarts a non-blank search, moves the selection and reports a
 * statistic. When SearchManager.globalSearchInfo is set, custom open and close animations and a
 * back button are used.
 */
package com.tencent.qqmail.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.mailplugin.qmui.alpha.QMUIAlphaButton
import com.tencent.qqmail.attachment.model.LockInfo
import com.tencent.qqmail.model.mail.watcher.SearchMailWatcher
import com.tencent.qqmail.model.qmdomain.Mail
import com.tencent.qqmail.search.viewholder.SearchItemType
import com.tencent.qqmail.search.viewholder.SearchMailTag
import com.tencent.qqmail.search.viewholder.SearchState
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.qqmail.utilities.osslog.WWSearchOssDefine
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError
import com.tencent.qqmail.utilities.ui.QMSearchBar
import com.tencent.wework.common.views.ConfigurableTextView
import moai.core.watcher.Watchers
import unnamed.AccountManager
import unnamed.KeyboardUtil
import unnamed.MailStatReporter
import unnamed.R
import unnamed.SearchStateChange

class MailPluginSearchTagActivity : SearchBaseActivity() {

    /**
     * Each UI change in this watcher runs on the main thread and first checks that the event's
     * keyword still equals searchKey, so late events from an earlier query cannot overwrite the
     * state of the current one.
     */
    private val searchMailWatcher = object : SearchMailWatcher {
        override fun onMoveOn(keyword: String?) {
            // do nothing
        }

        override fun onProcess(keyword: String, mailId: Long) {
            // do nothing
        }

        // Only an error that arrives after the search has stopped running sets LOAD_ERROR, in both
        // searchResult and the adapter; errors while the search is still running are only logged.
        override fun onError(keyword: String, error: QMNetworkError?, isRunning: Boolean) {
            QMLog.log(Log.INFO, TAG, "SearchMailWatcher onError $keyword : ${error?.toString()}, isRunning:$isRunning" )
            runOnMainThread {
                if (!isRunning && searchKey == keyword) {
                    searchResult.searchState = SearchState.LOAD_ERROR
                    searchAdapter.onStateChange(SearchStateChange(searchType, SearchState.LOAD_ERROR))
                }
            }
        }

        override fun onSuccess(keyword: String, mailList: ArrayList<Mail?>, isRunning: Boolean) {
            QMLog.log(Log.INFO, TAG, "SearchMailWatcher onSuccess $keyword length:${mailList.size}, isRunning:$isRunning")
            // Empty batches, and batches for a keyword that is no longer current, change nothing.
            // The keyword is checked on the main thread.
            if (mailList.isNotEmpty()) {
                runOnMainThread {
                    if (searchKey != keyword) return@runOnMainThread
                    // A batch sets LOAD_MORE rather than a final state, because further batches
                    // can follow until onComplete sets LOAD_DONE.
                    searchResult.searchState = SearchState.LOAD_MORE
                    searchAdapter.onStateChange(SearchStateChange(searchType, SearchState.LOAD_MORE))
                    // replaceMapEntry is applied to the view model's mailList with the current
                    // searchKey and this batch, and its result is published to mailListLiveData so
                    // observers see the new batch.
                    searchViewModel.mailListLiveData.value = replaceMapEntry(searchViewModel.mailList, searchKey, mailList)
                }
            }
        }

        // Marks the search for the current keyword as finished; a completion for an older keyword
        // is only logged.
        override fun onComplete(keyword: String) {
            QMLog.log(Log.INFO, TAG, "SearchMailWatcher onComplete  $keyword reset!")
            runOnMainThread {
                if (searchKey == keyword) {
                    searchResult.searchState = SearchState.LOAD_DONE
                    searchAdapter.onStateChange(SearchStateChange(searchType, SearchState.LOAD_DONE))
                }
            }
        }

        // Lock events with no personal mails (personalCnt 0 or less) are ignored, as are account
        // ids the AccountManager cannot resolve.
        override fun onLock(keyword: String, accountId: Int, personalCnt: Int) {
            QMLog.log(Log.INFO, TAG, "SearchMailWatcher onLock $keyword accountId:$accountId, personalCnt:$personalCnt")
            if (personalCnt > 0) {
                runOnMainThread {
                    if (searchKey != keyword) return@runOnMainThread
                    val postLockAccount = AccountManager.getInstance().accountList.getAccountById(accountId)
                    if (postLockAccount != null) {
                        // An entry already present for this account is kept, so a repeated lock
                        // event does not replace the first count; the tip is still rebuilt either
                        // way.
                        if (lockInfoMap[accountId] == null) {
                            lockInfoMap.put(accountId, LockInfo(accountId, 0,
                                    postLockAccount.emailAddress, personalCnt))
                        }
                        onFolderUnlocked()
                    }
                }
            }
        }
    }

    /**
     * The open animation is used only inside global search. searchTag starts as "all", which
     * matches the all button that initTagButtons marks as selected.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (SearchManager.globalSearchInfo != null) {
            overridePendingTransition(R.anim.enter_open, R.anim.hold)
        }
        searchTag = "all"
    }

    /**
     * The watcher is bound or unbound only when searchMailTag is ALL, so with any other tag this
     * activity never receives mail search events.
     */
    override fun onBindEvent(toBind: Boolean) {
        super.onBindEvent(toBind)
        val mailSearchType = searchMailTag
        if (mailSearchType == SearchMailTag.ALL) {
            //mail
            Watchers.bind(searchMailWatcher, toBind)
        }
    }

    /**
     * In both branches the history layout is hidden and the clear layout is visible only for a
     * non-empty searchKey. Only with a tag other than ALL does the context text show, filled with
     * the tag label.
     */
    override fun updateClearButtonVisibility() {
        super.updateClearButtonVisibility()
        val mailSearchType = searchMailTag
        if (mailSearchType == SearchMailTag.ALL) {
            findViewById<ConfigurableTextView>(R.id.search_context).visibility = View.GONE
            findViewById<LinearLayout>(R.id.clear_search_layout).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clear_history_layout).visibility = View.GONE
            if (searchKey.isEmpty()) {
                findViewById<LinearLayout>(R.id.clear_search_layout).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.clear_search_layout).visibility = View.VISIBLE
            }
        } else {
            findViewById<ConfigurableTextView>(R.id.search_context).visibility = View.VISIBLE
            findViewById<ConfigurableTextView>(R.id.search_context).text = getTagLabel()
            findViewById<ConstraintLayout>(R.id.clear_history_layout).visibility = View.GONE
            if (searchKey.isEmpty()) {
                findViewById<LinearLayout>(R.id.clear_search_layout).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.clear_search_layout).visibility = View.VISIBLE
            }
        }
    }

    override fun onFolderUnlocked() {
        // With no locked account the tip is empty. With several, only the count is shown, e.g. 2.
        // With exactly one, that account's email address fills the lock tip.
        val mailTip = if (lockInfoMap.size() <= 0) {
            ""
        } else if (lockInfoMap.size() > 1) {
            String.format(resources.getString(R.string.mailplugin_unlock_multipleacct_title), lockInfoMap.size())
        } else {
            // The size has been checked to be exactly 1 here, so index 0 is the only entry.
            val account = lockInfoMap.valueAt(0)
            String.format(activity.getString(R.string.mailplugin_mail_list_locktip), account.accountName)
        }
        // The tip, which is empty when no account is locked, goes to the view model.
        searchViewModel.setLockTip(mailTip)
    }

    /**
     * A labelId of 0 is treated as having no label, so an empty string is returned instead of
     * looking up a resource.
     */
    fun getTagLabel(): String {
        return if (searchMailTag.labelId == 0) {
            ""
        } else {
            getString(searchMailTag.labelId)
        }
    }

    /**
     * The close animation is set right after super.finish() so that it applies to this finish, and
     * only inside global search.
     */
    override fun finish() {
        super.finish()
        if (SearchManager.globalSearchInfo != null) {
            overridePendingTransition(R.anim.hold, R.anim.exit_close)
        }
    }

    /**
     * The search hint comes from getSearchTitle. Inside global search the input loses its left
     * margin and a back button is shown that hides the keyboard before going back.
     */
    override fun initView() {
        super.initView()
        initTagButtons()
        findViewById<QMSearchBar>(R.id.search_bar).searchInput.hint = getSearchTitle()
        if (SearchManager.globalSearchInfo != null) {
            // The cast requires the input layout's parent to be a LinearLayout; with any other
            // parent it throws.
            val params = findViewById<QMSearchBar>(R.id.search_bar).searchInputLayout.layoutParams as LinearLayout.LayoutParams
            params.leftMargin = 0
            findViewById<ImageButton>(R.id.global_search_back).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.global_search_back).setOnClickListener {
                KeyboardUtil.hideKeyboard(findViewById<QMSearchBar>(R.id.search_bar).searchInput)
                onBackPressed()
            }
        }
    }

    /**
     * The context label is hidden when the tag has no label. All four buttons share one listener
     * that reads each button's string tag at click time, so the tags can be assigned after the
     * listeners. The all button starts out selected.
     */
    fun initTagButtons() {
        if (getTagLabel().isEmpty()) {
            findViewById<ConfigurableTextView>(R.id.search_context).visibility = View.GONE
        } else {
            findViewById<ConfigurableTextView>(R.id.search_context).visibility = View.VISIBLE
        }
        val click = View.OnClickListener { view ->
            val tag = view.tag as String
            switchTag(tag)
        }
        findViewById<QMUIAlphaButton>(R.id.global_search_tag_all_button).isSelected = true
        findViewById<QMUIAlphaButton>(R.id.global_search_tag_all_button).setOnClickListener(click)
        findViewById<QMUIAlphaButton>(R.id.global_search_tag_sender_button).setOnClickListener(click)
        findViewById<QMUIAlphaButton>(R.id.global_search_tag_receiver_button).setOnClickListener(click)
        findViewById<QMUIAlphaButton>(R.id.global_search_tag_subject_button).setOnClickListener(click)
        findViewById<QMUIAlphaButton>(R.id.global_search_tag_all_button).tag = "all"
        findViewById<QMUIAlphaButton>(R.id.global_search_tag_sender_button).tag = "sender"
        findViewById<QMUIAlphaButton>(R.id.global_search_tag_receiver_button).tag = "receiver"
        findViewById<QMUIAlphaButton>(R.id.global_search_tag_subject_button).tag = "subject"
        updateClearButtonVisibility()
    }

    /**
     * ALL uses the plain search title. Any other tag puts its label into the tagged-search
     * template, so with the sender tag the hint contains the sender label.
     */
    fun getSearchTitle(): String {
        val type = searchMailTag
        return when (type) {
            SearchMailTag.ALL -> {
                getString(R.string.mailplugin_search)
            }
            else -> {
                String.format(getString(R.string.mailplugin_search_tag_mail), getTagLabel())
            }
        }
    }

    /**
     * Choosing the tag that is already active does nothing. Otherwise the new tag is stored and
     * isSearchTypeChanged is set, and then the selection and statistics follow the new value.
     */
    fun switchTag(newSearchTag: String) {
        if (searchTag != newSearchTag) {
            searchTag = newSearchTag
            isSearchTypeChanged = true
            // With a blank keyword only the tag changes, and no search is started.
            if (!searchKey.isBlank()) {
                resetSearch(searchKey, true)
            }
            findViewById<QMUIAlphaButton>(R.id.global_search_tag_all_button).isSelected = searchTag == "all"
            findViewById<QMUIAlphaButton>(R.id.global_search_tag_sender_button).isSelected = searchTag == "sender"
            findViewById<QMUIAlphaButton>(R.id.global_search_tag_receiver_button).isSelected = searchTag == "receiver"
            findViewById<QMUIAlphaButton>(R.id.global_search_tag_subject_button).isSelected = searchTag == "subject"
            val globalSearchInfo = SearchManager.globalSearchInfo
            if (globalSearchInfo != null) {
                // Inside global search, each of the four tags reports its own OSS key.
                when (searchTag) {
                    "subject" -> MailStatReporter.reportOss(WWSearchOssDefine::class.java, "global_search_clicktab_mail_subject_tab")
                    "sender" -> MailStatReporter.reportOss(WWSearchOssDefine::class.java, "global_search_clicktab_mail_send_tab")
                    "receiver" -> MailStatReporter.reportOss(WWSearchOssDefine::class.java, "global_search_clicktab_mail_receive_tab")
                    "all" -> MailStatReporter.reportOss(WWSearchOssDefine::class.java, "global_search_clicktab_mail_all_tab")
                }
            } else {
                // Outside global search only three tags report an event; switching to "all"
                // reports nothing.
                when (searchTag) {
                    "subject" -> MailStatReporter.reportEvent("AppMail_Search_switchtotitle")
                    "sender" -> MailStatReporter.reportEvent("AppMail_Search_switchtosend")
                    "receiver" -> MailStatReporter.reportEvent("AppMail_Search_switchtoreceive")
                }
            }
        }
    }

    companion object {

        private const val TAG = "MailPluginSearchTagActivity"

        /**
         * Packs the arguments as intent extras, always with the search type SearchItemType.MAIL,
         * and targets this activity.
         */
        @JvmStatic
        fun newIntent(
                context: Context,
                searhcMailTag: SearchMailTag,
                folderId: Int, isInbox: Boolean, keyword: String, accountId: Int
        ): Intent {
            val newIntent = Intent(context, MailPluginSearchTagActivity::class.java)
                .putExtra("arg_search_type", SearchItemType.MAIL)
                .putExtra("arg_keyword", keyword)
                .putExtra("arg_search_mail_tag", searhcMailTag)
                .putExtra("arg_folderid", folderId)
                .putExtra("arg_is_inbox", isInbox)
                .putExtra("arg_accountid", accountId)
            return newIntent
        }
    }
}
