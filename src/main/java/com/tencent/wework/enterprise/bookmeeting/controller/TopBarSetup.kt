package com.tencent.wework.enterprise.bookmeeting.controller

import com.tencent.wework.common.controller.CommonFloatActivity
import com.tencent.wework.common.views.TopBarView
import unnamed.ViewIds2

/** The screen's top bar (id top_bar in its layout): its title and back button (1); a bar listener screen hears it. */
internal fun CommonFloatActivity.setupTopBar(title: String) {
    val bar = findViewById<TopBarView>(ViewIds2.top_bar) ?: return
    bar.setDefaultStyle(title)
    if (this is TopBarView.TopBarButtonListener) bar.setOnButtonClickedListener(this)
}
