package com.tencent.wework.multitalk.controller.meeting.cells

import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.multitalk.model.BaseTalkModel
import unnamed.CallTypeProvider
import unnamed.CellViewHolder
import unnamed.ListCell
import unnamed.PromiseCallback
import unnamed.ViewTags

/** A row of the meeting's member list: it shows its data against the meeting in progress. */
abstract class MeetingCell<T>(data: T) : ListCell<T>(data) {

    /** The meeting in progress: its members' states, and the inviting and calling of members. */
    fun getMeetingManager(): BaseTalkModel = CallTypeProvider.getCurrentCall()

    /** The meeting's members: who may be removed from it. */
    fun getMemberManager(): BaseTalkModel = CallTypeProvider.getCurrentCall()

    /** Takes the data and shows it again on the row's view, when the row has one. */
    fun updateData(data: T) {
        this.data = data
        viewHolder?.let { onBindViewHolder(it) }
    }

    /** Puts the member's head image on the row, while the row still shows the cell. */
    class HeadUrlCallback(private val holder: CellViewHolder, private val cell: MeetingCell<*>) : PromiseCallback<String> {
        override fun onDone(result: String?) {
            if (cell.viewHolder !== holder || result.isNullOrEmpty()) return
            holder.itemView.findViewById<PhotoImageView>(ViewTags.memberAvatar)?.setImage(result)
        }
    }

    /** Puts the member's name, once known, as the row's title. */
    class TitleCallback(private val holder: CellViewHolder) : PromiseCallback<String> {
        override fun onDone(result: String?) {
            if (!result.isNullOrEmpty()) holder.itemView.findViewById<ConfigurableTextView>(ViewTags.nameText)?.text = result
        }
    }
}
