package com.tencent.wework.common.list.datalist

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.list.datalist.cgi.DataSrc
import com.tencent.wework.common.list.datalist.style.ListTopBarData
import com.tencent.wework.common.views.TopBarView
import unnamed.CellData
import unnamed.IDataSrc

/**
 * A list page with a search box: with nothing typed it lists its header cells and the cells of
 * [dataSrcList]; with a keyword, the cells [createSearchSrc] finds for it. Its top bar is
 * [createTopBarData]'s, and it hears the search box ([afterTextChanged]) and the bar's buttons.
 */
abstract class SearchListViewModel : CommonDataListViewModel(), TextWatcher, TopBarView.OnButtonClickedListener {
    private val cellDataLive = MutableLiveData<List<CellData>>()
    private var cells: List<CellData> = emptyList()
    private val searchSrc by lazy { createSearchSrc() }

    /** The keyword searched for now ("" lists everything). */
    var keyword: String = ""
        private set

    /** The page's views that the view model changes: the list and the search box's clear button. */
    val listViews = ListViews()

    abstract fun createSearchSrc(): SearchSrc<*, *>

    abstract val dataSrcList: MutableList<IDataSrc<*, *>>

    open fun getTitle(): String = ""

    open fun createTopBarData(): ListTopBarData = ListTopBarData(getTitle())

    override fun onViewReady() {
        super.onViewReady()
        fragmentStyle.setTopBarData(createTopBarData())
    }

    override fun onFirstLoad() {
        super.onFirstLoad()
        (fragmentStyle.fragment as? BaseDataListFragment<*>)?.let { listViews.recyclerView.view = it.recyclerView }
    }

    override fun getDataLiveData(): LiveData<List<CellData>> = cellDataLive

    override fun loadData() {
        val word = keyword
        val sources: List<IDataSrc<*, *>> = if (word.isEmpty()) dataSrcList else listOf(searchSrc.also { it.keyword = word })
        val loaded = arrayOfNulls<List<CellData>>(sources.size)
        var left = sources.size
        if (left == 0) show(word, emptyList())
        sources.forEachIndexed { index, src ->
            (src as? DataSrc<*, *>)?.arguments = extras
            src.load { list ->
                loaded[index] = list
                if (--left == 0 && word == keyword) show(word, loaded.flatMap { it.orEmpty() })
            }
        }
    }

    private fun show(word: String, found: List<CellData>) {
        cells = found
        val shown = if (word.isEmpty()) headerCellDataList + found else found
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) cellDataLive.value = shown else cellDataLive.postValue(shown)
    }

    /** Loads the list again (after a change of mode or of what is picked). */
    fun refreshList() = loadData()

    /** The cells loaded last (without the header cells). */
    fun getCellList(): List<CellData> = cells

    /** Every cell of the page: the header views, header cells, the loaded cells and the bottom views. */
    fun getDataList(): List<CellData> = headerViewDataList + headerCellDataList + cells + bottomViewDataList

    /** Whether the whole list shows (nothing is searched for). */
    fun isChatMode(): Boolean = keyword.isEmpty()

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        keyword = editable?.toString()?.trim().orEmpty()
        loadData()
    }

    override fun onTopBarViewButtonClicked(view: View?, buttonId: Int) {
        if (buttonId == TopBarView.BUTTON_LEFT) finishActivity()
    }

    /** A view of the page, changed now if it is shown and else once it is. */
    class ViewRef<V : View> {
        var view: V? = null
            set(value) {
                field = value
                value?.let { v -> pending.forEach { v.it() } }
            }
        private val pending = mutableListOf<V.() -> Unit>()

        fun update(block: V.() -> Unit) {
            view?.block() ?: pending.add(block)
        }

        fun updateRecyclerView(block: V.() -> Unit) = update(block)
    }

    class ListViews {
        val recyclerView = ViewRef<RecyclerView>()
        val clearButton = ViewRef<View>()
    }
}
