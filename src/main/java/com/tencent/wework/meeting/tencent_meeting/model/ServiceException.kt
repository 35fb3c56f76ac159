package com.tencent.wework.meeting.tencent_meeting.model

/** A request the server refused, with its error code and message. */
class ServiceException(val errorCode: Int, val errorMsg: String?) : Exception("$errorCode $errorMsg")
