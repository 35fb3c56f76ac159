/*
 * Bottom sheet that lists caller-supplied cells, optionally followed by a spacer and a centered
 * cancel button. The companion's showWindow creates the window, copies its arguments onto it,
 * clamps maxHeight to the activity content height, runs the config block and shows it.
 * initCellDataList then assembles the rows, giving each cell a click action that passes it to
 * selectCallback and hides the window. showList turns DialogItem entries into image-text rows,
 * marks the selected one, and maps clicked cells back to their items.
 */
package com.tencent.wework.common.list.datalist.window

import android.app.Activity
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import com.tencent.wework.common.list.datalist.celldata.ImgPhotoTextImgCellData
import com.tencent.wework.common.list.datalist.celldata.TextCellData
import com.tencent.wework.common.list.datalist.celldata.ViewCellData
import com.tencent.wework.common.list.datalist.data.ClickableText
import com.tencent.wework.common.list.datalist.data.withClick
import com.tencent.wework.common.list.datalist.data.withDivider
import com.tencent.wework.common.list.datalist.data.withPadding
import com.tencent.wework.common.utils.dpToPx
import com.tencent.wework.common.utils.getColor2
import com.tencent.wework.common.utils.getString3
import kotlin.jvm.JvmStatic
import unnamed.ButtonOptions
import unnamed.CellData
import unnamed.ColorRes4
import unnamed.DialogItem
import unnamed.DrawableIds
import unnamed.DrawableParam
import unnamed.Logger3
import unnamed.RecyclerDivider
import unnamed.StringIds

/**
 * 封装便利使用的静态方法，用于展示弹窗
 */
class CommonSelectBottomWindow(
    activity: Activity,
) : LocalDataListBottomWindow(activity) {

    /**
     * 选择回调，不为空时会给展示出来的 [CellData] 添加点击事件
     */
    var selectCallback: ((CellData) -> Unit)? = null

    /**
     * 展示的 CellDataList，内部会增加点击事件和一个放弃的 样式
     */
    var cellDataList: List<CellData> = listOf()

    /**
     * 是否展示默认的取消按钮
     */
    var showCancel: Boolean = true

    /**
     * Rows come in order: the caller's cells, then the spacer and cancel button when showCancel is
     * set; an empty cellDataList with showCancel false yields an empty list.
     */
    override fun initCellDataList(): List<CellData> {
        val dataList = mutableListOf<CellData>()
        cellDataList.forEach { cellData ->
            if (selectCallback != null)
                // The action is set on the caller's own cell objects; when selectCallback is null,
                // the cells keep whatever click action they already had.
                cellData.cellViewData.setClickAction {
                    // The property is read again at click time, so a callback assigned after the
                    // rows are built is the one invoked.
                    selectCallback?.invoke(cellData)
                    hide()
                }
        }
        dataList += cellDataList

        if (showCancel) {
            // A 4 dp spacer separates the list from a 60 dp cancel row whose only action is hiding
            // the window.
            val cancel = listOf(
                ViewCellData(
                    data = ClickableText(
                        width = -1,
                        height = dpToPx(4),
                        backgroundColor = getColor2(ColorRes4.Z),
                    ),
                ),
                TextCellData(
                    data = ButtonOptions(
                        text = getString3(StringIds.w),
                        textSizeInSp = 17,
                        textGravity = Gravity.CENTER,
                        textColor = getColor2(ColorRes4.M),
                        width = -1,
                        height = dpToPx(60),
                    ),
                ).withClick {
                    hide()
                }
            )
            dataList += cancel
        }

        return dataList
    }

    companion object {
        /**
         * 展示列表弹窗
         * @param activity 需要展示的场景
         * @param showCancel 是否展示默认的取消按钮，展示时点击可以关闭弹窗
         * @param callback 如果不为空，则每个UI会自动添加点击事件，且处理后会自动关闭之后只需要处理点击逻辑即可
         * @param verticalScrollBar 是否显示 view 右侧的滑块
         * @param maxHeight 显示的列表最大高度，超过页面内容区域高度时取内容区域高度
         * @param config 配置函数
         */
        @JvmStatic
        fun showWindow(
            activity: Activity,
            list: List<CellData>,
            maxHeight: Int? = null,
            showCancel: Boolean = true,
            headerViewDataList: List<CellData> = emptyList(),
            bottomViewDataList: List<CellData> = emptyList(),
            config: (CommonSelectBottomWindow.() -> Unit)? = null,
            verticalScrollBar: Boolean = false,
            callback: ((CellData) -> Unit)? = null,
        ): CommonSelectBottomWindow {
            // Height is 0 when the content view is missing or not yet laid out, which turns off
            // the clamp below.
            val contentHeight = activity.findViewById<View>(android.R.id.content)?.height ?: 0
            return CommonSelectBottomWindow(activity).apply {
                this.cellDataList = list
                this.selectCallback = callback
                this.headerViewDataList = headerViewDataList.toMutableList()
                this.bottomViewDataList = bottomViewDataList.toMutableList()
                this.verticalScrollBar = verticalScrollBar
                // Example: content 1800 px and maxHeight 2400 logs a warning and uses 1800;
                // maxHeight 1200, or null, passes through unchanged.
                this.maxHeight = if (contentHeight > 0 && (maxHeight ?: 0) > contentHeight) {
                    Logger3.logWarnDev(
                        "CommonSelectBottomWindow",
                        "maxHeight($maxHeight)>activityContentHeight($contentHeight)"
                    )
                    contentHeight
                } else {
                    maxHeight
                }
                this.showCancel = showCancel
                // config runs after every field is assigned, so it can override any of them, and
                // before show().
                config?.invoke(this)
                show()
            }
        }

        /**
         * Each item becomes a row with its title, an optional smaller description below it, and a
         * check icon visible only at selectIndex; a selectIndex outside the list marks no row.
         */
        @JvmStatic
        fun showList(
            activity: Activity,
            list: List<DialogItem>,
            /**
             * 选中的索引
             */
            selectIndex: Int,
            maxHeight: Int? = null,
            showCancel: Boolean = true,
            config: (CommonSelectBottomWindow.() -> Unit)? = null,
            callback: (DialogItem) -> Unit,
        ): CommonSelectBottomWindow {
            // Lookup uses the cells' equals and hashCode; a clicked cell with no entry triggers
            // nothing.
            val dataToItem = mutableMapOf<CellData, DialogItem>()
            val uiDataList = list.mapIndexed { index, item ->
                val hasDesc = !item.mButtomDescStr.isNullOrEmpty()
                // Both text lines keep an 18 dp right margin, and the row is padded 24 dp
                // horizontally and 18 dp vertically.
                val ll = ImgPhotoTextImgCellData(
                    photoUrl = item.mPhoto.toString(),
                    topButtonOptions = ButtonOptions(
                        text = item.title,
                        textSizeInSp = 17,
                        margin = Rect(0, 0, dpToPx(18), 0),
                    ),
                    bottomButtonOptions = if (hasDesc) {
                        ButtonOptions(
                            text = item.mButtomDescStr,
                            textColor = getColor2(ColorRes4.T),
                            textSizeInSp = 13,
                            margin = Rect(0, dpToPx(2), dpToPx(18), 0),
                        )
                    } else {
                        null
                    },
                    imgRightOptions = DrawableParam(
                        imgResId = DrawableIds.T0,
                        margin = Rect(0, 0, 0, 0),
                        visibility = if (selectIndex == index) View.VISIBLE else View.GONE,
                    ),
                ).withPadding(padding = Rect(dpToPx(24), dpToPx(18), dpToPx(24), dpToPx(18)))
                    .withDivider(RecyclerDivider.createWithMargins())
                dataToItem[ll] = item
                ll
            }
            // headerViewDataList, bottomViewDataList and verticalScrollBar stay at showWindow's
            // defaults here; only config can change them.
            return showWindow(
                activity = activity,
                list = uiDataList,
                maxHeight = maxHeight,
                showCancel = showCancel,
                config = config,
                // 将点击的 CellData 映射回对应的 DialogItem
                callback = { cellData ->
                    dataToItem[cellData]?.let { item -> callback(item) }
                }
            )
        }
    }
}
