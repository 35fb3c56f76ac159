package com.tencent.wework.meeting.tencent_meeting.viewmodel

/** The meeting edition a company is on, in the order of the settings' version type. */
enum class BusinessVersionType {
    Basic,
    Professional,
    FreeTrial,
}
