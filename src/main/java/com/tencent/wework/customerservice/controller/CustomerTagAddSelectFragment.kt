/*
 * Lets the user pick one tag from a customer tag group by typing a filter, then returns the text
 * in the search box to the caller. startForResult packs the group and the tags already set into
 * the intent, initData reads them back, and each edit of the search box is debounced through
 * searchHandler, which stores filterText and calls onDataRefresh. That rebuilds the list through
 * buildCells and buildMatchedTags, which leave out tags whose names are already set and keep only
 * the tags SearchMatcher matches. Tapping a cell copies its name into the box, and the confirm
 * button sends the box text back with RESULT_OK.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.common.list.CommonListFragment
import com.tencent.wework.common.list.LoadMoreDirection
import com.tencent.wework.common.utils.InputLimitFilterFactory
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.getResString
import com.tencent.wework.common.views.ConfigurableEditText
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.customerservice.api.CustomerCorpTagGroupItem
import com.tencent.wework.customerservice.api.CustomerTagItem
import com.tencent.wework.statistics.SS
import unnamed.CellViewHolder
import unnamed.ColorIds
import unnamed.DrawableIds
import unnamed.LayoutIds
import unnamed.ListCell
import unnamed.SearchMatcher
import unnamed.StringIds
import unnamed.ToastUtil
import unnamed.ViewIds
import unnamed.ViewUtil
import unnamed.WwLog

class CustomerTagAddSelectFragment : CommonListFragment() {
    private var customerTag: CustomerCorpTagGroupItem? = null
    /**
     * Tags already on the customer; their names are left out of the list, compared by name only.
     */
    private var settedTags: CustomerCorpTagGroupItem? = null
    private var filterText: String? = ""

    /**
     * Set to true when a cell tap fills the box and set back to false when the next debounced
     * typed search runs; finishWithResult reports the statistic only while it is true.
     */
    private var hasTextChanged: Boolean = false
    /**
     * Runs the debounced search: it takes the text from msg.obj, using null if that is not a
     * String, which leaves buildMatchedTags with no matches, and then rebuilds the list.
     */
    val searchHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == AzIndexer.SEARCH_WHAT) {
                hasTextChanged = false
                filterText = if (msg.obj is String) msg.obj as String else null
                onDataRefresh()
            }
        }
    }
    private val searchTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editStr: Editable?) {
            // Cancelling the pending message before posting a new one means only the last edit in
            // any 500 ms pause triggers a refresh, e.g. typing "a" then "ab" 200 ms apart
            // refreshes once, for "ab".
            searchHandler.removeMessages(AzIndexer.SEARCH_WHAT)
            val msg = Message.obtain()
            msg.what = AzIndexer.SEARCH_WHAT
            msg.obj = editStr.toString()
            searchHandler.sendMessageDelayed(msg, 500)
        }
    }

    override fun initData() {
        try {
            // These keys must match the extras put by startForResult; any failure is swallowed and
            // leaves the fields null, so buildCells then returns no cells.
            customerTag = arguments?.getParcelable("data")
            settedTags = arguments?.getParcelable("settedTags")
        } catch (t: Throwable) {
        }
    }

    override fun initTopBar(topBarView: TopBarView) {
        super.initTopBar(topBarView)
        topBarView.setNoneSearchMode()
        topBarView.setButton(1, DrawableIds.top_bar_btn_back_arrow_selector, 0)
        // Slot 2 shows the page title as text, with no icon.
        topBarView.setButton(2, 0, getResString(StringIds.pageTitle))
        topBarView.setButton(8, 0, getResString(StringIds.confirmButtonText))
        // 1 is the back button, 8 the confirm button
        topBarView.setOnButtonClickedListener { view, id ->
            if (id == 1) {
                onBackClick()
            } else if (id == 8) {
                finishWithResult()
            }
        }
    }

    fun finishWithResult() {
        if (hasTextChanged) {
            // only reported when the text came from a tapped tag
            SS.reportCount(SS.EmCountReportItem.SELECT_SEARCH_TAG, 1)
        }
        val intent = Intent()
        // Returns the box text, whether typed or tapped, or an empty string when the view or the
        // field is gone.
        intent.putExtra(RESULT_KEY, view?.findViewById<ConfigurableEditText>(ViewIds.searchEdit)?.text?.toString() ?: "")
        activity?.setResult(Activity.RESULT_OK, intent)
        // Closes through onBackClick so the soft keyboard is hidden too.
        onBackClick()
    }

    override fun initView(view: View) {
        super.initView(view)
        this.view?.findViewById<ConfigurableEditText>(ViewIds.searchEdit)?.addTextChangedListener(searchTextWatcher)

        this.view?.findViewById<ConfigurableEditText>(ViewIds.searchEdit)?.let { bindInputFilter(it) }
    }

    fun setSearchText(text: CharSequence?) {
        hasTextChanged = true
        // The watcher is detached while the text is replaced, so this replacement posts no search
        // message of its own and filterText keeps its earlier value.
        view?.findViewById<ConfigurableEditText>(ViewIds.searchEdit)?.removeTextChangedListener(searchTextWatcher)
        view?.findViewById<ConfigurableEditText>(ViewIds.searchEdit)?.setText(text.toString())
        view?.findViewById<ConfigurableEditText>(ViewIds.searchEdit)?.setSelection(text.toString().length); //光标移到末尾
        view?.findViewById<ConfigurableEditText>(ViewIds.searchEdit)?.addTextChangedListener(searchTextWatcher)

        // Clears the selection state and redraws the existing cells without rebuilding them.
        adapter.reset()
        adapter.selectedCells().clear()
        adapter.refresh(true)
    }

    data class MatchedTagItem(
            val tag: CustomerTagItem,
            val matchedList: SearchMatcher.MatchResult
    )

    inner class MatchedTagCell(data: MatchedTagItem) : ListCell<MatchedTagItem>(data) {
        override fun createViewHolder(parent: ViewGroup): CellViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutIds.tagItemLayout, parent, false)
            return CellViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: CellViewHolder) {
            val tagNameTv = holder.itemView.findViewById<View>(ViewIds.tagNameText) as? ConfigurableTextView
            val text = SpannableStringBuilder(data.tag.mTagName)
            for (range in data.matchedList.ranges ?: emptyArray()) {
                val start = range.start
                // Each range is a start plus a length, e.g. start 2 and length 3 colour characters
                // 2 to 4; negative starts and empty ranges are skipped.
                val end = start + range.length

                if (start >= 0 && end > start) {
                    text.setSpan(ForegroundColorSpan(WwUtil.getColorFallback(ColorIds.highlight)), start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            tagNameTv?.text = text
            holder.itemView.setOnClickListener {
                // Copies the shown name, highlight spans included, into the search box.
                setSearchText(tagNameTv?.text)
            }
        }

        override fun areItemsTheSame(cell: ListCell<*>?): Boolean {
            // Returns false for every pair, so this check never treats one cell as the same item
            // as another.
            return false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Set before the view is built; with it off, onLoadMore stays an empty override.
        setEnableLoadMore(false)
        return inflater.inflate(LayoutIds.customerTagAddSelectLayout, container, false)
    }

    fun bindInputFilter(editText: EditText) {
        val filter = InputLimitFilterFactory
                .create(this::onFilterInput)
                .filterSign()
                .maxLength(30)
                .build()

        ViewUtil.setInputFilter(editText, filter)
    }

    private fun onFilterInput(reason: Int) {
        WwLog.logWarnDev(TAG, "setFilterForInput onFilter reason: ", reason)
        // Every filtered input is logged, but only reason 3 shows a toast.
        if (reason == 3) {
            ToastUtil.showToastResourceWithDuration(StringIds.inputFilterToast, Toast.LENGTH_SHORT)
        }
    }

    fun buildCells(): List<ListCell<MatchedTagItem>> {
        val cellList = mutableListOf<ListCell<MatchedTagItem>>()
        // With no group, the list is empty.
        val tags = if (customerTag != null) buildMatchedTags(customerTag?.mTagItemList) else listOf()
        for (add in tags) {
            cellList.add(MatchedTagCell(add))
        }
        return cellList
    }

    override fun onDestroyView() {
        // Dropping the pending message stops a delayed search from refreshing a list whose view is
        // already destroyed.
        searchHandler.removeMessages(AzIndexer.SEARCH_WHAT)
        super.onDestroyView()
    }

    override fun onLoadMore(scrollDirection: LoadMoreDirection) {
    }

    override fun onDataRefresh() {
        val cells = buildCells()
        adapter.updateCells(cells)
    }

    fun buildMatchedTags(tagList: ArrayList<CustomerTagItem>?): MutableList<MatchedTagItem> {
        val matches = mutableListOf<MatchedTagItem>()
        val filterSet = mutableSetOf<MatchedTagItem>()
        // Names of the tags already set; e.g. with "VIP" set, a group holding "VIP" and "VIP2"
        // offers only "VIP2", and only if it matches.
        val setTags = settedTags?.mTagItemList?.map { customerTagItem ->
            customerTagItem.mTagName
        }?.toMutableSet() ?: mutableSetOf()
        // A null filter or a null tag list yields no matches.
        if (filterText != null && tagList != null) {
            val filteredLiveTagItems = tagList.filter { customerTagItem -> !setTags.contains(customerTagItem.mTagName) }
            val sortedLiveTagItems = filteredLiveTagItems.sortedWith(TagComparator())

            for (one in sortedLiveTagItems) {
                // A tag whose match throws is logged and skipped, so one bad name does not empty
                // the whole list.
                try {
                    val matchedList = SearchMatcher.match(filterText, one.mTagName)
                    if ((matchedList.ranges?.size ?: 0) > 0) {
                        matches.add(MatchedTagItem(one, matchedList))
                    }
                } catch (t: Throwable) {
                    WwLog.logWarnDev(TAG, "doFilter", t.message)
                }
            }
        }
        return matches
    }

    /**
     * SEARCH_WHAT is the message code shared by the watcher, the handler and onDestroyView.
     */
    object AzIndexer {
        val SEARCH_WHAT = 10
    }

    override fun onBackClick() {
        super.onBackClick()
        WwUtil.hideSoftInputForActivity(activity)
    }

    companion object {
        val TAG = "CustomerTagAddSelectFragment"
        val RESULT_KEY = "RESULT_CUSTOMER_TAG"

        /**
         * Puts the group under "data" and the set tags under "settedTags", the keys initData
         * reads; the result comes back under RESULT_KEY with requestCode.
         */
        fun startForResult(context: Activity, customerTag: CustomerCorpTagGroupItem, settedTags: CustomerCorpTagGroupItem, requestCode: Int) {
            val componentName = CustomerTagAddSelectFragment::class.java.name
            BaseContentActivity.startFragmentForResult(context, componentName, requestCode) { intent ->
                intent.putExtra("data", customerTag)
                intent.putExtra("settedTags", settedTags)
            }
        }
    }
}
