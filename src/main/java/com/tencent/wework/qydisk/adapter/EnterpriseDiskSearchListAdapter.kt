package com.tencent.wework.qydisk.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import unnamed.DiskFileItemData
import unnamed.DiskSearchResultViewHolder
import unnamed.QyDiskFile

/** The disk search's rows: each file found, under the results' header; a tap opens it as the search's scene says. */
class EnterpriseDiskSearchListAdapter(private val activity: Activity) : RecyclerView.Adapter<DiskSearchResultViewHolder>() {
    private val items = ArrayList<QyDiskFile>()

    fun setData(list: List<QyDiskFile>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): QyDiskFile = items[position]

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiskSearchResultViewHolder =
        DiskSearchResultViewHolder(parent).also { it.activity = activity }

    override fun onBindViewHolder(holder: DiskSearchResultViewHolder, position: Int) {
        holder.bindData(DiskFileItemData(items[position].fileItem, position == 0))
    }
}
