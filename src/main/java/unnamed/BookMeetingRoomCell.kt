package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.enterprise.bookmeeting.bean.BookMeetingIntentData
import com.tencent.wework.enterprise.bookmeeting.bean.BookMeetingRoomInfo
import com.tencent.wework.enterprise.bookmeeting.utils.BookMeetingUtils
import com.tencent.wework.statistics.Statistics2

/** A room of the list: its name, capacity and devices, and its bookings of the day; a tap opens the room's day. */
class BookMeetingRoomCell(data: BookMeetingRoomInfo, val intentData: BookMeetingIntentData, val callback: BookMeetingViewModel.CellCallback) :
    ListCell<BookMeetingRoomInfo>(data) {
    override fun createViewHolder(parent: ViewGroup): CellViewHolder =
        CellViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.book_meeting_room_cell, parent, false))

    override fun onBindViewHolder(holder: CellViewHolder) {
        (holder.getView(ViewIds2.room_cell_name) as TextView).text = data.roomName
        (holder.getView(ViewIds2.room_cell_desc) as TextView).text =
            WwUtil.formatStringRes(StringResources.book_meeting_room_capacity, data.capacity) + " " + data.roomDes
        (holder.getView(ViewIds2.room_cell_booked) as TextView).text = data.bookedInfo.joinToString("\n") {
            BookMeetingUtils.formatTimeRange(it.timeSection.startTime, it.timeSection.endTime)
        }
        holder.itemView.isActivated = data.anim
        holder.itemView.setOnClickListener { callback.onRoomClick(it.context, data) }
    }
}

/** The add-room row under the name the first room list adds it by. */
typealias NewMeetingCell = AddRoomCell

/** The row after the last room that offers to add a room; its text key names who taps it. */
class AddRoomCell : ListCell<String>("") {
    fun withText(statKey: String): AddRoomCell {
        data = statKey
        return this
    }

    fun setStatKey(statKey: String): AddRoomCell = withText(statKey)

    override fun createViewHolder(parent: ViewGroup): CellViewHolder = CellViewHolder(TextView(parent.context).apply {
        setText(StringResources.book_meeting_add_room)
        val pad = WwUtil.dpToPxInt(16f)
        setPadding(pad, pad, pad, pad)
    })

    override fun onBindViewHolder(holder: CellViewHolder) {
        holder.itemView.setOnClickListener { Statistics2.reportCount(79505807, data, 1) }
    }
}
