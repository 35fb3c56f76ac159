package com.tencent.wework.multitalk.controller.meeting.cloudmeeting

import unnamed.ListCell

/** A row of the meeting list takes new data; a row it is bound to shows it at once. */
internal fun <T> ListCell<T>.updateData(data: T) {
    this.data = data
    viewHolder?.let { bindViewHolder(it) }
}
