package com.tencent.wework.customerservice.resignationInheritance.controller

import android.graphics.Color
import android.view.View
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.views.TopBarView

/** A screen under a white top bar with the back button; the screen names its top bar (getTopBar). */
open class WhiteTopBarSuperActivity : SuperActivity(), TopBarView.TopBarButtonListener {
    /** The screen's top bar (null: none). */
    open fun getTopBar(): TopBarView? = null

    override fun initView() {
        super.initView()
        getTopBar()?.apply {
            setDefaultStyle(this@WhiteTopBarSuperActivity.title ?: "")
            setBackgroundColor(Color.WHITE)
            setOnButtonClickedListener(this@WhiteTopBarSuperActivity)
        }
    }

    override fun onTopBarViewButtonClicked(view: View, buttonId: Int) {
        if (buttonId == 1) onBackClick()
    }
}
