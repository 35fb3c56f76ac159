package com.tencent.wework.common.list

/** Which end of a list a load-more fetches: older rows below (DOWN) or newer rows above (UP). */
enum class LoadMoreDirection {
    DOWN,
    UP,
    /** The list's bottom end (rows below), as DOWN. */
    BOTTOM
}
