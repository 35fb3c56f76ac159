package com.tencent.wework.enterprise.bookmeeting.views

/** Hears whether an action on a booking went through. */
abstract class BooleanCallback {
    abstract fun onBooleanCallback(result: Boolean)
}
