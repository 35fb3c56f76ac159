/*
 * Shared view model for list pages that observes the page's view lifecycle. The page must set
 * viewLifecycleOwner before calling initialize. initialize installs a default style, registers
 * this observer and then calls onViewReady, so a subclass can swap the style there. Header, bottom
 * and header-cell rows come lazily from overridable create hooks. The refresh methods rebuild them
 * in place and post a change through the style's event so the page re-reads them.
 */
package com.tencent.wework.common.list.datalist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.tencent.wework.common.list.datalist.celldata.EmptyCellData
import com.tencent.wework.common.list.datalist.celldata.NoMoreCellData
import com.tencent.wework.common.list.datalist.style.ListFragmentStyle
import unnamed.CellData
import unnamed.Logger3

abstract class CommonDataListViewModel : BaseDataListViewModel(), DefaultLifecycleObserver {


    /**
     * The setter is renamed on the JVM so it does not clash with the explicit setFragmentStyle
     * below. Reading this before initialize runs throws.
     */
    @set:JvmName("putFragmentStyle")
    lateinit var fragmentStyle: ListFragmentStyle

    /** The page's style in place of the default one (from [onViewReady], before the page binds it). */
    fun setFragmentStyle(style: ListFragmentStyle) {
        fragmentStyle = style
    }

    lateinit var viewLifecycleOwner: LifecycleOwner

    /**
     * The getter is renamed on the JVM because getExtras below would otherwise have the same
     * signature.
     */
    @get:JvmName("extrasBundle")
    var extras: Bundle = Bundle()

    /** The page's arguments (the extras it was started with). */
    fun getExtras(): Bundle = extras

    var refreshing: Boolean = false

    var loading: Boolean = false

    /**
     * The setter is renamed for the same reason, which leaves setAutoLoad free.
     */
    @set:JvmName("putAutoLoad")
    var autoLoad: Boolean = true

    fun setAutoLoad(autoLoad: Boolean) {
        this.autoLoad = autoLoad
    }

    /**
     * Built from createHeaderViewData on first access. refreshHeaderView refills this same list
     * instead of replacing it.
     */
    val headerViewDataList: MutableList<CellData> by lazy { createHeaderViewData().toMutableList() }

    val bottomViewDataList: MutableList<CellData> by lazy { createBottomViewData().toMutableList() }

    val headerCellDataList: MutableList<CellData> by lazy { createHeaderCellData().toMutableList() }

    /** The page's own row of a data class; a renderer that answers no row leaves it to the shared ones. */
    val cellRenderers: MutableMap<Class<out CellData>, (CellData) -> Any?> =
        mutableMapOf()

    /** Rows made by a factory with no data, by their data's class: each is handed its row's data as it is made. */
    fun cellCreators(): MutableMap<Class<out CellData>, () -> unnamed.ListCell<*>> = cellCreatorMap

    /**
     * Only put is overridden. Each creator put here also gets a renderer in cellRenderers, which
     * calls the creator for a new row and sets the row's data before returning it.
     */
    private val cellCreatorMap = object : HashMap<Class<out CellData>, () -> unnamed.ListCell<*>>() {
        override fun put(key: Class<out CellData>, value: () -> unnamed.ListCell<*>): (() -> unnamed.ListCell<*>)? {
            @Suppress("UNCHECKED_CAST")
            cellRenderers[key] = { data -> (value() as unnamed.ListCell<CellData>).also { it.data = data } }
            return super.put(key, value)
        }
    }

    open fun checkArguments(arguments: Bundle?): Boolean {
        return false
    }

    open fun supportsRefresh(): Boolean {
        return false
    }

    open fun onBackPressed(activity: Activity): Boolean {
        return false
    }

    open fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?, activity: Activity
    ) {
    }


    open fun createHeaderViewData(): List<CellData> {
        return emptyList()
    }

    open fun createBottomViewData(): List<CellData> {
        return emptyList()
    }

    open fun createHeaderCellData(): List<CellData> {
        return emptyList()
    }

    open fun createEmptyCell(): CellData {
        return EmptyCellData()
    }

    open fun createNoMoreCell(): CellData {
        return NoMoreCellData()
    }

    open fun finishActivity() {
        fragmentStyle.activityEvent().post { it.finish() }
    }

    fun refreshHeaderView() {
        // The list is cleared and refilled in place, so anything holding it sees the new rows. The
        // event then tells the page to rebind the header.
        headerViewDataList.clear()
        headerViewDataList += createHeaderViewData()
        fragmentStyle.viewChangeEvent().post(ListFragmentStyle.ViewChange.HEADER_VIEW)

    }

    fun refreshBottomView() {
        bottomViewDataList.clear()
        bottomViewDataList += createBottomViewData()
        fragmentStyle.viewChangeEvent().post(ListFragmentStyle.ViewChange.BOTTOM_VIEW)
    }


    /**
     * Order matters: the default style must exist before onViewReady can replace it, and
     * viewLifecycleOwner must already be set or this line throws.
     */
    fun initialize() {
        fragmentStyle = ListFragmentStyle.Companion.create()
        viewLifecycleOwner.lifecycle.addObserver(this)
        Logger3.logDebug("CommonDataListViewModel", "${this::class.java.name}", "1")
        onViewReady()
    }

    open fun onViewReady() {

    }

    open fun onFirstLoad() {
    }

    open fun onReload() {
    }

    /**
     * Each lifecycle callback only forwards to the default, and a subclass may override it.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    /** Whether the page's style is set yet (it is from [initialize] on). */
    fun hasFragmentStyle(): Boolean = this::fragmentStyle.isInitialized
}
