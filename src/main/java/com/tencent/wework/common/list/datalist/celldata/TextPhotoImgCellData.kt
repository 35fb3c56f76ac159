/*
 * Models a list row with a middle text, a middle photo and an optional right drawable, and builds
 * one sample row. As with PhotoTextCellData, init gives every instance a 16 dp divider; the sample
 * wires its text and photo to handlers that log fixed messages.
 */
package com.tencent.wework.common.list.datalist.celldata

import android.view.View
import com.tencent.wework.common.list.datalist.data.BaseCellData
import com.tencent.wework.common.utils.dpToPx
import unnamed.ButtonOptions
import unnamed.DrawableIds
import unnamed.DrawableParam
import unnamed.ListItemData
import unnamed.RecyclerDivider
import unnamed.ToastUtil

open class TextPhotoImgCellData(
    dataId: String,
    open val midText: ButtonOptions? = null,
    open val midPhoto: ListItemData? = null,
    open val rightPhoto: DrawableParam? = null
) : BaseCellData(dataId) {
    /**
     * This runs for each instance, so subclasses start with this divider.
     */
    init {
        cellStyle.setDivider(RecyclerDivider.create(dpToPx(16)))
    }

    companion object {
        /**
         * Returns a one-element array with rightPhoto left null.
         */
        fun createDemos(): Array<BaseCellData> {
            return arrayOf<BaseCellData>(
                TextPhotoImgCellData(
                    "1",
                    midText = ButtonOptions(
                        text = "MidText1",
                        textSize = 20,
                        onClick = ::onMidTextClick
                    ),
                    midPhoto = ListItemData(
                        imgId = DrawableIds.demoPhoto,
                        onClick = ::onMidPhotoClick
                    )
                )
            )
        }

        /**
         * This is midText's click callback in the sample row.
         */
        private fun onMidTextClick(v: View) {
            ToastUtil.logWarn(" 点击文本")
        }

        /**
         * This is midPhoto's click callback in the sample row.
         */
        private fun onMidPhotoClick(v: View) {
            ToastUtil.logWarn("点击头像")
        }
    }
}
