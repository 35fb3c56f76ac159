package com.tencent.wework.liveappointment.model

import java.io.Serializable

/** What the anchor's appointment room is opened with: the live, whether it is re-entered or a preview, its category, room and whether it is not yet open. */
data class LiveAppointParams @JvmOverloads constructor(
    val livingId: Long,
    val isReenter: Boolean,
    val isPreview: Boolean,
    val liveCategory: Int,
    val roomId: Long = 0L,
    val notOpen: Int = 0
) : Serializable
