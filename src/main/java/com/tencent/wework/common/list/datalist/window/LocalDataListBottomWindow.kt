/*
 * Shows a bottom popup window whose content is a scrolling list built from CellData, with optional
 * fixed header and bottom cells placed outside the list. initContentView builds a rounded vertical
 * layout holding the list. It fills the header and bottom data from their hooks, then stacks those
 * cells above and below the list. updateContentView and updateList turn initCellDataList into
 * cells through transformCell and hand them to the adapter in the chosen update mode. Settings
 * such as colours, corner radius, scroll bar and animation are only read while the content view is
 * built, so set them before it is created.
 */
package com.tencent.wework.common.list.datalist.window

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.list.ListAdapter
import com.tencent.wework.common.list.datalist.BaseDataCell
import com.tencent.wework.common.list.datalist.CommonCellDataMap
import com.tencent.wework.common.list.datalist.celldata.FoldableCellData
import com.tencent.wework.common.list.datalist.celldata.FoldableMoreCellData
import com.tencent.wework.common.list.datalist.data.AdapterUpdateMode
import com.tencent.wework.common.utils.dpToPx
import com.tencent.wework.common.utils.getColor2
import com.tencent.wework.common.views.popup.CommonBottomPopupWindow
import com.tencent.wework.uitest.RoundedLinearLayout
import unnamed.CellData
import unnamed.ColorRes4
import unnamed.DefaultItemDecoration
import unnamed.StyleRes

abstract class LocalDataListBottomWindow(activity: Activity) : CommonBottomPopupWindow(activity) {
    /**
     * Assigned only in initContentView, so reading it before the content view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: ListAdapter

    // 是否显示垂直滚动条
    var verticalScrollBar = false

    // 是否开启列表动画
    var enableRecyclerViewAnimation = true

    /**
     * In pixels; when set, LdRecyclerView caps its height at this value, so maxHeight 800 with
     * 1200 of content measures 800. When null, the parent's height spec is used as given.
     */
    var maxHeight: Int? = null // 手动设置最大高度
    var adapterUpdateMode = AdapterUpdateMode.DIFF

    // 头部圆角
    var cornerRadius = dpToPx(6).toFloat()

    // 内容部分背景颜色
    var contentBgColor = ColorRes4.contentBackground.getColor2()

    /**
     * The JVM name avoids a clash with the setter the contentBgColor property already generates;
     * Kotlin callers still call setContentBgColor.
     */
    @JvmName("applyContentBgColor")
    fun setContentBgColor(color: Int) {
        contentBgColor = color
    }
    var headerViewDataList: MutableList<CellData> = mutableListOf()

    override fun initContentView(): View {
        return RoundedLinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL

            val view = LdRecyclerView(
                if (verticalScrollBar) {
                    ContextThemeWrapper(activity, StyleRes.verticalScrollBarTheme)
                } else {
                    activity
                }
            )

            // initRecyclerView runs before the field is assigned, and it also assigns adapter,
            // which updateContentView needs later.
            initRecyclerView(view)
            recyclerView = view
            // In full screen the list gets height 0 and weight 1, so it fills the space left
            // between header and bottom cells; otherwise it wraps its content.
            addView(
                recyclerView, if (getFullScreen()) {
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        0
                    ).apply {
                        weight = 1f
                    }
                } else {
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    )
                }
            )

            // The hooks only run when the lists are empty, so lists a caller filled beforehand
            // win, and a rebuild does not duplicate entries.
            if (headerViewDataList.isEmpty()) {
                headerViewDataList.addAll(initHeaderViewData())
            }

            if (bottomViewDataList.isEmpty()) {
                bottomViewDataList.addAll(initBottomViewData())
            }

            // The list is added first, so bottom cells are appended after it and header cells are
            // inserted before it.
            addHeaderAndBottom(this)
            setBackgroundColor(contentBgColor)
            setCorners(cornerRadius, cornerRadius, 0f, 0f)
        }
    }

    /**
     * 添加头部和底部
     */
    fun addHeaderAndBottom(container: LinearLayout) {
        // 添加底部bottomView
        if (bottomViewDataList.isNotEmpty()) {
            // Bottom cells are created and bound once here; updateList does not refresh them.
            bottomViewDataList.map {
                transformCell(it)
            }.forEach { cell ->
                cell.createViewHolder(container).also {
                    container.addView(it.itemView)
                    cell.bindViewHolder(it)
                }
            }
        }

        // 添加顶部的 headerView
        if (headerViewDataList.isNotEmpty()) {
            headerViewDataList.map {
                transformCell(it)
            }.reversed().forEach { cell ->
                cell.createViewHolder(container).also {
                    container.addView(it.itemView, 0)
                    cell.bindViewHolder(it)
                }
            }
        }
    }

    open fun initRecyclerView(recyclerView: RecyclerView) {
        recyclerView.apply {
            setBackgroundColor(contentBgColor)
            layoutManager = initLayoutManager()
            addItemDecoration(DefaultItemDecoration())
            this@LocalDataListBottomWindow.adapter = initAdapter()
            adapter = this@LocalDataListBottomWindow.adapter

            // Without an item animator, list changes appear without animation.
            if (!enableRecyclerViewAnimation) {
                itemAnimator = null
            }
        }
    }

    open fun initLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(activity)
    }

    open fun initAdapter(): ListAdapter {
        return ListAdapter()
    }

    /**
     * 顶部HeaderView
     */
    open fun initHeaderViewData(): List<CellData> {
        return listOf()
    }

    var bottomViewDataList: MutableList<CellData> = mutableListOf()
    /**
     * 底部BottomView
     */
    open fun initBottomViewData(): List<CellData> {
        return listOf()
    }


    /**
     * 配置cellData对应的cell
     */
    val cellTypeMap = mutableMapOf<Class<out CellData>, (CellData) -> BaseDataCell<out CellData>?>()

    /**
     * 兼容 FoldableCellData
     */
    open fun checkCellDataIsFolded(cellData: CellData): CellData? {
        return if (cellData is FoldableCellData) {
            cellData.foldedCellData()
        } else if (cellData is FoldableMoreCellData) {
            cellData.foldedCellData()
        } else {
            null
        }
    }

    /**
     * 直接转为cell,默认实现
     * 如需自定义转换，使用addCellTypeMap添加
     */
    fun transformCell(cellData: CellData): BaseDataCell<*> {
        // Foldable data is replaced by its folded data, and the cell is chosen by that data's
        // class.
        return if (checkCellDataIsFolded(cellData) != null) {
            val baseDataCell = checkCellDataIsFolded(cellData)!!
            // Lookup order: a map entry for the exact runtime class (subclasses do not match),
            // then CommonCellDataMap, otherwise a RuntimeException.
            cellTypeMap[baseDataCell.javaClass]?.invoke(baseDataCell)
                ?: CommonCellDataMap.instance.createCell(baseDataCell)
                ?: throw RuntimeException("${baseDataCell.javaClass}未找到对应的Cell")
        } else {
            cellTypeMap[cellData.javaClass]?.invoke(cellData)
                ?: CommonCellDataMap.instance.createCell(cellData)
                ?: throw RuntimeException("${cellData.javaClass}未找到对应的Cell")
        }
    }

    open fun notifyDataEnd() {

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun updateContentView(contentView: View) {
        // Every update builds fresh cells for the whole list.
        val cellList = initCellDataList().map { transformCell(it) }
        // DIFF lets the adapter work out the changes itself; NOTIFY replaces the data and redraws
        // everything; any other mode leaves the adapter untouched, but notifyDataEnd still runs.
        when (adapterUpdateMode) {
            AdapterUpdateMode.DIFF -> {
                adapter.setDataWithDiff(cellList)
            }
            AdapterUpdateMode.NOTIFY -> {
                adapter.setData(cellList, false)
                adapter.notifyDataSetChanged()
            }
            else -> {
            }
        }
        // Runs after the adapter has received the new cells, so subclasses can react to the
        // updated list.
        notifyDataEnd()
    }

    /**
     * 每个item一种样式请用addCellTypeMap，通过类名区分
     * 然后提供对应的cellData即可
     */
    abstract fun initCellDataList(): List<CellData>

    fun addCellTypeMap(
        className: Class<out CellData>,
        cellData: (cellData: CellData) -> BaseDataCell<out CellData>,
    ) {
        // A second call for the same class replaces the earlier factory; register before the cells
        // are built, or that data falls back to CommonCellDataMap.
        cellTypeMap[className] = cellData
    }

    fun updateList() {
        updateContentView(getContentView())
    }

    inner class LdRecyclerView(context: Context) : RecyclerView(context) {

        override fun onMeasure(widthSpec: Int, heightSpec: Int) {
            // AT_MOST lets the list stay shorter than maxHeight but never taller, no matter what
            // height spec the parent passes.
            this@LocalDataListBottomWindow.maxHeight?.let { maxHeight ->
                super.onMeasure(
                    widthSpec,
                    MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                )
            } ?: run {
                super.onMeasure(widthSpec, heightSpec)
            }
        }
    }
}
