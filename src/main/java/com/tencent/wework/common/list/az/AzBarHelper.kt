/*
 * Keeps an A–Z index bar beside a data-list RecyclerView and regroups a flat row list under index
 * titles. initAzBar runs in the view model's scope: it first inflates the bar into the recycler's
 * tagged RelativeLayout parent, then fills headerMap, which resolveHeader uses to turn a row's
 * first character into a title. transformAZListData builds an index list through AzIndexer.build,
 * using hasAzOrder and azBarOffset. It stores that list per tab so setAzBarOffset can update it
 * later, and constructs a TransformAzListJob on the main thread. Until initAzBar has run,
 * resolveHeader returns only the default title for letters.
 */
package com.tencent.wework.common.list.az

import android.graphics.Rect
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.list.datalist.CommonDataListViewModel
import com.tencent.wework.common.list.datalist.celldata.TextCellData
import com.tencent.wework.common.list.datalist.data.toCellData
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.dpToPx
import com.tencent.wework.common.utils.getColor2
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AzSpecialIndexParam
import unnamed.ButtonOptions
import unnamed.CellData
import unnamed.ColorRes4
import unnamed.LayoutIds2
import unnamed.ResIds
import unnamed.WwLog
import unnamed.toCellList

/**
 * AZList右侧索引
 */
class AzBarHelper {

    // AZ indexer bar 正在展示
    private var isShowing: AtomicBoolean = AtomicBoolean(true)
    private var callback: AbstractVoipSdkApi? = null
    /**
     * Holds the last index list built for each tab. transformAZListData writes it only for
     * tabIndex >= 0, and a later build for the same tab replaces the earlier one. setAzBarOffset
     * reads it.
     */
    private var azListByTab = HashMap<Int, AzIndexer.AzIndexList<CellData>>()
    /**
     * Passed to AzIndexer.build on each transform, so a change only takes effect on the next
     * build.
     */
    private var hasAzOrder: Boolean = false
    /**
     * The number of rows above the indexed ones. Each later build receives it, and setAzBarOffset
     * also pushes it into the list already stored for the given tab.
     */
    private var azBarOffset = 0
    /**
     * A WeakReference does not keep the RecyclerView reachable, so get() may return null once the
     * fragment's view is gone.
     */
    private var recyclerViewRef: WeakReference<RecyclerView>? = null
    /**
     * Stays null until attachAzBar finds a tagged parent. After that, later attach calls do not
     * inflate a second bar.
     */
    private var indexBar: AZIndexerBarDefault? = null
    private val TAG = "AzBarHelper"

    @MainThread
    fun initAzBar(viewModel: CommonDataListViewModel?, supportWaterMask: Boolean? = false) {
        if (viewModel != null) {
            try {
                // The bar is attached before headerMap is filled. The work is tied to the view
                // model's scope rather than run inline.
                viewModel.viewModelScope.launch {
                    attachAzBar(viewModel)
                    //初始化AZBar
                    initHeaderMap()
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun attachAzBar(viewModel: CommonDataListViewModel) {
        val view = viewModel.fragmentStyle.fragment?.view
        // If the fragment has no view yet, the reference holds null, no parent is found, and no
        // bar is added.
        recyclerViewRef = WeakReference(view?.findViewById<RecyclerView>(ResIds.common_data_list_recycler))
        if (indexBar == null) {
            val parent = recyclerViewRef?.get()?.parent as? RelativeLayout
            // Only a RelativeLayout parent explicitly tagged as the indexer parent receives a bar.
            // Inflating with attachToRoot false and then calling addView gives the bar layout
            // params from that parent.
            if (parent != null && parent.tag == ResIds.az_indexer_bar_parent) {
                // 添加IndexBar
                LayoutInflater
                    .from(parent.context)
                    .inflate(LayoutIds2.az_indexer_bar, parent, false)
                    .also { v ->
                        parent.addView(v)
                    }
                // The bar starts with no indexes and visible. The indexes are expected to come
                // from a later build.
                indexBar = parent.findViewById<AZIndexerBarDefault>(ResIds.az_indexer_bar)?.apply {
                    indexes = arrayOf()
                    visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Keys are character codes, so lookups use pinyin[0].code.
     */
    private val headerMap = SparseArray<String>()

    private fun initHeaderMap() {
        // For example, 'b' (98) and 'B' (66) both map to "B", while '7' maps to "#".
        for (ch in 'A'..'Z') {
            headerMap.put(ch.code, ch.toString())
            headerMap.put(ch.lowercaseChar().code, ch.toString())
        }
        for (ch in "#0123456789") {
            headerMap.put(ch.code, "#")
        }
    }

    /**
     * Only the first character counts. "zhang" gives "Z", while a null or empty string, or a first
     * character absent from headerMap such as a Chinese character, gives default.
     */
    private fun resolveHeader(pinyin: String?, default: String): String {
        var firstChar: String = default
        if (!pinyin.isNullOrEmpty()) {
            firstChar = headerMap[pinyin[0].code] ?: default
        }
        return firstChar
    }

    /**
     * @param offset 偏移量
     * @param tabIndex tab index
     */
    @MainThread
    fun setAzBarOffset(
        offset: Int,
        tabIndex: Int = 0
    ) {
        WwLog.logDebug(TAG, "setAzBarOffset", offset)
        azBarOffset = offset
        // If this tab has no list yet, the offset is only stored and applies from the next build.
        azListByTab[tabIndex]?.also {
            it.setOffset(azBarOffset)
        }
    }

    @MainThread
    fun setAzBarVisibility(viewModel: CommonDataListViewModel?, isShow: Boolean) {
        WwLog.logDebug(TAG, "setAzBarVisibility", isShow)
        // With a null viewModel nothing runs, not even the isShowing update. Otherwise the change
        // is applied on the main dispatcher.
        viewModel?.viewModelScope?.launch(Dispatchers.Main) {
            isShowing.set(isShow)
            // The bar follows isShow whether or not there is a callback to refresh. isShowing
            // still records the request.
            if (callback != null) {
                callback?.refresh()
                indexBar?.visibility = if (isShow) View.VISIBLE else View.GONE
            } else {
                indexBar?.visibility = if (isShow) View.VISIBLE else View.GONE
            }
        }
    }

    @MainThread
    fun setHasAzOrder(hasAzOrder: Boolean) {
        WwLog.logDebug(TAG, "setHasAzOrder", hasAzOrder)
        this.hasAzOrder = hasAzOrder
    }

    /**
     * AZ IndexBar的CellData
     */
    fun createIndexCellData(index: String): CellData {
        // Builds a title row with 12-size, start-aligned text and padding of 16dp left, 6dp top
        // and 5dp bottom.
        return TextCellData(
            ButtonOptions(
                text = index,
                textSize = 12,
                textColor = getColor2(ColorRes4.az_index_header_text),
                textGravity = Gravity.CENTER_VERTICAL or Gravity.START,
                background = WwUtil.getDrawableSafe(ColorRes4.Z),
                textPadding = android.graphics.Rect(
                    dpToPx(16),
                    dpToPx(6),
                    0,
                    dpToPx(5)
                ),
            )
        ).toCellData()
    }

    /** Joins the bar to the page of this view model. */
    @MainThread
    fun attach(viewModel: CommonDataListViewModel?) = initAzBar(viewModel)

    /** The index row of this title. */
    fun createIndexCell(index: String): CellData? = createIndexCellData(index)

    /**
     * When true, buildIndexedList returns the cells unchanged and skips transformAZListData, so
     * azListByTab keeps its previous lists.
     */
    private var searchMode = false

    /** While a search shows, rows are listed as found, with no index. */
    fun setSearchMode(searchMode: Boolean) {
        this.searchMode = searchMode
    }

    /** The rows above the indexed ones, which the bar's positions skip. */
    fun setHeaderCount(count: Int) = setAzBarOffset(count)

    /**
     * The rows grouped under their index titles; [sectionKey] answers what a row is indexed by (a
     * name; any other key files it under the default title).
     */
    fun buildIndexedList(viewModel: CommonDataListViewModel?, cells: List<CellData>, tabIndex: Int = 0, sectionKey: (CellData) -> Any?): List<CellData> =
        if (searchMode) cells else transformAZListData(viewModel, cells, tabIndex) { cell ->
            when (val key = sectionKey(cell)) {
                is CharSequence -> key.toString()
                else -> ""
            }
        }

    @AnyThread
    fun transformAZListData(
        viewModel: CommonDataListViewModel?,
        cellDataList: List<CellData>?,
        tabIndex: Int = 0,
        azBarSpecialIndexParamList: List<AzSpecialIndexParam> = listOf(),
        // 默认customGroup的CellData
        customGroupCellData: (String) -> CellData = { createIndexCellData(it) },
        customerNumberIndexChar: () -> String? = { null },
        returnOrderAzNameRule: (CellData) -> String
    ): List<CellData> {
        val filterCellDataList = mutableListOf<CellData>()
        try {
            // The lambda is called again on each use. Any result other than "#", including null,
            // remaps '#' and the digits to that result, or to "#" when it is null. For example,
            // "*" makes '5' resolve to "*". A later call returning "#" leaves whatever mapping is
            // already there.
            if (customerNumberIndexChar() != "#") {
                WwLog.logDebug(TAG, "transformAZListData->reset headerMap", customerNumberIndexChar())
                for (ch in "#0123456789") {
                    headerMap.put(ch.code, customerNumberIndexChar() ?: "#")
                }
            }

            // A null or empty list still passes a size of 1, so the callback never receives zero.
            val totalNumber = if (cellDataList.isNullOrEmpty()) 1 else cellDataList.size

            val azList = AzIndexer.build(
                cellDataList,
                AzIndexCallback(
                    getCellData = returnOrderAzNameRule,
                    customerNumberIndex = customerNumberIndexChar,
                    resolveHeader = ::resolveHeader,
                    size = totalNumber
                ),
                hasAzOrder,
                azBarSpecialIndexParamList,
                azBarOffset,
                customerNumberIndexChar()
            )
            // A negative tabIndex still builds the list but does not store it, so setAzBarOffset
            // cannot reach it afterwards.
            if (tabIndex >= 0) {
                azListByTab[tabIndex] = azList
            }
            // This method may run on any thread, so the job is built on the main dispatcher. With
            // a null viewModel no job is created.
            viewModel?.viewModelScope?.launch(Dispatchers.Main) {
                TransformAzListJob(
                    indexList = azList,
                    azBarHelper = this@AzBarHelper,
                    commonDataListViewModel = viewModel
                )
            }
            // Flattens the index list back into rows, with special indexes and title rows supplied
            // by CustomIndexFilter.
            val filterData = azList?.toCellList(
                CustomIndexFilter(
                    azBarSpecialIndexParamList = azBarSpecialIndexParamList,
                    customGroupCellData = customGroupCellData
                )
            )
            filterData?.apply { filterCellDataList.addAll(this) }
        } catch (e: Exception) {
        }
        // If anything throws before the rows are added, the result is an empty list rather than
        // the input rows.
        return filterCellDataList
    }

    enum class Direction(val data: Int) {
        TOP(0),
        BOTTOM(1)
    }

}
