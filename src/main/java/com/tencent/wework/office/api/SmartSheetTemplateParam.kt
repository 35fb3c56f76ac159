package com.tencent.wework.office.api

/** Where a smart sheet made from the template page goes: its space and folder, and the page it was asked from. */
data class SmartSheetTemplateParam(val spaceId: String, val fatherId: String, val source: String)
