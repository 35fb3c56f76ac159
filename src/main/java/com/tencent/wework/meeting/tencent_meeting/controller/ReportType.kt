package com.tencent.wework.meeting.tencent_meeting.controller

/** What a meeting edition report is about: the drop-down menu shown, the edition's H5 page opened, the detail entered. */
enum class ReportType {
    ShowDropDownMenu,
    OpenDescH5,
    EnterDetail,
}
