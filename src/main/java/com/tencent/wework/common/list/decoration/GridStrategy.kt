/*
 * Turns a flat list of grid cells into per-cell layout for a RecyclerView grid. Each strategy
 * picks a column count, gives each cell a SpanMode.Fixed whose left offset places it in its
 * column, and may set the cell's width and height. It also attaches a RectDecoration carrying top,
 * bottom and any right spacing. GridPosition.create supplies the left, right, top and bottom flags
 * that decide between edge margins and inner gaps. Callers set recyclerViewData, and setSectionIds
 * for the section-aware strategies, before calling setGridDecorationTo; most strategies then push
 * their column count through updateSpanCount so the layout manager matches the offsets just
 * computed.
 */
package com.tencent.wework.common.list.decoration

import android.graphics.Rect
import com.tencent.wework.common.list.datalist.data.BaseCellData
import com.tencent.wework.common.list.datalist.data.addDecoration
import com.tencent.wework.common.list.datalist.data.isEmptyRect
import com.tencent.wework.common.utils.WwUtil
import kotlin.math.roundToInt
import unnamed.BaseCellConfig
import unnamed.CellData
import unnamed.DecorationArray
import unnamed.DividerDecoration
import unnamed.ItemDecoration
import unnamed.RectDecoration
import unnamed.SpacedCellStyle
import unnamed.SpanMode
import unnamed.SpannableConfig
import unnamed.WwLog
import unnamed.doOnLayoutManager
import unnamed.doOnViewBind

/**
 * 网格布局的策略
 */
abstract class GridStrategy {
    /**
     * Receives the column count at the end of setGridDecorationTo; while it is null that update is
     * skipped and only the cells change. FixedSpanStrategy never reads it.
     */
    var recyclerViewData: BaseCellConfig? = null
    /**
     * Section id assumed for the row above the list's first row, used whenever no previous row is
     * found in the list. With the default -1 the first row never matches, so it always opens a
     * section when a SpacedCellStyle is present.
     */
    var preSectionId: Int = -1
        private set
    /**
     * Section id assumed for the row after the list's last row. Only that last row can get a
     * section-end divider, and it is skipped when the row's own id equals this value and is not
     * -1.
     */
    var nextSectionId: Int = -1
        private set

    /**
     * 设置分组的分组位置
     * @param preSectionId 上一个分组ID，-1表示不设置
     * @param nextSectionId 下一个分组ID，-1表示不设置
     */
    fun setSectionIds(preSectionId: Int, nextSectionId: Int) {
        // Both values persist across calls, so they must be set before each setGridDecorationTo
        // that depends on them.
        this.preSectionId = preSectionId
        this.nextSectionId = nextSectionId
    }

    /**
     * 获取该策略[RecyclerView]对应的列数
     */
    abstract fun getSpanCount(): Int

    /**
     * Writes the count to two places. The layout manager is reached only when the config is a
     * SpannableConfig, while applySpanCount on the config runs in every case.
     */
    fun updateSpanCount(recyclerViewData: BaseCellConfig, spanCount: Int) {
        // 更新配置的列数
        val rc = recyclerViewData as? SpannableConfig
        rc?.doOnLayoutManager { it.spanCount = spanCount }
        recyclerViewData.applySpanCount(spanCount)
    }

    /**
     * 根据 [RecyclerView] 宽度等信息计算及应用 Decoration
     * @param list
     */
    abstract fun setGridDecorationTo(list: List<CellData>)

    /**
     * 先占满一行后续平分的策略
     *
     * @property recyclerWidth [RecyclerView]的宽度
     * @property minHorizontalDividerSize [GridItemDecoration]中横向间距的最小值
     * @property minVerticalDividerSize [GridItemDecoration]中纵向间距的最小值
     */
    class BorderStrategy(private val itemWidth: Int, private val minHorizontalDividerSize: Int = 0, private val minVerticalDividerSize: Int = 0,
                         private val hasBorder:Boolean = true,
                         var recyclerWidth: Int = WwUtil.screenWidth) : GridStrategy() {

        // Solves n * itemWidth + gaps * minHorizontalDividerSize <= recyclerWidth, with n + 1 gaps
        // when bordered and n - 1 gaps otherwise. Example: 1080 wide, 200 wide items, gap 20 gives
        // 1060 / 220 = 4 with a border and 1100 / 220 = 5 without. The result is clamped to at
        // least 1.
        override fun getSpanCount(): Int {
            // 计算出一行优先多少个
            val spanCount = if (hasBorder) {
                (recyclerWidth - minHorizontalDividerSize) / (itemWidth + minHorizontalDividerSize)
            } else
                (recyclerWidth + minHorizontalDividerSize) / (itemWidth + minHorizontalDividerSize)

            return spanCount.coerceAtLeast(1)
        }

        override fun setGridDecorationTo(list: List<CellData>) {
            // 获取列数
            val spanCount = getSpanCount()
            // Every cell gets a fixed left offset and a rect decoration. The gap values below
            // depend only on spanCount, so each index sees the same dividerW and itemDividerW.
            list.forEachIndexed { index, cellData ->
                val gridPosition = GridPosition.create(index, spanCount, list.size)

                //获取处于第几列
                val indexHorizontal = index % spanCount

                // Free width left after spanCount items, split over spanCount + 1 gaps with a
                // border or spanCount - 1 without. Example: width 1080 and four 200-wide items
                // with a border give 280 / 5 = 56.
                val dividerW = ((recyclerWidth - spanCount * itemWidth)/(if (hasBorder) (spanCount+1).toFloat() else (spanCount-1).toFloat())).toInt()
                // Total gap width shared out per item, so each cell's left plus right spacing
                // equals this. Example: 56 * 5 / 4 = 70; without a border, five 200 items in 1080
                // give dividerW 20 and itemDividerW 20 * 4 / 5 = 16.
                val itemDividerW =  if (hasBorder) dividerW * (spanCount + 1) / spanCount else dividerW * (spanCount - 1) / spanCount

                WwLog.logDebug("GridStrategy", "hasBorder=${hasBorder}, position=$index, spanCount=$spanCount " +
                        "indexHorizontal=$indexHorizontal, dividerW=$dividerW, itemDividerW=${itemDividerW}")

                val (outRectLeft,itemDecorationWidth) = if (hasBorder) {
                    // Column i gets left (i + 1) * dividerW - i * itemDividerW, and the right
                    // takes the rest of itemDividerW. With 56 and 70 the lefts are 56, 42, 28, 14
                    // and the rights 14, 28, 42, 56, so every inner gap is 14 + 42 = 56, like the
                    // outer borders.
                    val outRectLeft = (indexHorizontal + 1) * dividerW - itemDividerW * indexHorizontal
                    outRectLeft to itemDividerW-outRectLeft
                }else{
                    // Without a border, left grows by dividerW - itemDividerW per column. With 20
                    // and 16 the lefts are 0, 4, 8, 12, 16 and the rights 16, 12, 8, 4, 0, so the
                    // outer edges are flush and every inner gap is 20.
                    val outRectLeft = indexHorizontal * (dividerW - itemDividerW)
                    outRectLeft to itemDividerW - outRectLeft
                }
                // First row gets the full vertical size with a border and none without. Other rows
                // take half, so two neighbouring halves add up to one gap.
                val h = if (hasBorder)
                        if (gridPosition.isTop) minVerticalDividerSize else minVerticalDividerSize /2
                    else
                        if (gridPosition.isTop) 0 else minVerticalDividerSize /2
                // Bottom mirrors the top: the last row gets full or zero, and other rows get half.
                val b = if (hasBorder)
                        if (gridPosition.isBottom) minVerticalDividerSize else minVerticalDividerSize /2
                    else
                        if (gridPosition.isBottom) 0 else minVerticalDividerSize /2
                // 更新cell宽度配置
                val spanMode = SpanMode.Fixed(outRectLeft)
                // The left offset rides on the span mode while the rect's left is always 0. A cell
                // that is not a BaseCellData therefore gets no left offset.
                if (cellData is BaseCellData) {
                    cellData.spanMode = spanMode
                }
                WwLog.logDebug("GridStrategy", "outRect:$outRectLeft $h $itemDecorationWidth $b")

                // 应用Decoration
                cellData.addDecoration(RectDecoration(Rect(0, h, itemDecorationWidth, b)))
            }

            // 更新recyclerView布局管理器列数
            recyclerViewData?.also {
                // Pushes the same column count the offsets were computed for.
                updateSpanCount(it, spanCount)
            }
        }
    }

    /**
     * 固定列数的策略
     *
     * @property spanCount 列数
     */
    class FixedSpanStrategy(private val spanCount: Int = 1) : GridStrategy() {

        /**
         * Returns the constructor value as given, without clamping.
         */
        override fun getSpanCount(): Int = spanCount

        /**
         * Only marks BaseCellData entries with a default SpanMode.Fixed. No decoration is added,
         * no width is set and recyclerViewData is not updated.
         */
        override fun setGridDecorationTo(list: List<CellData>) {
            list.forEachIndexed { _, cellData ->
                if (cellData is BaseCellData) {
                    cellData.spanMode = SpanMode.Fixed()
                }
            }
        }
    }

    /**
     * 先占满一行后续平分的策略
     *
     * @property recyclerWidth [RecyclerView]的宽度
     * @property itemMinWidth 每个 cell 固定宽度
     * @property horizontalDividerSize [GridItemDecoration]中横向间距
     * @property verticalDividerSize [GridItemDecoration]中纵向间距
     * @property itemRatio cell 的宽高比
     * @property margin 四边距离
     */
    class FixedIntervalStrategy(
            private val itemMinWidth: Int, private val horizontalDividerSize: Int, private val verticalDividerSize: Int,
            private val itemRatio: Float? = null,private val itemMinHeight:Int?=null,
             private val margin: Rect = Rect(),
             var recyclerWidth: Int = WwUtil.screenWidth
    ) : GridStrategy() {

        /**
         * Counts how many itemMinWidth cells fit with gaps only between neighbours: n items need n
         * * w + (n - 1) * gap, hence the one gap added to the usable width. Example: width 1080,
         * margins 16 each, minimum 200, gap 20 give (1048 + 20) / 220 = 4; the result is at least
         * 1.
         */
        override fun getSpanCount(): Int {
            // 计算出一行优先多少个
            val spanCount = ( ( (recyclerWidth - margin.left - margin.right) + horizontalDividerSize) / (itemMinWidth + horizontalDividerSize)).coerceAtLeast(1)

            return spanCount
        }

        override fun setGridDecorationTo(list: List<CellData>) {
            // 获取列数
            val spanCount = getSpanCount()

            // Slot each column owns in the layout manager's equal split of the full width, margins
            // included; 1080 / 4 = 270 in the example.
            val columnWidth = recyclerWidth / spanCount

            WwLog.logDebug("GridStrategy", "FixInterval")
            WwLog.logDebug("GridStrategy", "recyclerViewWidth:$recyclerWidth spanCount:$spanCount")
            // 实际上一行item最大宽度
            var itemWidth = itemMinWidth
            // With a single column the item keeps itemMinWidth and nothing is stretched.
            if (spanCount > 1) {
                // 当列数 > 1时，给item检测一个合适宽度（一行均分所有的空间）
                val itemWidthF = (recyclerWidth - margin.left - margin.right - horizontalDividerSize * (spanCount-1)).toFloat() / spanCount
                // Widens items so the row fills exactly: (1048 - 3 * 20) / 4 = 247 in the example.
                // Rounding can leave the row a pixel or two off.
                itemWidth = itemWidthF.roundToInt()
                // 调整宽度后，可以把cell宽度平均后再加上分割线正好满屏
                WwLog.logDebug("GridStrategy", "itemMinWidth:$itemMinWidth ==> itemWidth:$itemWidth")
            }
            // Slack the previous cell leaves on the right inside its slot. The next cell's left
            // subtracts it so the visible gap stays horizontalDividerSize; a left-column cell
            // ignores it, restarting each row.
            var preItemRightRemainWidth = 0
            list.forEachIndexed { index, cellData ->
                val gridPosition = GridPosition.create(index, spanCount, list.size)

                // 左间距由垂直竖线填充
                val divider = Rect()
                // Trace with 270 slots, 247 items, gap 20 and margins 16: the lefts are 16, 13,
                // 10, 7 and the slacks 7, 10, 13, 16, the last equalling the right margin.
                if (gridPosition.isLeft) {
                    // 左边边距
                    divider.left = margin.left
                } else {
                    // Turns negative when the slack is larger than the gap.
                    divider.left = horizontalDividerSize - preItemRightRemainWidth
                }
                // 经过 divider 的调整，每个item实际上可用的宽度区间
                preItemRightRemainWidth = columnWidth - divider.left - itemWidth
                // Outer rows take the configured margin and inner rows half the vertical gap on
                // each side, so adjacent rows add up to verticalDividerSize.
                if (gridPosition.isTop) {
                    // 上边边距
                    divider.top = margin.top
                } else {
                    divider.top = verticalDividerSize /2
                }

                if (gridPosition.isBottom) {
                    // 下边边距
                    divider.bottom = margin.bottom
                } else {
                    divider.bottom = verticalDividerSize /2
                }
                // 更新cell左边栏配置
                if (cellData is BaseCellData){
                    // For a BaseCellData the left moves into the span mode and the rect's left is
                    // cleared. Other cells keep the offset in the rect instead.
                    cellData.spanMode = SpanMode.Fixed(divider.left)
                    divider.left = 0
                    cellData.cellViewData.width = itemWidth
                    // Height follows the stretched width, e.g. 247 with ratio 1.3 gives 190.
                    itemRatio?.let { cellData.cellViewData.height = (itemWidth / itemRatio).toInt() }
                    // Only raises a height that is already set; a null height stays null.
                    itemMinHeight?.let { cellData.cellViewData.height = (cellData.cellViewData.height)?.coerceAtLeast(it) }
                }

                // 应用Decoration
                cellData.addDecoration(RectDecoration(divider))
            }

            // 更新recyclerView布局管理器列数
            recyclerViewData?.also {
                // Same column count as used for the offsets above.
                updateSpanCount(it, spanCount)
            }
        }
    }

    /**
     * 平分宽度占满一行的策略
     *
     * @property recyclerWidth [RecyclerView]的宽度
     * @property itemWidth 每个 cell 固定宽度
     * @property minHorizontalIntervalWidth [GridItemDecoration]中横向间距的最小值，迫不得已才会适用该值
     * @property verticalIntervalSize [GridItemDecoration]中纵向间距
     * @property margin 四边距离
     */
    class FixedWidthStrategy(
            private val itemWidth: Int, private val minHorizontalIntervalWidth: Int, private val verticalIntervalSize: Int,
            private val margin: Rect = Rect(),
            var recyclerWidth: Int = WwUtil.screenWidth
    ) : GridStrategy() {

        /**
         * Same fit count as FixedIntervalStrategy, but here the item width stays fixed and the gap
         * stretches. Example: 1080 wide, no margins, item 240 and minimum gap 20 give 1100 / 260 =
         * 4.
         */
        override fun getSpanCount(): Int {
            // 计算出一行优先多少个
            val spanCount = ( ( (recyclerWidth - margin.left - margin.right) + minHorizontalIntervalWidth) / (itemWidth + minHorizontalIntervalWidth)).coerceAtLeast(1)

            return spanCount
        }

        /**
         * With one column the gap stays at minHorizontalIntervalWidth, every cell is in the left
         * column and each gets margin.left.
         */
        override fun setGridDecorationTo(list: List<CellData>) {
            // 布局管理器实际使用的列数，列数 > 1 时才采用计算结果
            var gridSpanCount = 1
            WwLog.logDebug("GridStrategy", "FixItem")

            // 获取列数
            val spanCount = getSpanCount()

            // 1080 / 4 = 270 in the example.
            val columnWidth = recyclerWidth / spanCount

            // 每行实际间隔宽度
            var intervalWidth = minHorizontalIntervalWidth
            WwLog.logDebug("GridStrategy", "recyclerViewWidth:$recyclerWidth spanCount:$spanCount")
            if (spanCount > 1) {
                // 当列数 > 1时，给间隔计算一个合适宽度（一行均分剩余的空间）
                val intervalWidthF = (recyclerWidth.toFloat() - margin.left - margin.right - itemWidth * spanCount) / (spanCount - 1)
                // Leftover width spread over the spanCount - 1 inner gaps, rounded to the nearest
                // pixel: (1080 - 960) / 3 = 40 in the example.
                intervalWidth = intervalWidthF.roundToInt()
                // 调整宽度后，可以把cell宽度平均后再加上分割线正好满屏
                WwLog.logDebug("GridStrategy", "minIntervalWidth:$minHorizontalIntervalWidth ==> intervalWidth:$intervalWidth intervalWidthF:$intervalWidthF")
                // Ends up equal to spanCount on both paths, since spanCount is at least 1.
                gridSpanCount = spanCount
            }
            var preItemRightRemainWidth = 0
            list.forEachIndexed { index, cellData ->
                val gridPosition = GridPosition.create(index, gridSpanCount, list.size)

                // 左间距由垂直竖线填充
                val divider = Rect()
                if (gridPosition.isLeft) {
                    // 左边边距
                    divider.left = margin.left
                } else {
                    // Trace with 270 slots, 240 items and gap 40: the lefts are 0, 10, 20, 30 and
                    // the slacks 30, 20, 10, 0. Cells start at 0, 280, 560, 840, each 40 apart.
                    divider.left = intervalWidth - preItemRightRemainWidth
                }
                // 经过 divider 的调整，每个item实际上可用的宽度区间
                preItemRightRemainWidth = columnWidth - divider.left - itemWidth
                // Vertical spacing follows the same edge-margin and half-gap rule as
                // FixedIntervalStrategy.
                if (gridPosition.isTop) {
                    // 上边边距
                    divider.top = margin.top
                } else {
                    divider.top = verticalIntervalSize / 2
                }

                if (gridPosition.isBottom) {
                    // 下边边距
                    divider.bottom = margin.bottom
                } else {
                    divider.bottom = verticalIntervalSize / 2
                }
                // 更新cell左边栏配置
                if (cellData is BaseCellData){
                    cellData.spanMode = SpanMode.Fixed(divider.left)
                }
                // Unlike FixedIntervalStrategy, the rect's left is cleared for every cell, so
                // cells that are not BaseCellData get no left spacing.
                divider.left = 0

                // 应用Decoration
                cellData.addDecoration(RectDecoration(divider))
            }

            // 更新recyclerView布局管理器列数
            recyclerViewData?.also {
                // Uses gridSpanCount, which equals the count the positions were built with.
                updateSpanCount(it, gridSpanCount)
            }
        }
    }

    /**
     * 平分宽度占满一行的策略
     *
     * @property recyclerWidth [RecyclerView]的宽度
     * @property spanCount 列数
     * @property itemRatio cell 的宽高比
     * @property horizontalDividerSize [GridItemDecoration]中横向间距
     * @property verticalDividerSize [GridItemDecoration]中纵向间距
     * @property margin 四边距离
     */
    class EvenlyDividedStrategy(
            private val spanCount: Int,
            private val itemRatio: Float? = null,
            private val horizontalDividerSize: Int, private val verticalDividerSize: Int,
            private val margin: Rect = Rect(),
            var recyclerWidth: Int = WwUtil.screenWidth
    ) : GridStrategy() {

        /**
         * Returns the constructor value as given.
         */
        override fun getSpanCount(): Int = spanCount

        /**
         * Gives every BaseCellData a fixed width derived from the column count and places it with
         * a left offset on its span mode. When the first cell has a SpacedCellStyle, section start
         * and end dividers are added ahead of the spacing rect.
         */
        override fun setGridDecorationTo(list: List<CellData>) {
            // 获取列数

            val firstCellData = list.firstOrNull()
            val containerStyle = firstCellData?.cellStyle
            val spacedCellContainerStyle = containerStyle as? SpacedCellStyle
            // The first cell's container margin shapes every cell's width; it is 0 when that cell
            // has no SpacedCellStyle or the list is empty.
            val containerMargin = spacedCellContainerStyle?.containerMargin ?: 0
            val fullWidth = (recyclerWidth - containerMargin * 2) - margin.left - margin.right
            // Slot width uses the full recyclerWidth because the layout manager splits the whole
            // width: 360 for 1080 and 3 columns.
            val realColumnWidth = recyclerWidth / spanCount
            // Example: 1080 wide, containerMargin 16, no margins, 3 columns, gap 12 give fullWidth
            // 1048 and itemWidth (1048 - 24) / 3 = 341.33, rounded to 341.
            val itemWidth = ((fullWidth - ((spanCount - 1) * horizontalDividerSize)).toFloat() / spanCount).roundToInt()
            WwLog.logDebug("GridStrategy", "fullWidth:$fullWidth realColumnWidth:$realColumnWidth itemWidth:$itemWidth")

            // 实际上一行item最大宽度
            var preItemRightRemainWidth = 0
            // index counts BaseCellData entries only, while GridPosition and the neighbour lookups
            // use the whole list. The two line up when every entry is a BaseCellData.
            list.filterIsInstance<BaseCellData>()
                    .forEachIndexed { index, cellData ->
                        // 设置item宽度
                        val spanMode = SpanMode.Fixed()
                        // The same object is later changed by applyLeftOffset, so the cell sees
                        // the offset without being assigned again.
                        cellData.spanMode = spanMode
                        cellData.cellViewData.width = itemWidth
                        itemRatio?.let { cellData.cellViewData.height = (itemWidth / itemRatio).toInt() }

                        val lineIndex = index / spanCount
                        val columnIndex = index % spanCount

                        val decorationList = mutableListOf<ItemDecoration>()

                        if (spacedCellContainerStyle != null) {
                            // First cell of the previous row. For row 0 the index is negative,
                            // getOrNull gives null and preSectionId is used.
                            val preCellData = list.getOrNull((lineIndex - 1) * spanCount)
                            val preSpacedCellContainerStyle = preCellData?.cellStyle as? SpacedCellStyle
                            val preSectionId = preSpacedCellContainerStyle?.sectionId ?: this.preSectionId

                            // First cell of the next row. Past the end it is null and
                            // nextSectionId is used.
                            val nextCellData = list.getOrNull((lineIndex + 1) * spanCount)
                            val nextSpacedCellContainerStyle = nextCellData?.cellStyle as? SpacedCellStyle
                            val nextSectionId = nextSpacedCellContainerStyle?.sectionId ?: this.nextSectionId

                            val currCellData = cellData
                            val currSpacedCellContainerStyle = currCellData.cellStyle as? SpacedCellStyle
                            val currSectionId = currSpacedCellContainerStyle?.sectionId

                            // A section id of -1 never joins a neighbour, so such a row always
                            // opens a section.
                            val isSameSection1 = if (currSectionId == -1) {
                                false
                            } else if (currSectionId == preSectionId) {
                                true
                            } else
                                false

                            val isSameSection2 = if (currSectionId == -1) {
                                false
                            } else if (currSectionId == nextSectionId) {
                                true
                            } else
                                false
                            // Added on each cell of the row, so every cell in a section's first
                            // row carries a start divider.
                            if (!isSameSection1) {
                                decorationList.add(DividerDecoration.sectionStart(spacedCellContainerStyle.dividerStyle))
                            }
                            if (!isSameSection2) {
                                // An end divider is added only on the list's last row. An inner
                                // row whose next row is in another section gets none here.
                                if (nextCellData == null) {
                                    decorationList.add(DividerDecoration.sectionEnd(spacedCellContainerStyle.dividerStyle))
                                }
                            }
                        }


                        val divider = GridPosition.create(index, spanCount, list.size).run {
                            // 左间距由垂直竖线填充
                            Rect().apply {
                                if (isLeft) {
                                    // 左边边距
                                    left = margin.left
                                } else {
                                    // Trace with 360 slots, 341 items, gap 12 and margin.left 0:
                                    // the lefts are 0, -7, -14 and the slacks 19, 26, 33, giving
                                    // cells at 0, 353, 706.
                                    left = horizontalDividerSize - preItemRightRemainWidth
                                }
                                // 经过 divider 的调整，每个item实际上可用的宽度区间
                                preItemRightRemainWidth = realColumnWidth - left - itemWidth
                                if (isTop) {
                                    // 上边边距
                                    top = margin.top
                                } else {
                                    top = verticalDividerSize / 2
                                }

                                if (isBottom) {
                                    // 下边边距
                                    bottom = margin.bottom
                                } else {
                                    bottom = verticalDividerSize / 2
                                }
                                WwLog.logDebug("GridStrategy", "index:$index divider:${this.toShortString()} preItemRightRemainWidth:$preItemRightRemainWidth")
                                // Hands the computed left to the span mode and then clears it from
                                // the rect, which keeps only top and bottom.
                                spanMode.applyLeftOffset(this.left)
                                // 更新cell左边栏配置
                                left = 0
                            }
                        }

                        // 应用Decoration
                        decorationList.add(RectDecoration(divider))
                        // Section dividers come before the spacing rect in the array.
                        cellData.addDecoration(DecorationArray(*decorationList.toTypedArray()))
                    }

            // 更新recyclerView布局管理器列数
            recyclerViewData?.also {
                // Pushes the constructor's column count.
                updateSpanCount(it, spanCount)
            }
        }
    }

    /**
     * 平分宽度占满一行的策略
     *
     * @property recyclerWidth [RecyclerView]的宽度
     * @property anchorWidth 每个 cell 锚点
     * @property verticalDividerSize [GridItemDecoration]中纵向间距
     * @property margin 四边距离
     */
    class EvenlyAnchor(
            private val spanCount: Int,
            private val anchorWidth: Int, private val itemRatio: Float? = null,
            private val margin: Rect = Rect(),
            private val verticalDividerSize: Int = 0,
            var recyclerWidth: Int = WwUtil.screenWidth
    ) : GridStrategy() {

        /**
         * Returns the constructor value as given.
         */
        override fun getSpanCount(): Int = spanCount

        /**
         * Each cell spans its anchor plus one anchor gap; the leftover width is halved onto the
         * outer edges. With a SpacedCellStyle the edge cells are widened to cover that leftover.
         */
        override fun setGridDecorationTo(list: List<CellData>) {
            // 获取列数
            val firstCellData = list.firstOrNull()
            val containerStyle = firstCellData?.cellStyle
            val spacedCellContainerStyle = containerStyle as? SpacedCellStyle
            val containerMargin = spacedCellContainerStyle?.containerMargin ?: 0
            //实际宽度
            val fullWidth = (recyclerWidth - containerMargin * 2)
            //锚点距离
            val anchorDistance = (fullWidth - (spanCount * anchorWidth)) / (spanCount + 1)
            // Example: 1080 wide, no container margin, 4 columns, anchor 200 give gap (1080 - 800)
            // / 5 = 56 and itemWidth 256. remainWidth is then 56 and remainLrMargin 28.
            val itemWidth = anchorWidth + anchorDistance
            val remainWidth = fullWidth - itemWidth * spanCount
            val remainLrMargin = (remainWidth / 2.0F).roundToInt()
            // Same value as containerMargin, used as the first column's left offset.
            val lrMargin = spacedCellContainerStyle?.containerMargin ?: 0
            // 270 in the example.
            val realColumnWidth = recyclerWidth / spanCount
            var preItemRightRemainWidth = 0
            WwLog.logDebug("GridStrategy", "anchorDistance:$anchorDistance realColumnWidth:$realColumnWidth itemWidth:$itemWidth remainLrMargin:$remainLrMargin lrMargin:$lrMargin")
            list.filterIsInstance<BaseCellData>()
                    .forEachIndexed { index, cellData ->
                        val gridPosition = GridPosition.create(index, spanCount, list.size)
                        cellData.spanMode = SpanMode.Fixed()
                        val divider = Rect()
                        // 设置item宽度
                        cellData.cellViewData.width = itemWidth
                        val left: Int
                        // Trace without a SpacedCellStyle: the lefts are 28, 14, 0, -14 and the
                        // slacks -14, 0, 14, 28. Cells sit at 28, 284, 540, 796, so the last ends
                        // at 1052, leaving 28 on the right.
                        if (spacedCellContainerStyle != null) {
                            // 首列与末列额外占用剩余的左右边距
                            val realItemWidth = if (gridPosition.isLeft) {
                                // When bound, edge cells are widened by remainLrMargin and padded
                                // by the same amount on their outer side. Content stays itemWidth
                                // wide while the cell reaches further toward the container edge.
                                cellData.cellViewData.doOnViewBind { view ->
                                    view.layoutParams?.width = itemWidth + remainLrMargin
                                    view.setPadding(remainLrMargin, view.paddingTop, view.paddingRight, view.paddingBottom)
                                }
                                // Edge cells get their column number plus one as subtype: 1 for
                                // the left column and spanCount for the right. With one column
                                // only this first branch runs.
                                cellData.cellSubType = gridPosition.index % spanCount + 1
                                itemWidth + remainLrMargin
                            } else if (!gridPosition.isRight) {
                                itemWidth
                            } else {
                                cellData.cellViewData.doOnViewBind { view ->
                                    view.layoutParams?.width = itemWidth + remainLrMargin
                                    view.setPadding(view.paddingLeft, view.paddingTop, remainLrMargin, view.paddingBottom)
                                }
                                cellData.cellSubType = gridPosition.index % spanCount + 1
                                itemWidth + remainLrMargin
                            }
                            // Trace with containerMargin 16: fullWidth 1048, gap 49, itemWidth
                            // 249, remainLrMargin 26. The lefts are 16, 21, 0, -21 for widths 275,
                            // 249, 249, 275, and the final slack of 16 matches the right container
                            // margin.
                            left = if (gridPosition.isLeft) lrMargin else -preItemRightRemainWidth
                            preItemRightRemainWidth = realColumnWidth - left - realItemWidth
                        } else {
                            left = if (gridPosition.isLeft) {
                                remainLrMargin + lrMargin
                            } else
                                -preItemRightRemainWidth
                            preItemRightRemainWidth = realColumnWidth - left - itemWidth
                        }

                        // cellData.spanMode is the Fixed just assigned, so the offset lands on it.
                        cellData.spanMode.applyLeftOffset(left)
                        // Unlike the other strategies, inner rows take the full
                        // verticalDividerSize on top and nothing at the bottom, so each row gap is
                        // counted once.
                        if (gridPosition.isTop) {
                            divider.top = margin.top
                        } else
                            divider.top = verticalDividerSize

                        if (gridPosition.isBottom) {
                            divider.bottom = margin.bottom
                        }

                        // Height comes from itemWidth, not from the widened edge width.
                        itemRatio?.also {
                            cellData.cellViewData.height = (itemWidth / itemRatio).toInt()
                        }

                        val decorationList = mutableListOf<ItemDecoration>()
                        if (spacedCellContainerStyle != null) {
                            // Previous and next rows are found the same way as in
                            // EvenlyDividedStrategy, with the same fallbacks to preSectionId and
                            // nextSectionId.
                            val preCellData = list.getOrNull((gridPosition.run { index / spanCount } - 1) * spanCount)
                            val preSpacedCellContainerStyle = preCellData?.cellStyle as? SpacedCellStyle
                            val preSectionId = preSpacedCellContainerStyle?.sectionId ?: this.preSectionId

                            val nextCellData = list.getOrNull((gridPosition.run { index / spanCount } + 1) * spanCount)
                            val nextSpacedCellContainerStyle = nextCellData?.cellStyle as? SpacedCellStyle
                            val nextSectionId = nextSpacedCellContainerStyle?.sectionId ?: this.nextSectionId

                            val currCellData = cellData
                            val currSpacedCellContainerStyle = currCellData.cellStyle as? SpacedCellStyle
                            val currSectionId = currSpacedCellContainerStyle?.sectionId
                            val isSameSection1 = if (currSectionId == -1) {
                                false
                            } else if (currSectionId == preSectionId) {
                                true
                            } else
                                false

                            val isSameSection2 = if (currSectionId == -1) {
                                false
                            } else if (currSectionId == nextSectionId) {
                                true
                            } else
                                false

                            // Same section rules as EvenlyDividedStrategy: a start divider on each
                            // cell of a section's first row, and an end divider only on the list's
                            // last row.
                            if (!isSameSection1) {
                                decorationList.add(DividerDecoration.sectionStart(spacedCellContainerStyle.dividerStyle))
                            }
                            if (!isSameSection2) {
                                if (nextCellData == null) {
                                    decorationList.add(DividerDecoration.sectionEnd(spacedCellContainerStyle.dividerStyle))
                                }
                            }
                        }

                        // The rect is left out when isEmptyRect reports it empty, e.g. an
                        // inner-row cell when verticalDividerSize is 0.
                        if (!divider.isEmptyRect())
                            decorationList.add(RectDecoration(divider))

                        // With nothing collected, the cell gets no decoration call at all.
                        if (decorationList.isNotEmpty()) {
                            // 应用Decoration
                            cellData.addDecoration(DecorationArray(*decorationList.toTypedArray()))
                        }
                    }

            // 更新recyclerView布局管理器列数
            recyclerViewData?.also {
                // Pushes the constructor's column count.
                updateSpanCount(it, spanCount)
            }
        }
    }

    /**
     * 平分宽度占满一行的策略
     *
     * @property recyclerWidth [RecyclerView]的宽度
     * @property spanCount 列数
     * @property itemRatio cell 的宽高比
     * @property dividerSize 分割线宽度，大于 0 时才绘制
     * @property dividerColor 分割线颜色
     */
    class ColumnSpacingStrategy(
            private val spanCount: Int,
            private val itemRatio: Float? = null, private val dividerSize: Int? = null, private val dividerColor: Int? = null,
            var recyclerWidth: Int = WwUtil.screenWidth
    ) : GridStrategy() {

        /**
         * Returns the constructor value as given.
         */
        override fun getSpanCount(): Int = spanCount

        /**
         * Splits the width into equal columns with no spacing between cells. Lines between cells,
         * when wanted, come from divider decorations drawn over that layout.
         */
        override fun setGridDecorationTo(list: List<CellData>) {
            // 获取列数
            val firstCellData = list.firstOrNull()
            val containerStyle = firstCellData?.cellStyle
            val spacedCellContainerStyle = containerStyle as? SpacedCellStyle
            val containerMargin = spacedCellContainerStyle?.containerMargin ?: 0
            val fullWidth = (recyclerWidth - containerMargin * 2)
            val realColumnWidth = recyclerWidth / spanCount
            // Integer division: 1080 wide, containerMargin 16 and 3 columns give 1048 / 3 = 349 in
            // 360-wide slots.
            val itemWidth = fullWidth / spanCount
            WwLog.logDebug("GridStrategy", "fullWidth:$fullWidth realColumnWidth:$realColumnWidth itemWidth:$itemWidth")

            //所有Grid行数
            val rowCount = GridPosition.getRowCount(spanCount, list.size)

            // 实际上一行item最大宽度
            var preItemRightRemainWidth = 0
            // index counts BaseCellData entries only, while rowCount and the neighbour lookups use
            // the whole list.
            list.filterIsInstance<BaseCellData>()
                    .forEachIndexed { index, cellData ->
                        // 设置item宽度
                        val spanMode = SpanMode.Fixed()
                        cellData.spanMode = spanMode
                        cellData.cellViewData.width = itemWidth
                        itemRatio?.also {
                            cellData.cellViewData.height = (itemWidth / itemRatio).toInt()
                        }

                        val gridRowIndex = index / spanCount
                        val gridColumnIndex = index % spanCount

                        val decorationList = mutableListOf<ItemDecoration>()

                        // Left offsets are set only inside this block. Without a SpacedCellStyle
                        // on the first cell, every cell keeps a zero offset.
                        spacedCellContainerStyle?.also { style ->
                            val preCellData = list.getOrNull((gridRowIndex - 1) * spanCount)
                            val preSpacedCellContainerStyle = preCellData?.cellStyle as? SpacedCellStyle
                            val preSectionId = preSpacedCellContainerStyle?.sectionId ?: this.preSectionId

                            val nextCellData = list.getOrNull((gridRowIndex + 1) * spanCount)
                            val nextSpacedCellContainerStyle = nextCellData?.cellStyle as? SpacedCellStyle
                            val nextSectionId = nextSpacedCellContainerStyle?.sectionId ?: this.nextSectionId

                            val currCellData = cellData
                            val currSpacedCellContainerStyle = currCellData.cellStyle as? SpacedCellStyle
                            val currSectionId = currSpacedCellContainerStyle?.sectionId

                            // Worked out from index directly because no GridPosition is built
                            // here.
                            val isLeft = (index) % spanCount == 0
                            val isSameSection1 = if (currSectionId == -1) {
                                false
                            } else if (currSectionId == preSectionId) {
                                true
                            } else
                                false

                            val isSameSection2 = if (currSectionId == -1) {
                                false
                            } else if (currSectionId == nextSectionId) {
                                true
                            } else
                                false
                            if (!isSameSection1) {
                                decorationList.add(DividerDecoration.sectionStart(style.dividerStyle))
                            }
                            if (!isSameSection2) {
                                if (nextCellData == null) {
                                    decorationList.add(DividerDecoration.sectionEnd(style.dividerStyle))
                                }
                            }
                            // Trace: the lefts are 16, 5, -6 and the slacks -5, 6, 17. The last
                            // cell ends at 1063, leaving 17 on the right.
                            val left = if (isLeft) {
                                containerMargin
                            } else
                                -preItemRightRemainWidth
                            val itemTotalWidth = left + itemWidth
                            preItemRightRemainWidth = realColumnWidth - itemTotalWidth
                            spanMode.applyLeftOffset(left)
                        }


                            // A null or non-positive dividerSize draws no lines; a null
                            // dividerColor falls back to 0.
                            if ((dividerSize?:0) > 0) {
                                // Bottom lines go on every row but the last and right lines on
                                // every column but the last. With 7 cells in 3 columns, cell 6
                                // gets no bottom line but still a right line, and cells 2 and 5
                                // get no right line.
                                val isShowBottomDivider = gridRowIndex < rowCount-1
                                val isShowRightDivider = gridColumnIndex < spanCount-1
                                if (isShowBottomDivider){
                                    // dividerOffset 0 is passed only for the bottom line; the
                                    // right line keeps DividerDecoration's default.
                                    decorationList.add(DividerDecoration(dividerSize?:0, dividerColor?:0, dividerOffset = 0, decorationPos = GridDecorationPos.BOTTOM))
                                }
                                if (isShowRightDivider){
                                    decorationList.add(DividerDecoration(dividerSize?:0, dividerColor?:0, decorationPos = GridDecorationPos.RIGHT))
                                }
                            }


                        // 应用Decoration
                        cellData.addDecoration(DecorationArray(*decorationList.toTypedArray()))
                    }

            // 更新recyclerView布局管理器列数
            recyclerViewData?.also {
                // Pushes the constructor's column count.
                updateSpanCount(it, spanCount)
            }
        }
    }

    /**
     * 网格布局位置信息
     */
    class GridPosition(val index: Int, val isLeft: Boolean, val isRight: Boolean, val isTop: Boolean, val isBottom: Boolean) {
        /**
         * Positions are derived from a flat index in row-major order, where only the last row may
         * be short.
         */
        companion object {
            /**
             * 创建[GridPosition]
             */
            fun create(index: Int, spanCount: Int, totalSize: Int): GridPosition {
                // Example: 7 cells in 3 columns make 3 rows, so the last row index is 2 and cells
                // 6 and beyond are bottom.
                val lastIndex = getRowCount(spanCount, totalSize) - 1
                val lineIndex = index / spanCount
                val gridIndex = index % spanCount
                // isRight holds only in the last column, so the final cell of a short last row is
                // not marked right. Every cell of the last row is marked bottom, and a single row
                // makes every cell both top and bottom.
                return GridPosition(index = index, isLeft = gridIndex == 0, isRight = gridIndex == spanCount - 1,
                        isTop = lineIndex == 0, isBottom = lineIndex == lastIndex)
            }

            /**
             * 找出Grid的总行数
             */
            fun getRowCount(spanCount: Int, totalSize:Int):Int {
                // Ceiling division: 7 / 3 = 2, plus 1 for the remainder, gives 3. An empty list
                // gives 0 rows.
                val rowCount = totalSize / spanCount
                return if (totalSize % spanCount != 0) rowCount + 1 else rowCount
            }
        }
    }

    companion object GridStrategyCompanion{
        /**
         * 默认间隔
         */
        const val DEFAULT_GAP = 8
    }
}
