/*
 * Empty-page cells for the data lists, each as a data class paired with a cell class. Each data
 * class passes its own key to BaseCellData. Each cell class hands PartsCell a vertical, centred
 * layout and a lambda that turns the data into parts. The companion factories build ready-made
 * data: a grid icon over size-14 text, or a text over an action.
 */
package com.tencent.wework.common.list.datalist.empty

import android.view.Gravity
import android.widget.LinearLayout
import com.tencent.wework.common.list.datalist.celldata.Part
import com.tencent.wework.common.list.datalist.celldata.PartsCell
import com.tencent.wework.common.list.datalist.data.BaseCellData
import unnamed.ButtonConfig
import unnamed.ButtonOptions
import unnamed.DrawableIds
import unnamed.ListItemData

/** An empty page: a picture and what is (not) there. */
open class EmptyBasicCellData(val image: ListItemData?, val text: ButtonOptions?) : BaseCellData("empty_basic") {
    companion object {
        /**
         * Takes a plain string and supplies the grid icon and the 14 text size itself.
         */
        fun create(text: String): EmptyBasicCellData =
            EmptyBasicCellData(ListItemData(imgId = DrawableIds.gridIcon), ButtonOptions(text = text, textSize = 14))
    }
}

/**
 * A null image gives an Image part with a null binder rather than dropping the part, so the list
 * keeps both parts.
 */
class EmptyBasicCell(data: EmptyBasicCellData) : PartsCell<EmptyBasicCellData>(data, LinearLayout.VERTICAL, Gravity.CENTER, { d ->
    listOf(Part.Image(d.image?.let { image -> { view -> image.applyTo(view) } }), Part.Text(d.text))
})

/** An empty page that offers what to do: a text and a button. */
open class EmptyCallToActionCellData(val text: ButtonOptions?, val action: ButtonConfig) : BaseCellData("empty_action") {
    companion object {
        fun sample(): EmptyCallToActionCellData =
            EmptyCallToActionCellData(ButtonOptions(text = "No files yet", textSize = 14), ButtonConfig("Upload"))
    }
}

/**
 * The action is drawn as a second Text part whose options copy only the config's text and onClick.
 */
class EmptyCallToActionCell(data: EmptyCallToActionCellData) : PartsCell<EmptyCallToActionCellData>(data, LinearLayout.VERTICAL, Gravity.CENTER, { d ->
    listOf(Part.Text(d.text), Part.Text(ButtonOptions(text = d.action.text, onClick = d.action.onClick)))
})
