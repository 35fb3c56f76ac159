package com.tencent.wework.moments.controller

import android.view.View
import android.view.ViewGroup
import com.tencent.wework.R
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.foundation.model.pb.Wxtimeline.CoverInfo
import unnamed.CellViewHolder
import unnamed.ListCell
import unnamed.visible

/**
 * A cover of the album grid: the picture (its file id); in edit mode a delete mark that asks the page to
 * delete the cover. index: its place in the page's cover list.
 */
class CoverItemCell(cover: CoverInfo, val fragment: MomentsAlbumCoverListFragment, val index: Int) : ListCell<CoverInfo>(cover) {

    override fun createViewHolder(parent: ViewGroup): CellViewHolder {
        return inflateLayout(R.layout.moments_album_cover_item, parent)
    }

    override fun onBindViewHolder(holder: CellViewHolder) {
        holder.itemView.findViewById<PhotoImageView>(R.id.coverImage)!!.setImage(data.fileid)
        val delete = holder.itemView.findViewById<View>(R.id.coverDelete)!!
        delete.visible(fragment.editMode)
        delete.setOnClickListener { fragment.showDeleteCoverDialog(data) }
        fragment.onCoverItemBound(data, index)
    }

    override fun getType(): Int {
        return R.layout.moments_album_cover_item
    }
}
