/*
 * Binds the conversation, grid-member, message-text and photo-text data classes to rows. Every
 * cell here except GridCell is a PartsCell that turns the data's fields into an ordered list of
 * parts. GridCell instead holds a nested RecyclerView and passes it to the data's grid binder on
 * each bind.
 */
package com.tencent.wework.common.list.datalist.celldata

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.list.datalist.BaseDataCell
import com.tencent.wework.common.list.datalist.data.BaseCellData
import com.tencent.wework.common.utils.dpToPx
import unnamed.ButtonOptions
import unnamed.CellData
import unnamed.CellViewHolder
import unnamed.DrawableIds
import unnamed.ListItemData

// Cells of the cell data classes that came with the list (conversation, grid, message text,
// photo-text rows).

class ConversationCell(data: ConversationCellData) : PartsCell<ConversationCellData>(data, parts = { d ->
    listOf(Part.Image(d.photo?.let { photo -> { view -> photo.applyTo(view) } }),
        Part.Text(d.midText1), Part.Text(d.midText2), Part.Text(d.midText3), Part.Text(d.label),
        Part.Text(d.rightText1), Part.Text(d.rightText2))
})

/** One member of a grid: icon above text. */
open class GridCellMemberData(
    val icon: ListItemData? = null,
    val text: ButtonOptions? = null,
    val gravity: Int = Gravity.CENTER,
) : BaseCellData("grid_member") {
    companion object {
        fun samples(): Array<CellData> = arrayOf(GridCellMemberData(ListItemData(imgId = DrawableIds.gridIcon), ButtonOptions(text = "Member", textSize = 12)))
    }
}

/**
 * The layout is vertical, so the icon sits above the text. The data's gravity (CENTER by default)
 * places both.
 */
class GridMemberCell(data: GridCellMemberData) : PartsCell<GridCellMemberData>(data, LinearLayout.VERTICAL, data.gravity, { d ->
    listOf(Part.Image(d.icon?.let { icon -> { view -> icon.applyTo(view) } }), Part.Text(d.text))
})

/** A grid inside the list: its own list laid out by the data's grid binder. */
class GridCell(data: GridCellData) : BaseDataCell<GridCellData>(data) {
    override fun createViewHolder(parent: ViewGroup): CellViewHolder {
        val grid = RecyclerView(parent.context)
        // Full width, with the height wrapping its content, so the nested grid asks the outer list
        // for only as much height as its own items need.
        grid.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return CellViewHolder(grid)
    }

    override fun onBindViewHolder(holder: CellViewHolder, payloads: List<Any>?) {
        // attach runs on every bind, including when a reused holder is bound to another
        // GridCellData, so the grid follows whichever data was bound last.
        data.gridData.attach(holder.itemView as RecyclerView)
    }
}

/**
 * Any orientation other than VERTICAL becomes HORIZONTAL. For example, 0 gives a horizontal row,
 * and so does an unexpected 5.
 */
class MultiMsgTextCell(data: MultiMsgTextCellData) : PartsCell<MultiMsgTextCellData>(data,
    if (data.orientation == LinearLayout.VERTICAL) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL, data.gravity,
    { d -> listOf(Part.Msg(d.msgText1), Part.Msg(d.msgText2)) })

/**
 * Unlike ConversationCell, the image part here gets a second argument, dpToPx(48), and there is no
 * label text between the middle and right texts.
 */
class PhotoTextCell(data: PhotoTextCellData) : PartsCell<PhotoTextCellData>(data, parts = { d ->
    listOf(Part.Image(d.photo?.let { photo -> { view -> photo.applyTo(view) } }, dpToPx(48)),
        Part.Text(d.midText1), Part.Text(d.midText2), Part.Text(d.midText3), Part.Text(d.rightText1), Part.Text(d.rightText2))
})

/**
 * A null midPhoto or rightPhoto still gives an Image part, just with no binder, so this row always
 * has three parts.
 */
class TextPhotoImgCell(data: TextPhotoImgCellData) : PartsCell<TextPhotoImgCellData>(data, parts = { d ->
    listOf(Part.Text(d.midText), Part.Image(d.midPhoto?.let { photo -> { view -> photo.applyTo(view) } }),
        Part.Image(d.rightPhoto?.let { photo -> { view -> photo.applyTo(view) } }))
})
