package com.tencent.wework.qydisk.feature.homepage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.tencent.wework.common.controller.SuperActivity
import unnamed.IdRes

/** The documents home page as a screen of its own (from the Workbench and the disk conversation). */
class QyDiskHomePageActivity : SuperActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = IdRes.home_page_container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(IdRes.home_page_container, QyDiskHomePageFragment()).commitNow()
        }
    }

    companion object {
        @JvmStatic
        fun obtainIntent(context: Context): Intent = Intent(context, QyDiskHomePageActivity::class.java)
    }
}
