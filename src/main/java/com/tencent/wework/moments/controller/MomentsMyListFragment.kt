package com.tencent.wework.moments.controller

/** What the moments pages share with the "my moments" list: its log tag and the request codes its pages start screens with. */
class MomentsMyListFragment {
    object RequestCodes {
        @JvmStatic
        fun getCameraCode(): Int = 1001
    }

    companion object {
        @JvmStatic
        fun getLogTag(): String = "MomentsMyListFragment"
    }
}
