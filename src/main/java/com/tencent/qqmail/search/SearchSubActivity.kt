/*
 * Runs a search limited to one item type passed in through the start Intent. It narrows the base
 * search screen with a filter bar, a sub-type hint and a clear button. The filter bar is used for
 * mail only. Search results arrive through searchMailWatcher, which is registered and unregistered
 * in onBindEvent. Each watcher callback is handed to the main thread and acts only if its keyword
 * still equals the current searchKey. Lock reports are collected into lockInfoMap, and
 * onFolderUnlocked turns that map into the view model's lockTip text.
 */
package com.tencent.qqmail.search

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout

import com.tencent.mailplugin.qmui.alpha.QMUIAlphaButton
import com.tencent.qqmail.attachment.model.LockInfo
import com.tencent.qqmail.model.mail.watcher.SearchMailWatcher
import com.tencent.qqmail.model.qmdomain.Mail
import com.tencent.qqmail.search.viewholder.SearchItemType
import com.tencent.qqmail.search.viewholder.SearchState
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError
import com.tencent.qqmail.utilities.ui.QMSearchBar

import moai.core.watcher.Watchers

import unnamed.AccountManager
import unnamed.KeyboardUtil
import unnamed.R
import unnamed.SearchStateChange

class SearchSubActivity: SearchBaseActivity(){

    private val TAG = "SearchSubActivity"
    companion object SearchIntentFactory {
        /**
         * The item type and keyword travel as the extras "arg_search_type" and "arg_keyword", so
         * any reader of this Intent must use the same keys.
         */
        fun createIntent(context: Context,
                         searchItemType: SearchItemType,
                         keyword: String): Intent {
            return Intent(context, SearchSubActivity::class.java)
                    .putExtra("arg_search_type", searchItemType)
                    .putExtra("arg_keyword", keyword)
        }
    }
    override fun onSearchTypeNote(itemType: SearchItemType) {
    }

    private fun onFilterTagClick(view: View) {
        // The tag was set to one of "all", "sender", "receiver" or "subject" in initFilterTabs, so
        // the cast matches those four buttons.
        updateSearchTag(view.tag as String)
    }

    private fun onSearchClearClick(view: View){
        // The keyboard is hidden before leaving, so the back action does not leave the soft
        // keyboard on screen.
        KeyboardUtil.hideKeyboard(findViewById<QMSearchBar>(R.id.search_bar).searchInput)
        onBackPressed()
    }

    override fun initView() {
        super.initView()
        initFilterTabs()
        var editText = findViewById<QMSearchBar>(R.id.search_bar).searchInput;
        // The hint is filled from the sub-hint format string with searchType.getItemType(), so it
        // names the type being searched.
        editText.hint = String.format(getString(R.string.mailplugin_search_sub_hint), searchType.getItemType())
        var params = findViewById<QMSearchBar>(R.id.search_bar).ctvCancel.layoutParams as LinearLayout.LayoutParams
        // The cancel button's existing layout params object is edited in place to remove its left
        // margin.
        params.leftMargin = 0
        findViewById<ImageButton>(R.id.imageButtonSearchClear).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.imageButtonSearchClear).setOnClickListener {
            onSearchClearClick(it)
        }
    }

    /**
     * Watcher callbacks only log on the calling thread. Each state change is posted through
     * postToActivity and checked against searchKey there, so an answer for an old keyword leaves
     * the list alone.
     */
    private val searchMailWatcher = object: SearchMailWatcher {
        override fun onComplete(keyword: String) {
            QMLog.log(4, TAG, "SearchMailWatcher onComplete  $keyword reset!" )
            postToActivity(Runnable {
                if(searchKey == keyword) {
                    // Completion marks the current keyword's result as LOAD_DONE and tells the
                    // adapter about it.
                    searchResult.searchState =  SearchState.LOAD_DONE
                    searchAdapter.notifyStateChanged(SearchStateChange(searchType, SearchState.LOAD_DONE))
                }
            })
        }

        override fun onProcess(keyword: String, mailId: Long) {
            // do nothing
        }

        override fun onSuccess(keyword: String, mailList: java.util.ArrayList<Mail>, isRunning: Boolean) {
            QMLog.log(4, TAG, "SearchMailWatcher onSuccess $keyword length:${mailList.size}, isRunning:$isRunning")
            // Empty batches and batches for a keyword other than the current searchKey are dropped
            // on the main thread, so a stale search cannot switch the list to LOAD_MORE or overwrite
            // results.
            postToActivity(Runnable {
                if(mailList.isEmpty() || searchKey != keyword) return@Runnable
                searchResult.searchState =  SearchState.LOAD_MORE
                searchAdapter.notifyStateChanged(SearchStateChange(searchType, SearchState.LOAD_MORE))
                searchViewModel.getMailLiveData().setValue(replaceMapEntry(searchViewModel.getResultMap(), searchKey, mailList))
            })
        }

        override fun onMoveOn(keyword: String?) {
            // do nothing
        }

        override fun onError(keyword: String, error: QMNetworkError?, isRunning: Boolean) {
            QMLog.log(4, TAG, "SearchMailWatcher onError $keyword : ${error?.toString() ?: "null"}, isRunning:$isRunning")
            postToActivity(Runnable {
                // An error changes the state to LOAD_ERROR only when the search has stopped
                // running; errors reported while it is still running do not change the list.
                if(!isRunning && searchKey == keyword) {
                    searchResult.searchState =  SearchState.LOAD_ERROR
                    searchAdapter.notifyStateChanged(SearchStateChange(searchType, SearchState.LOAD_ERROR))
                }
            })
        }

        override fun onLock(keyword: String, accountId: Int, personalCnt: Int) {
            QMLog.log(4, TAG, "SearchMailWatcher onLock $keyword accountId:$accountId, personalCnt:$personalCnt")
            // A report with no personal count (zero or negative) is dropped before anything is
            // posted.
            if(personalCnt <= 0) return
            postToActivity(Runnable {
                if(searchKey != keyword) return@Runnable
                AccountManager.getInstance().getAccountList().getAccountById(accountId)?.let {
                    // When an account is reported again, the first LockInfo is kept, but the tip
                    // is still rebuilt. An unknown account id does nothing.
                    if(lockInfoMap.get(accountId) == null){
                        lockInfoMap.put(accountId, LockInfo(accountId, 0, it.emailAddress, personalCnt))
                    }
                    onFolderUnlocked()
                }
            })
        }

    }

    override fun onFolderUnlocked() {
        var lockTip = ""
        // For example, two locked accounts give the multiple-account title with the count 2. One
        // account gives the single tip with its account name. An empty map clears lockTip to "".
        if(lockInfoMap.size() > 0 ){
            if(lockInfoMap.size() > 1){
                lockTip = String.format(resources.getString(R.string.mailplugin_unlock_multipleacct_title), lockInfoMap.size())
            }else{
                val info = lockInfoMap.valueAt(0)
                lockTip = String.format(getActivity().getString(R.string.mailplugin_mail_list_locktip), info.accountName)
            }
        }
        searchViewModel.lockTip = lockTip
    }

    override fun onBindEvent(toBind: Boolean) {
        super.onBindEvent(toBind)
        // The same toBind flag is passed on for this activity's mail watcher after the base class
        // has handled its own binding.
        Watchers.c(searchMailWatcher, toBind)
    }

    private fun postToActivity(runnable: Runnable){
        runOnMainThread(runnable)
    }

    fun initFilterTabs() {
        initSearchTag()
        // Every type sets searchTag first. Only MAIL goes on to show and wire the filter bar, with
        // "all" preselected.
        if(searchType != SearchItemType.MAIL) return
        val tagListener = View.OnClickListener{
            onFilterTagClick(it)
        }
        findViewById<LinearLayout>(R.id.llSearchTag).visibility = View.VISIBLE
        findViewById<QMUIAlphaButton>(R.id.qmuibbAll).isSelected = true
        findViewById<QMUIAlphaButton>(R.id.qmuibbAll).setOnClickListener (tagListener)
        findViewById<QMUIAlphaButton>(R.id.qmuibbFrom).setOnClickListener (tagListener)
        findViewById<QMUIAlphaButton>(R.id.qmuibbTo).setOnClickListener (tagListener)
        findViewById<QMUIAlphaButton>(R.id.qmuibbSubject).setOnClickListener (tagListener)
        findViewById<QMUIAlphaButton>(R.id.qmuibbAll).tag = "all"
        findViewById<QMUIAlphaButton>(R.id.qmuibbFrom).tag = "sender"
        findViewById<QMUIAlphaButton>(R.id.qmuibbTo).tag = "receiver"
        findViewById<QMUIAlphaButton>(R.id.qmuibbSubject).tag = "subject"
    }

    fun initSearchTag() {
        // Types not listed here fall back to "app_all".
        searchTag = when (searchType) {
            SearchItemType.MAIL -> "all"
            SearchItemType.CONTACT -> SearchManager.TAG_APP_ADRESS
            SearchItemType.NOTE -> SearchManager.TAG_APP_NOTE
            SearchItemType.SCHEDULE -> SearchManager.TAG_APP_SCHEDULE
            SearchItemType.FTN -> SearchManager.TAG_EMPTY
            SearchItemType.DOC -> SearchManager.TAG_APP_DOC
            else -> "app_all"
        }
    }

    fun updateSearchTag(tagName: String) {
        // Tapping the tag that is already active does nothing, so there is no repeated reset.
        if (searchTag != tagName) {
            searchTag = tagName
            isSearchTypeChanged = true
            // A blank or whitespace-only key changes the tag without starting a search, but the
            // button selection below still updates.
            if (searchKey.isNotBlank()) {
                resetSearch(searchKey, true)
            }
            // At most one of the four buttons is selected: the one whose tag equals the new
            // searchTag.
            findViewById<QMUIAlphaButton>(R.id.qmuibbAll).isSelected = searchTag == "all"
            findViewById<QMUIAlphaButton>(R.id.qmuibbFrom).isSelected = searchTag == "sender"
            findViewById<QMUIAlphaButton>(R.id.qmuibbTo).isSelected = searchTag == "receiver"
            findViewById<QMUIAlphaButton>(R.id.qmuibbSubject).isSelected = searchTag == "subject"
        }
    }


}
