package com.tencent.wework.common.list.datalist

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tencent.wework.common.list.datalist.style.ListFragmentStyle
import com.tencent.wework.common.list.datalist.style.ListTopBarData
import unnamed.CellData
import unnamed.IDataSrc
import unnamed.RequestLoader
import unnamed.DataRepo
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A one-list page loaded a page at a time behind a request: [getInitRequest] asks for the first
 * page, [getNextRequest] for each next one until [isAllLoaded], [transferData] makes the cells of
 * a response, and [buildDisplayList] lays out the cells of all pages loaded so far.
 */
abstract class SingleListViewModel<Req, Rsp> : CommonDataListViewModel() {
    private val cellDataLive = MutableLiveData<List<CellData>>()
    private val pages = mutableListOf<IDataSrc<Any, Any>>()
    private val pageRsps = mutableListOf<Rsp>()
    private var generation = 0
    private val loader by lazy { createLoader() }
    private var lastRsp: Rsp? = null
    private var allLoaded = false
    private var initDone = false

    /** The page's top bar. */
    val topBarData = TopBar()

    inner class TopBar {
        fun update(data: ListTopBarData) {
            ensureInit()
            fragmentStyle.setTopBarData(data)
        }
    }

    /** The loader; a page with a repository ([createRepo]) loads through it. */
    open fun createLoader(): RequestLoader<Req, Rsp> {
        val repo = createRepo() ?: throw UnsupportedOperationException("${javaClass.name} gives neither a loader nor a repository")
        return object : RequestLoader<Req, Rsp> {
            override fun load(req: Req, onResult: (Rsp?) -> Unit) {
                viewModelScope.launch { onResult(repo.load(req)) }
            }
        }
    }

    open fun getInitRequest(arguments: Bundle?): Req = parseRequest(arguments)

    open fun getNextRequest(lastRsp: Rsp, arguments: Bundle?): Req = parseRequest(arguments)

    /** A repository's page is one answer. */
    open fun isAllLoaded(rsp: Rsp): Boolean = true

    abstract fun transferData(data: Rsp): List<CellData>

    /** Set-up before the first load: the page's style is set here. */
    open fun onInit() {
    }

    /** The cells of the loaded pages, in their order. */
    open fun buildDisplayList(dataSrcList: List<IDataSrc<Any, Any>>): List<CellData> {
        val cells = mutableListOf<CellData>()
        dataSrcList.forEach { src -> src.load { cells += it } }
        return cells
    }

    override fun getDataLiveData(): LiveData<List<CellData>> = cellDataLive

    /** The page asks for its next page at the list's end (its arguments need no check). */
    override fun checkArguments(arguments: Bundle?): Boolean = true

    override fun onViewReady() {
        super.onViewReady()
        ensureInit()
        if (!viewInitDone) {
            viewInitDone = true
            onViewInit()
            sources.firstNotNullOfOrNull { it.dataList().lastOrNull() }?.let { publish(it) }
        }
    }

    private fun ensureInit() {
        if (initDone) return
        initDone = true
        if (!hasFragmentStyle()) fragmentStyle = ListFragmentStyle.create()
        onInit()
    }

    /** The first page, then each next one (the list asks again at its end) until all are loaded. */
    override fun loadData() {
        ensureInit()
        if (loading) return
        val last = lastRsp
        when {
            last == null -> request(getInitRequest(extras))
            !allLoaded -> request(getNextRequest(last, extras))
        }
    }

    /** Loads again from the first page. */
    fun refresh() {
        generation++
        loading = false
        pages.clear()
        pageRsps.clear()
        lastRsp = null
        allLoaded = false
        loadData()
    }

    private fun request(req: Req) {
        val gen = generation
        loading = true
        loader.load(req) { rsp ->
            if (gen != generation) return@load
            loading = false
            if (rsp != null) {
                lastRsp = rsp
                allLoaded = isAllLoaded(rsp)
                pages += PageSrc(cellsOf(rsp))
                pageRsps += rsp
            }
            showCells()
        }
    }

    private fun showCells() {
        val cells = buildDisplayList(pages).flatMap { (it as? com.tencent.wework.common.list.datalist.celldata.FoldableCellData)?.shownRows() ?: listOf(it) }
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) cellDataLive.value = cells else cellDataLive.postValue(cells)
    }

    /** Shows one answer as the page's only page of cells. */
    private fun publish(rsp: Rsp) {
        lastRsp = rsp
        allLoaded = isAllLoaded(rsp)
        pages.clear()
        pageRsps.clear()
        pageRsps += rsp
        pages += PageSrc(cellsOf(rsp))
        showCells()
    }

    /** Whether an answer's cells are being made: a rebuild asked for meanwhile is the one under way. */
    private var transferring = false

    private fun cellsOf(rsp: Rsp): List<CellData> {
        transferring = true
        try {
            return transferData(rsp)
        } finally {
            transferring = false
        }
    }

    // The repository form: the request is made from the page's arguments, a repository answers it.
    private var viewInitDone = false
    private var refreshEnabled: Boolean? = null
    private var dividerEnabled = true

    /** The request made from the page's arguments. */
    open fun parseRequest(arguments: Bundle?): Req = throw UnsupportedOperationException("${javaClass.name} makes no request")

    /** The repository that answers the page's request (null: the page loads through [createLoader]). */
    open fun createRepo(): DataRepo<Req, Rsp>? = null

    private val sources by lazy { listOfNotNull(createRepo()).map { RepoSource(it) } }

    /** The page's data sources: each holds the answers loaded so far and loads the page's request again. */
    fun dataSources(): List<RepoSource> = sources

    inner class RepoSource(private val repo: DataRepo<Req, Rsp>) {
        private val data = mutableListOf<Rsp>()

        fun dataList(): MutableList<Rsp> = data

        suspend fun load() {
            val rsp = repo.load(parseRequest(extras)) ?: return
            data.clear()
            data += rsp
            publish(rsp)
        }
    }

    /** The rows under the list (a page's bottom button …). */
    open fun createBottomCells(): List<CellData> = emptyList()

    override fun createBottomViewData(): List<CellData> = createBottomCells()

    /** Set-up once the page's view is ready (after [onInit]); what a data source holds by then shows at once. */
    open fun onViewInit() {
    }

    val arguments: Bundle get() = extras

    fun coroutineScope(): CoroutineScope = viewModelScope

    /** Builds the page's cells again from the loaded answers. */
    fun notifyDataChanged() {
        if (transferring || pageRsps.isEmpty()) return
        pages.clear()
        pageRsps.forEach { pages += PageSrc(cellsOf(it)) }
        showCells()
    }

    /** The cells on the page now. */
    fun getCellList(): List<CellData> = cellDataLive.value.orEmpty()

    fun getCellDataList(): List<CellData> = getCellList()

    fun setPullRefreshEnabled(enabled: Boolean) {
        refreshEnabled = enabled
    }

    override fun supportsRefresh(): Boolean = refreshEnabled ?: super.supportsRefresh()

    /** Whether the rows get the list's dividers (a page that spaces its sections itself turns them off). */
    fun setDividerEnabled(enabled: Boolean) {
        dividerEnabled = enabled
    }

    fun isDividerEnabled(): Boolean = dividerEnabled

    /** One loaded page's cells. */
    private class PageSrc(private val cells: List<CellData>) : IDataSrc<Any, Any> {
        override fun load(onLoaded: (List<CellData>) -> Unit) = onLoaded(cells)
    }
}
