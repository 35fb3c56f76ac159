/*
 * Binds video pages to inflated custom page views. Each update replaces and redraws the whole page
 * list, each holder is sized to the pager's width, and binding passes the page, the click listener
 * and its selected state to the view. DiffCallback compares page lists by index and by equality.
 */
package com.tencent.wemeet.module.video.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import unnamed.LayoutResIds
import unnamed.PageClickListener
import unnamed.VideoPage

/** The video pager's pages: each a custom page view that shows its page's tiles. */
class PageAdapter(private val listener: PageClickListener) : RecyclerView.Adapter<PageAdapter.PageHolder>() {
    class PageHolder(view: View) : RecyclerView.ViewHolder(view)

    var data: MutableList<VideoPage> = ArrayList()

    fun getItem(position: Int): VideoPage = data[position]

    @SuppressLint("NotifyDataSetChanged")
    fun notifyDataSetChanged(pages: List<VideoPage>) {
        // A new list is taken, so later changes to the caller's list don't alter the adapter's
        // data.
        data = pages.toMutableList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutResIds.videoCustomPage, parent, false)
        // Before the parent is laid out its width is 0, so the page falls back to MATCH_PARENT.
        view.layoutParams = RecyclerView.LayoutParams(parent.width.takeIf { it > 0 } ?: ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        return PageHolder(view)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val page = data[position]
        // The inflated layout's root must be an InMeetingVideoCustomPageView, or this cast throws.
        val view = holder.itemView as InMeetingVideoCustomPageView
        view.setPage(page, listener)
        view.setPageActive(page.isSelected)
    }
}

/** Pages are one page when their index is; their content is the same when they are equal. */
class DiffCallback(private val oldList: List<VideoPage>, private val newList: List<VideoPage>) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    /**
     * A matching pageIndex marks the same page, so a page whose tiles changed is updated in place
     * rather than removed and inserted.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].pageIndex == newList[newItemPosition].pageIndex

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]
}
