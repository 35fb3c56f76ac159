package com.tencent.wework.common.list.az

/** Told when the A-Z bar is shown or hidden, so that the list beside it lays itself out again. */
interface AbstractVoipSdkApi {
    fun refresh()
}
