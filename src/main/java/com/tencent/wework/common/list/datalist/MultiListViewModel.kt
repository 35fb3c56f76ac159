package com.tencent.wework.common.list.datalist

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tencent.wework.common.list.datalist.cgi.DataSrc
import com.tencent.wework.common.list.datalist.style.ListFragmentStyle
import unnamed.CellData
import unnamed.IDataSrc
import unnamed.ListItemData

/**
 * A page of several sections of cells: the header cells of [buildHeaderList], then the cells of
 * each source of [initDataSrcList] in its order, each section shown once its source answers.
 * A cell class registered in [getCellViewCreators] is drawn by the view its creator makes.
 */
abstract class MultiListViewModel : CommonDataListViewModel() {
    private val cellDataLive = MutableLiveData<List<CellData>>()
    private val cellViewCreators = mutableMapOf<Class<*>, (Context) -> View>()
    private val dataSrcList: List<IDataSrc<*, *>> by lazy { initDataSrcList() }
    private var refreshEnabled = true
    private var showLoading = true
    private var loadMoreEnabled = true
    private var initDone = false
    private var loadGen = 0

    /** The page's config: its top bar and background colour. */
    inner class PageConfig {
        fun setTopBarData(data: com.tencent.wework.common.list.datalist.style.ListTopBarData) = fragmentStyle.setTopBarData(data)

        fun setBgColor(color: Int) = fragmentStyle.setBackgroundColor(color)

        /** The top bar view's colour, put on it after the bar's own settings. */
        fun setBackgroundColor(color: Int) {
            val bar = fragmentStyle.topBar ?: return
            val own = bar.configurator
            bar.configurator = { own?.invoke(it); it.setBackgroundColor(color) }
        }
    }

    open fun buildHeaderList(): List<ListItemData> = emptyList()

    /** The cells above the sources' cells: the header list's cells unless the page gives its own. */
    open fun buildCellDataList(): List<CellData> = buildHeaderList().filterIsInstance<CellData>()

    open fun initDataSrcList(): List<IDataSrc<*, *>> = emptyList()

    /** Set-up before the first load: arguments are read and the page's style set here. */
    open fun onInit() {
    }

    fun getCellViewCreators(): MutableMap<Class<*>, (Context) -> View> = cellViewCreators

    fun getArguments(): Bundle = extras

    @get:JvmName("argumentsBundle")
    val arguments: Bundle
        get() = extras

    fun getPageConfig(): PageConfig = PageConfig()

    val topBar: PageConfig
        get() = PageConfig()

    fun setListStyle(style: ListFragmentStyle) {
        fragmentStyle = style
    }

    fun setRefreshEnable(enable: Boolean) {
        refreshEnabled = enable
    }

    fun setPullRefresh(enable: Boolean) = setRefreshEnable(enable)

    /** Whether the page is marked loading while its sources answer. */
    fun setShowLoading(show: Boolean) {
        showLoading = show
    }

    fun setLoadMoreEnable(enable: Boolean) {
        loadMoreEnabled = enable
    }

    override fun supportsRefresh(): Boolean = refreshEnabled

    override fun onViewReady() {
        super.onViewReady()
        ensureInit()
    }

    private fun ensureInit() {
        if (initDone) return
        initDone = true
        if (!hasFragmentStyle()) fragmentStyle = ListFragmentStyle.create()
        onInit()
        for ((clz, creator) in cellViewCreators) {
            @Suppress("UNCHECKED_CAST")
            cellRenderers[clz as Class<out CellData>] = { data -> CreatorCell(data, creator) }
        }
    }

    override fun getDataLiveData(): LiveData<List<CellData>> = cellDataLive

    /** Loads every section again; the sections keep their order whatever order they answer in. */
    override fun loadData() {
        ensureInit()
        val sections = arrayOfNulls<List<CellData>>(dataSrcList.size)
        val gen = ++loadGen
        loading = showLoading && sections.isNotEmpty()
        publish(sections)
        dataSrcList.forEachIndexed { index, src ->
            (src as? DataSrc<*, *>)?.arguments = extras
            src.load { cells ->
                if (gen != loadGen) return@load
                sections[index] = cells
                publish(sections)
            }
        }
    }

    fun refresh() {
        loadData()
    }

    /** The page's own cells are built again each time, so they show what the sources answered so far. */
    private fun publish(sections: Array<List<CellData>?>) {
        val all = buildCellDataList() + sections.flatMap { it.orEmpty() }
        if (sections.all { it != null }) loading = false
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) cellDataLive.value = all else cellDataLive.postValue(all)
    }

    /** A row drawn by a registered view creator; a view that is a [CellData] consumer gets the data. */
    private class CreatorCell(data: CellData, private val creator: (Context) -> View) : BaseDataCell<CellData>(data) {
        /** Each registered cell class is a view type of its own, made by its own creator. */
        override fun getType(): Int = data.javaClass.name.hashCode()

        override fun createContentView(parent: ViewGroup): View = creator(parent.context).also {
            (it as? DataBindable)?.bindData(data)
        }
    }

    /** A registered cell view that shows its cell's data. */
    interface DataBindable {
        fun bindData(data: CellData)
    }
}
