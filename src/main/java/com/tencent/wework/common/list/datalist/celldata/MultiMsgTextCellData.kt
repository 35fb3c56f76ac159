/*
 * Builds a list cell holding up to two MsgTextData entries, together with an orientation and a
 * gravity for laying them out. Both entries may be null. Every instance gets a 16dp-inset divider
 * as soon as it is constructed. A companion factory returns four sample cells that try both
 * orientations, each with and without centring.
 */
package com.tencent.wework.common.list.datalist.celldata

import android.graphics.Rect
import android.view.Gravity
import android.widget.LinearLayout
import com.tencent.wework.common.list.datalist.data.BaseCellData
import com.tencent.wework.common.utils.dpToPx
import unnamed.MsgTextData
import unnamed.RecyclerDivider

/**
 * description : 为MsgTextData添加layout参数[orientation]的支持，可一排展示多个MsgTextData
 */
open class MultiMsgTextCellData(
        dataId: String,
        var msgText1: MsgTextData? = null,
        var msgText2: MsgTextData? = null,
        /**
         * 横向布局或纵向布局
         */
        var orientation: Int = 0,
        /**
         * 对齐方式
         */
        var gravity: Int = 0
) : BaseCellData(dataId) {
    /**
     * Runs for every instance, subclasses included, so each cell gets a divider inset 16dp from
     * the left with only startMargin given.
     */
    init {
        // cellStyle comes from BaseCellData, whose constructor has already run by this point. The
        // divider is therefore set before any caller receives the instance.
        cellStyle.setItemDecoration(
                RecyclerDivider.createWithMargins(
                        startMargin = dpToPx(16)
                )
        )
    }

    /**
     * This returns four cells. Two use orientation 0, which equals LinearLayout.HORIZONTAL, and
     * two use LinearLayout.VERTICAL. Each orientation appears once with the default gravity 0,
     * which is Gravity.NO_GRAVITY, and once with Gravity.CENTER. All four cells share dataId "1".
     * Every MsgTextData uses text size 16 and a Rect padding of 16dp left and right and 8dp top
     * and bottom.
     */
    companion object {
        /**
         * 测试demo工厂
         */
        fun buildDemos() = arrayOf<BaseCellData>(
                MultiMsgTextCellData(
                        dataId = "1",
                        msgText1 = MsgTextData(
                                text = "msgText1",
                                textSize = 16,
                                padding = Rect(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(8))
                        ),
                        msgText2 = MsgTextData(
                                text = "msgText2",
                                textSize = 16,
                                padding = Rect(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(8))
                        )
                ),
                MultiMsgTextCellData(
                        dataId = "1",
                        msgText1 = MsgTextData(
                                text = "msgText1",
                                textSize = 16,
                                padding = Rect(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(8))
                        ),
                        msgText2 = MsgTextData(
                                text = "msgText2",
                                textSize = 16,
                                padding = Rect(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(8))
                        ),
                        orientation = 0,
                        gravity = Gravity.CENTER
                ),
                MultiMsgTextCellData(
                        dataId = "1",
                        msgText1 = MsgTextData(
                                text = "msgText1",
                                textSize = 16,
                                padding = Rect(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(8))
                        ),
                        msgText2 = MsgTextData(
                                text = "msgText2",
                                textSize = 16,
                                padding = Rect(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(8))
                        ),
                        orientation = LinearLayout.VERTICAL
                ),
                MultiMsgTextCellData(
                        dataId = "1",
                        msgText1 = MsgTextData(
                                text = "msgText1",
                                textSize = 16,
                                padding = Rect(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(8))
                        ),
                        msgText2 = MsgTextData(
                                text = "msgText2",
                                textSize = 16,
                                padding = Rect(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(8))
                        ),
                        orientation = LinearLayout.VERTICAL,
                        gravity = Gravity.CENTER
                )
        )
    }
}
