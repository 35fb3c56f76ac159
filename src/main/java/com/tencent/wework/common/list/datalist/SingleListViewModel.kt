package com.tencent.wework.common.list.datalist

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tencent.wework.common.list.datalist.style.ListFragmentStyle
import com.tencent.wework.common.list.datalist.style.ListTopBarData
import unnamed.CellData
import unnamed.IDataSrc
import unnamed.RequestLoader

/**
 * A one-list page loaded a page at a time behind a request: [getInitRequest] asks for the first
 * page, [getNextRequest] for each next one until [isAllLoaded], [transferData] makes the cells of
 * a response, and [buildDisplayList] lays out the cells of all pages loaded so far.
 */
abstract class SingleListViewModel<Req, Rsp> : CommonDataListViewModel() {
    private val cellDataLive = MutableLiveData<List<CellData>>()
    private val pages = mutableListOf<IDataSrc<Any, Any>>()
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

    abstract fun createLoader(): RequestLoader<Req, Rsp>

    abstract fun getInitRequest(arguments: Bundle?): Req

    abstract fun getNextRequest(lastRsp: Rsp, arguments: Bundle?): Req

    abstract fun isAllLoaded(rsp: Rsp): Boolean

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
        pages.clear()
        lastRsp = null
        allLoaded = false
        loadData()
    }

    private fun request(req: Req) {
        loading = true
        loader.load(req) { rsp ->
            loading = false
            if (rsp != null) {
                lastRsp = rsp
                allLoaded = isAllLoaded(rsp)
                pages += PageSrc(transferData(rsp))
            }
            val cells = buildDisplayList(pages)
            if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) cellDataLive.value = cells else cellDataLive.postValue(cells)
        }
    }

    /** One loaded page's cells. */
    private class PageSrc(private val cells: List<CellData>) : IDataSrc<Any, Any> {
        override fun load(onLoaded: (List<CellData>) -> Unit) = onLoaded(cells)
    }
}
