package com.tencent.wemeet.module.mediaprocess.activity

/** The tabs of the beauty settings; type is the number the view model uses for the tab. */
enum class BeautyType(val type: Int) {
    Beauty(1),
    Filter(2),
    Pendant(3),
}
