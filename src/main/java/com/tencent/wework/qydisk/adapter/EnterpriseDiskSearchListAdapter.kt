package com.tencent.wework.qydisk.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.R
import com.tencent.wework.qydisk.controller.QyDiskFragmentActivity
import unnamed.DiskErrorHandler
import unnamed.LayoutRes7
import unnamed.QyDiskFile

/** The disk search's rows: a tap opens a folder in the disk list, a file in its preview. */
class EnterpriseDiskSearchListAdapter(private val activity: Activity) : RecyclerView.Adapter<EnterpriseDiskSearchListAdapter.Row>() {
    private val items = ArrayList<QyDiskFile>()

    class Row(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.qd_row_icon)
        val name: TextView = view.findViewById(R.id.qd_row_name)
        val desc: TextView = view.findViewById(R.id.qd_row_desc)
    }

    fun setData(list: List<QyDiskFile>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): QyDiskFile = items[position]

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row =
        Row(LayoutInflater.from(parent.context).inflate(LayoutRes7.diskListRow, parent, false).apply {
            findViewById<View>(R.id.qd_row_more).visibility = View.GONE
        })

    override fun onBindViewHolder(holder: Row, position: Int) {
        val file = items[position]
        holder.icon.setImageResource(file.iconResId)
        holder.name.text = file.name
        holder.desc.text = if (file.isDirectory) "" else file.sizeText
        holder.itemView.setOnClickListener { open(file) }
    }

    private fun open(file: QyDiskFile) {
        if (file.isDirectory) {
            val folderId = if (file.isSpaceDirectory) file.spaceId else file.fileId
            activity.startActivity(QyDiskFragmentActivity.obtainJumpToFolderIntent(file.spaceId, folderId, null, null, 0, false))
        } else {
            DiskErrorHandler.showFile(activity, file, false, 17, false, 0, false, null)
        }
    }
}
