/*
 * Builds a fixed set of demo cells that show the grid layout strategies: a list cell that carries
 * one CellGridBinder, and a companion factory that returns the demo cells. The factory returns an
 * opening caption, a button that opens a full-page grid demo, and then seven caption-and-grid
 * pairs. Each grid's members are built in a loop, with a fresh icon and label for each member. The
 * members go into a binder together with a GridStrategy and a white background. Several grids draw
 * random member colours on every call of demos(), so two calls give differently coloured cells.
 * The last grid also decorates each member after all members exist, so those two steps must stay
 * in that order.
 */
package com.tencent.wework.common.list.datalist.celldata

import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.Toast
import com.tencent.wework.common.controller.demo.data.DemoGridViewModel
import com.tencent.wework.common.list.CommonDataListFragment
import com.tencent.wework.common.list.datalist.data.BaseCellData
import com.tencent.wework.common.list.datalist.data.rectWithMargins
import com.tencent.wework.common.list.datalist.data.setDecoration
import com.tencent.wework.common.list.datalist.data.withBackgroundColor
import com.tencent.wework.common.list.datalist.data.withClickAction
import com.tencent.wework.common.list.decoration.GridStrategy
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.dpToPx
import com.tencent.wework.common.utils.getColor2
import kotlin.random.Random
import unnamed.ButtonConfig
import unnamed.ButtonOptions
import unnamed.CellData
import unnamed.CellGridBinder
import unnamed.ColorRes4
import unnamed.DrawableIds
import unnamed.ListItemData
import unnamed.RectDecoration

/**
 * The only state this cell adds is the binder. The id is passed straight to BaseCellData. When the
 * id is omitted, every instance shares "GridCellData". Each demo below passes its strategy name
 * instead, so the seven demo grids all have different ids.
 */
class GridCellData(
        gridId: String = "GridCellData",
        val gridData: CellGridBinder
) : BaseCellData(gridId) {
    /**
     * Holds nothing but the demo factory; no state is kept between calls, and each call builds
     * every cell, list and colour anew.
     */
    companion object {
        // 构建Demo数据
        fun demos(): Array<CellData> {
            // The array holds sixteen cells in a fixed order: the opening caption, the button, and
            // then, for each grid, a caption directly followed by the grid it describes. The
            // button's click handler reads the context from the clicked view and opens
            // CommonDataListFragment with DemoGridViewModel. That is the full-page grid demo the
            // opening caption refers to.
            return arrayOf<CellData>(
                    // 介绍
                    TextCellData(ButtonOptions.create(
                            "以下为局部类型的GridDemo,只能用于高度不超过一屏的场景，若需要整个页面为Grid类型，请参考:"
                        , textColor = getColor2(ColorRes4.introTextColor) ),
                    ),
                    // 打开Demo页面
                    ButtonCellData(
                            ButtonConfig(
                                    text = "GridDemo"
                                  , onClick = {
                                        val context = it.context
                                        CommonDataListFragment.start(context, DemoGridViewModel::class.java)
                                      })
                    ),
                    TextCellData(ButtonOptions.create(
                            "GridStrategy.FixItem 格子宽度固定、左右间距固定，格子间距有最小值"
                        ),
                    ),
                    GridCellData(
                            "GridStrategy.FixItem",
                            CellGridBinder(
                                    cellDataList = ArrayList<GridCellMemberData>(10).apply {
                                        // 循环10次
                                        for(i in 0 until 10){
                                            // 每次新建这两个实例
                                            val iconData = ListItemData(iconResId = DrawableIds.gridIcon
                                                    , iconWidth = dpToPx(48), iconHeight = dpToPx(48)

                                            )
                                            // Labels are "pp" followed by the loop index, so this
                                            // grid reads pp0 to pp9. The text is size 12 in the
                                            // member text colour. styleSingleLine 1 with
                                            // TruncateAt.END requests one line that is cut off at
                                            // its end.
                                            val labelOptions = ButtonOptions(
                                                    text = "pp${i}"
                                                    , styleTextSize = 12
                                                    , styleTextColor = WwUtil.getColor(ColorRes4.memberTextColor)
                                                    , styleSingleLine = 1
                                                    , styleEllipsize = TextUtils.TruncateAt.END

                                            )
                                            // The background is opaque (alpha 255). Each colour
                                            // channel comes from Random.nextInt(255), which gives
                                            // 0 to 254, so colours differ per member and per call.
                                            // Every member of this grid shows the same toast; the
                                            // lambda ignores its second argument. The binder then
                                            // lays the members out with FixedWidthStrategy:
                                            // itemWidth 100dp, at least 16dp between cells, 16dp
                                            // between rows, and margins of 24, 10, 24, 10.
                                            add(
                                                    GridCellMemberData(
                                                            icon = iconData, text = labelOptions
                                                            , gravity = Gravity.CENTER
                                                    ).withBackgroundColor(Color.argb(255, Random.nextInt(255), Random.nextInt(255), Random.nextInt(255)))
                                                            .withClickAction { view, _ ->
                                                                Toast.makeText(view.context, "第1个Item被点击了", Toast.LENGTH_SHORT).show()
                                                            }
                                            )
                                        }
                                    },
                                    strategy = GridStrategy.FixedWidthStrategy(
                                        itemWidth = dpToPx(100),
                                        minHorizontalIntervalWidth = dpToPx(16),
                                            verticalIntervalSize = dpToPx(16),
                                            margin = Rect().rectWithMargins(24, 10, 24, 10)

                                    ),
                                    bgColor = -1
                            )
                    ),
                    TextCellData(ButtonOptions.create(
                            "GridStrategy.FixInterval 左右间距固定，格子间距固定,格子尺寸动态"
                        ),
                    ),
                    GridCellData(
                            "GridStrategy.FixInterval",
                            CellGridBinder(
                                    cellDataList = ArrayList<GridCellMemberData>(10).apply {
                                        // Same ten members as the FixItem grid, so the two grids
                                        // can be compared directly. Here the description says the
                                        // side margins and the gap stay fixed at 16dp while the
                                        // cell size varies, from itemMinWidth 100dp, with
                                        // itemRatio 2/3.
                                        for(i in 0 until 10){
                                            // Each member gets its own ListItemData with a 48dp
                                            // square icon, the same size as in the FixItem grid.
                                            // The icon is well under the 100dp itemMinWidth given
                                            // to the strategy below.
                                            val iconData = ListItemData(iconResId = DrawableIds.gridIcon
                                                    , iconWidth = dpToPx(48), iconHeight = dpToPx(48)

                                            )
                                            // The label settings match the FixItem grid exactly.
                                            // Between the two grids, only the toast text and the
                                            // strategy differ, which keeps them directly
                                            // comparable.
                                            val labelOptions = ButtonOptions(
                                                    text = "pp${i}"
                                                    , styleTextSize = 12
                                                    , styleTextColor = WwUtil.getColor(ColorRes4.memberTextColor)
                                                    , styleSingleLine = 1
                                                    , styleEllipsize = TextUtils.TruncateAt.END

                                            )
                                            // The toast text differs from the FixItem grid's only
                                            // by its number. A tap therefore tells which of the
                                            // two grids was hit, not which member. In the
                                            // strategy, (2f / 3) is a float division of about
                                            // 0.667; written as 2 / 3 without the f, it would be
                                            // the integer 0. The margins are the same 24, 10, 24,
                                            // 10 as in FixItem.
                                            add(
                                                    GridCellMemberData(
                                                            icon = iconData, text = labelOptions
                                                            , gravity = Gravity.CENTER
                                                    ).withBackgroundColor(Color.argb(255, Random.nextInt(255), Random.nextInt(255), Random.nextInt(255)))
                                                            .withClickAction { view, _ ->
                                                                Toast.makeText(view.context, "第2个Item被点击了", Toast.LENGTH_SHORT).show()
                                                            }
                                            )
                                        }
                                    },
                                    strategy = GridStrategy.FixedIntervalStrategy(
                                            itemMinWidth = dpToPx(100),
                                            horizontalDividerSize = dpToPx(16),
                                            verticalDividerSize = dpToPx(16),
                                            itemRatio = (2f / 3),
                                            margin = Rect().rectWithMargins(24, 10, 24, 10)

                                    ),
                                    bgColor = -1
                            )
                    ),
                    TextCellData(ButtonOptions.create(
                            "GridStrategy.EvenlyPack 根据spanCount均分屏幕宽度，格子之间没有间隔，但可以有横竖分割线"
                        ),
                    ),
                    GridCellData(
                            "GridStrategy.EvenlyPack",
                            CellGridBinder(
                                    cellDataList = ArrayList<GridCellMemberData>(10).apply {
                                        // 循环10次
                                        for(i in 0 until 10){
                                            // 每次新建这两个实例
                                            val iconData = ListItemData(iconResId = DrawableIds.gridIcon
                                                    , iconWidth = dpToPx(48), iconHeight = dpToPx(48)

                                            )
                                            // The labels pp0 to pp9 are set up as in the other
                                            // grids. Unlike the grids above, these members have
                                            // neither a random colour nor a click action.
                                            val labelOptions = ButtonOptions(
                                                    text = "pp${i}"
                                                    , styleTextSize = 12
                                                    , styleTextColor = WwUtil.getColor(ColorRes4.memberTextColor)
                                                    , styleSingleLine = 1
                                                    , styleEllipsize = TextUtils.TruncateAt.END

                                            )
                                            // The colour int -1 is 0xFFFFFFFF, opaque white, which
                                            // is also the binder's bgColor, so members and grid
                                            // share one colour. The strategy passes spanCount 3,
                                            // itemRatio 1f and a 1dp divider in dividerColor. Ten
                                            // members in rows of three give three full rows and a
                                            // fourth row holding only pp9.
                                            add(
                                                    GridCellMemberData(
                                                            icon = iconData, text = labelOptions
                                                            , gravity = Gravity.CENTER
                                                    ).withBackgroundColor(-1)
                                            )
                                        }
                                    },
                                    strategy = GridStrategy.ColumnSpacingStrategy(
                                            spanCount = 3,
                                            itemRatio = 1f,
                                            dividerSize = dpToPx(1),
                                            dividerColor = getColor2(ColorRes4.dividerColor)
                                    ),
                                    bgColor = -1
                            )
                    ),
                    TextCellData(ButtonOptions.create(
                            "GridStrategy.EvenlyAnchor 以icon为anchor，保证所有icon之间以及和屏幕的左右边距相等，grid的每一列宽度为最大"
                        ),
                    ),
                    GridCellData(
                            "GridStrategy.EvenlyAnchor",
                            CellGridBinder(
                                    cellDataList = ArrayList<GridCellMemberData>(10).apply {
                                        // spanCount 3 gives three columns. anchorWidth is given
                                        // the same 48dp as the icon width below. The description
                                        // says the icons are the anchor, with equal gaps between
                                        // icons and at both screen edges.
                                        for(i in 0 until 10){
                                            // The icon is 48dp wide, and anchorWidth below is set
                                            // to the same dpToPx(48). The two values are written
                                            // separately, so changing one alone makes the anchor
                                            // width differ from the drawn icon width.
                                            val iconData = ListItemData(iconResId = DrawableIds.gridIcon
                                                    , iconWidth = dpToPx(48), iconHeight = dpToPx(48)

                                            )
                                            // These are the same label settings as in the other
                                            // grids, giving labels pp0 to pp9 in one ellipsized
                                            // line.
                                            val labelOptions = ButtonOptions(
                                                    text = "pp${i}"
                                                    , styleTextSize = 12
                                                    , styleTextColor = WwUtil.getColor(ColorRes4.memberTextColor)
                                                    , styleSingleLine = 1
                                                    , styleEllipsize = TextUtils.TruncateAt.END

                                            )
                                            // This grid has random opaque backgrounds but no click
                                            // action, so taps on its members show no toast. The
                                            // strategy adds 10dp between rows through
                                            // verticalDividerSize and uses the same 2f / 3 float
                                            // ratio as FixInterval.
                                            add(
                                                    GridCellMemberData(
                                                            icon = iconData, text = labelOptions
                                                            , gravity = Gravity.CENTER
                                                    ).withBackgroundColor(Color.argb(255, Random.nextInt(255), Random.nextInt(255), Random.nextInt(255)))
                                            )
                                        }
                                    },
                                    strategy = GridStrategy.EvenlyAnchor(
                                            spanCount = 3,
                                            anchorWidth = dpToPx(48),
                                            itemRatio = (2f / 3),
                                            verticalDividerSize = dpToPx(10)
                                    ),
                                    bgColor = -1
                            )
                    ),
                    TextCellData(ButtonOptions.create(
                            "GridStrategy.Evenly 头像宽40,水平间隔最小间距12,高度间距12,有边框,参考打卡-规则设置-协助管理设置"
                        ),
                    ),
                    GridCellData(
                            "GridStrategy.Evenly1",
                            CellGridBinder(
                                    cellDataList = ArrayList<GridCellMemberData>(20).apply {
                                        // This grid and the next both use twenty members, matching
                                        // the ArrayList capacity of 20, so the list does not need
                                        // to grow while it is filled.
                                        for(i in 0 until 20){
                                            // The caption lists an avatar width of 40, horizontal
                                            // 12, vertical 12 and a border. The BorderStrategy
                                            // arguments passed are dpToPx(40), dpToPx(12),
                                            // dpToPx(12) and true. The first argument equals this
                                            // icon's 40dp width.
                                            val iconData = ListItemData(iconResId = DrawableIds.gridIcon
                                                    , iconWidth = dpToPx(40), iconHeight = dpToPx(40)

                                            )
                                            // The labels run from pp0 to pp19, one line each,
                                            // ellipsized at the end, at size 12 in the member text
                                            // colour.
                                            val labelOptions = ButtonOptions(
                                                    text = "pp${i}"
                                                    , styleTextSize = 12
                                                    , styleTextColor = WwUtil.getColor(ColorRes4.memberTextColor)
                                                    , styleSingleLine = 1
                                                    , styleEllipsize = TextUtils.TruncateAt.END

                                            )
                                            // The gravity is CENTER_HORIZONTAL rather than CENTER.
                                            // No background colour or click action is set, so
                                            // these members get neither the white fill nor a
                                            // random colour.
                                            add(
                                                    GridCellMemberData(
                                                            icon = iconData, text = labelOptions
                                                            , gravity = Gravity.CENTER_HORIZONTAL
                                                    )
                                            )
                                        }
                                    },
                                    strategy = GridStrategy.BorderStrategy(
                                            dpToPx(40),
                                            dpToPx(12),
                                            dpToPx(12),
                                            true
                                    ),
                                    bgColor = -1
                            )
                    ),
                    TextCellData(ButtonOptions.create(
                            "GridStrategy.Evenly 头像宽64,水平间隔最小间距10,高度间距10,无边框"
                        ),
                    ),
            GridCellData(
                    "GridStrategy.Evenly2",
                    CellGridBinder(
                            cellDataList = ArrayList<GridCellMemberData>(20).apply {
                                // 循环20次
                                for (i in 0 until 20){
                                    // 每次新建这两个实例
                                    val iconData = ListItemData(
                                            iconResId = DrawableIds.gridIcon,
                                            iconWidth = dpToPx(64),
                                            iconHeight = dpToPx(64)
                                    )
                                    // The labels are pp0 to pp19, with the same text settings as
                                    // the 40dp grid above.
                                    val labelOptions = ButtonOptions(
                                            text = "pp${i}",
                                            styleTextSize = 12,
                                            styleTextColor = WwUtil.getColor(ColorRes4.memberTextColor),
                                            styleSingleLine = 1,
                                            styleEllipsize = TextUtils.TruncateAt.END
                                    )
                                    // The caption lists an avatar width of 64, horizontal 10,
                                    // vertical 10 and no border. The BorderStrategy arguments
                                    // passed are dpToPx(64), dpToPx(10), dpToPx(10) and false. The
                                    // first argument again equals the icon width.
                                    add(
                                            GridCellMemberData(
                                                    icon = iconData,
                                                    text = labelOptions,
                                                    gravity = Gravity.CENTER_HORIZONTAL
                                            )
                                    )
                                }
                            },
                            strategy = GridStrategy.BorderStrategy(
                                    dpToPx(64),
                                dpToPx(10),
                                    dpToPx(10),
                                    false
                            ),
                            bgColor = -1
                    )
            ),
                    TextCellData(ButtonOptions.create(
                            "GridStrategy.Default 系统默认布局 + 横向布局"
                        ),
                    ),
                    GridCellData(
                            "GridStrategy.Default",
                            CellGridBinder(
                                    cellDataList = ArrayList<GridCellMemberData>(10).apply {
                                        // The ten members are created first. Only after this loop
                                        // does forEachIndexed below give each member its own
                                        // decoration.
                                        for(i in 0 until 10){
                                            // The icon is 48dp square, as in the first four grids.
                                            val iconData = ListItemData(iconResId = DrawableIds.gridIcon
                                                    , iconWidth = dpToPx(48), iconHeight = dpToPx(48)

                                            )
                                            // The label settings are unchanged from the other
                                            // grids: pp0 to pp9, size 12, one line.
                                            val labelOptions = ButtonOptions(
                                                    text = "pp${i}"
                                                    , styleTextSize = 12
                                                    , styleTextColor = WwUtil.getColor(ColorRes4.memberTextColor)
                                                    , styleSingleLine = 1
                                                    , styleEllipsize = TextUtils.TruncateAt.END

                                            )
                                            // This is the third grid given a click action, and its
                                            // toast carries the number 3. As in the others, every
                                            // member shows the same message.
                                            add(
                                                    GridCellMemberData(
                                                            icon = iconData, text = labelOptions
                                                            , gravity = Gravity.CENTER
                                                    ).withBackgroundColor(Color.argb(255, Random.nextInt(255), Random.nextInt(255), Random.nextInt(255)))
                                                            .withClickAction { view, _ ->
                                                                Toast.makeText(view.context, "第3个Item被点击了", Toast.LENGTH_SHORT).show()
                                                            }
                                            )
                                        }
                                        // This loop runs inside the same apply, after the for
                                        // loop, so all ten members already exist when it starts.
                                        // Index 9 is the last member only because the loop above
                                        // adds ten. Traced through: the left margins are 16 for
                                        // pp0 and 8 for the rest, only pp9 gets a right margin of
                                        // 16, and every member has 10 at top and bottom. The
                                        // binder gets spanCount 1, LinearLayout.HORIZONTAL and
                                        // FixedSpanStrategy with its default arguments.
                                        forEachIndexed { index, cellGridMemberData ->
                                            when(index) {
                                                // The right margin is 0 here and on the middle
                                                // members. Each gap between neighbours therefore
                                                // comes only from the next member's left margin of
                                                // 8.
                                                0 -> {
                                                    // 第一个格子左边距16
                                                    cellGridMemberData.setDecoration(RectDecoration(
                                                            Rect().rectWithMargins(16, 10, 0, 10)
                                                    ))
                                                }
                                                // The left margin of 8 matches the middle members.
                                                // The right margin of 16 mirrors the first member's
                                                // left margin of 16 at the far end of the row.
                                                9 -> {
                                                    // 最后一个格子右边距16
                                                    cellGridMemberData.setDecoration(RectDecoration(
                                                            Rect().rectWithMargins(8, 10, 16, 10)
                                                    ))
                                                }
                                                else -> {
                                                    // 中间格子左边距8
                                                    cellGridMemberData.setDecoration(RectDecoration(
                                                            Rect().rectWithMargins(8, 10, 0, 10)
                                                    ))
                                                }
                                            }
                                        }
                                    },
                                    spanCount = 1,
                                    orientation = LinearLayout.HORIZONTAL,
                                    strategy = GridStrategy.FixedSpanStrategy(),
                                    bgColor = -1
                                    )
                    )

                    )
        }

    }
}
