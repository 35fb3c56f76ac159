package com.tencent.wework.qydisk.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.qydisk.proto.QyDiskProto
import unnamed.ActivityViewHolder
import unnamed.ChatItemData
import unnamed.DiskFileItemData
import unnamed.DiskSearchFileItem
import unnamed.DiskSearchResultViewHolder
import unnamed.EnterpriseDiskSearchFileViewHolder
import unnamed.QyDiskFile

/**
 * The disk search's rows: the spaces and folders found, then the files found, each under its header. A folder row (a
 * space's is its top folder) opens or picks the folder as the search's scene says; a file row shows who updated it,
 * its size and time, and opens it.
 */
class EnterpriseDiskSearchListAdapter(private val activity: Activity) : RecyclerView.Adapter<ActivityViewHolder>() {
    private val items = ArrayList<QyDiskFile>()
    private val rows = ArrayList<ChatItemData>()

    fun setData(list: List<QyDiskFile>) {
        items.clear()
        items.addAll(list.filter { it.isDirectory })
        items.addAll(list.filterNot { it.isDirectory })
        rows.clear()
        items.forEachIndexed { i, file ->
            val first = i == 0 || items[i - 1].isDirectory != file.isDirectory
            rows.add(if (file.isDirectory) DiskFileItemData(file.fileItem ?: topFolderOf(file.spaceItem), first) else DiskSearchFileItem(file.fileItem, first))
        }
        notifyDataSetChanged()
    }

    /** A space found, as the top folder it opens to (which has the space's own id). */
    private fun topFolderOf(space: QyDiskProto.SpaceItem) = QyDiskProto.FileItem().apply {
        spaceId = space.spaceId
        fileId = space.spaceId.toByteArray()
        name = space.name
        fileType = 1
    }

    fun getItem(position: Int): QyDiskFile = items[position]

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = if (items[position].isDirectory) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityViewHolder =
        (if (viewType == 0) DiskSearchResultViewHolder(parent) else EnterpriseDiskSearchFileViewHolder(parent))
            .also { it.activity = activity }

    override fun onBindViewHolder(holder: ActivityViewHolder, position: Int) {
        holder.bindData(rows[position])
    }
}
