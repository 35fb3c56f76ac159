/*
 * Builds a dialog listing the bookings passed in books, one row each, with a confirm button that
 * only dismisses it. The constructor inflates the layout, attaches ConflictAdapter to the list and
 * creates the dialog, so setTitle and show can be called straight after construction. Each row
 * first shows the booking date, and the booker's name is put in front of it once it arrives
 * through a callback.
 */
package com.tencent.wework.enterprise.bookmeeting.views

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wework.enterprise.bookmeeting.utils.BookMeetingUtils
import com.tencent.wework.foundation.model.pb.RoomBooking

import unnamed.DialogFactory
import unnamed.LayoutIds
import unnamed.ViewIds2

class BookMeetingConflictDialog(context: Context, var books: Array<RoomBooking.BookMeetingInfo>) {

    /**
     * Assigned at the end of init, so it is set before setTitle or show can run.
     */
    lateinit var dialog: Dialog
    var titleView: TextView? = null

    init {
        val view = LayoutInflater.from(context).inflate(LayoutIds.book_meeting_conflict_dialog, null)
        titleView = view.findViewById<TextView>(ViewIds2.conflict_dialog_title)
        val recyclerView = view.findViewById<RecyclerView>(ViewIds2.conflict_content_list)
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        recyclerView.setAdapter(ConflictAdapter(books))
        dialog = DialogFactory.createDialog(context, view)
        // The confirm button only dismisses; no result is reported back to the caller.
        view.findViewById<View>(ViewIds2.conflict_confirm).setOnClickListener { v -> dialog.dismiss() }
    }

    fun setTitle(title: String) {
        titleView?.setText(title)
    }

    fun show() {
        dialog.show()
    }

    class ConflictAdapter(var books: Array<RoomBooking.BookMeetingInfo>) : RecyclerView.Adapter<ConflictViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConflictViewHolder {
            val view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.book_meeting_conflict_item, parent, false)
            return ConflictViewHolder(view)
        }

        override fun onBindViewHolder(holder: ConflictViewHolder, position: Int) {
            val item = books.get(position)
            // The date title is set before the name lookup starts, so the callback always has text
            // to put its prefix on.
            holder.title.setText(BookMeetingUtils.formatCalendarTitle(
                BookMeetingUtils.parseDateToCalendar(item.date)))

            BookMeetingUtils.loadUserName(item.booker, object: Callback<String> {
                override fun onCallback(result: String?) {
                    if (result != null) {
                        // The prefix is joined to whatever the title holds when the callback runs,
                        // giving "<name>: <date title>"; a null name leaves the date text alone.
                        holder.title.setText("$result: ${holder.title.text}")
                    }
                }
            })
        }

        /**
         * One row per booking; an empty array gives an empty list.
         */
        override fun getItemCount(): Int {
            return books.size
        }
    }

    class ConflictViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val rootView = item
        val title: TextView = item.findViewById<TextView>(ViewIds2.conflict_item_title)
        val desc: TextView = item.findViewById<TextView>(ViewIds2.conflict_item_desc)
    }
}
