package com.tencent.wework.qydisk.feature.search

import android.app.Activity
import com.tencent.wework.qydisk.EnterpriseDiskSearchActivity

/** The documents home page's search: the disk's search screen over all the member's spaces. */
object QyDiskSearchFragment {
    @JvmStatic
    fun openSearch(activity: Activity) {
        activity.startActivity(EnterpriseDiskSearchActivity.createDefaultIntent())
    }
}
