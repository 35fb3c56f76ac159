package com.tencent.wemeet.module.video.view

/** The kinds of tile on a custom video page; the list's view type is the ordinal. */
enum class CustomVideoViewType {
    Video,
    Web,
    Empty;

    companion object {
        @JvmStatic
        fun fromValue(value: Int): CustomVideoViewType = values()[value]
    }
}

/** The kinds of page in the video pager: a grid page, or the page of one user's big video. */
enum class CustomVideoPageType {
    GridPage,
    BigPageVideo,
}
