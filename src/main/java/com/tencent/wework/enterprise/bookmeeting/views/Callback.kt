package com.tencent.wework.enterprise.bookmeeting.views

/** Gets one answer of the booking views' loads (null when there is none). */
interface Callback<T> {
    fun onCallback(result: T?)
}
