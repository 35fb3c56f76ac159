/*
 * Hosts GroupManagementMainFragment in a single FrameLayout built in code. onCreate gives the
 * frame a generated id because the fragment transaction needs a container id. It commits with
 * commitNow, so the public fragment field points at an attached fragment when onCreate returns.
 */
package com.tencent.wework.customerservice.controller

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.tencent.wework.common.controller.SuperActivity

/** The customer group management's main page (GroupManagementMainFragment): the group counts, the colleagues' groups and the tools. */
class GroupManagementMainActivity : SuperActivity() {
    lateinit var fragment: GroupManagementMainFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val frame = FrameLayout(this)
        frame.id = View.generateViewId()
        setContentView(frame)
        fragment = GroupManagementMainFragment()
        // Each onCreate makes a new fragment and replaces whatever the frame held.
        supportFragmentManager.beginTransaction().replace(frame.id, fragment).commitNow()
    }

    companion object {
        @JvmStatic
        fun obtainIntent(context: Context): Intent = CustomerServicePage.intent(context, GroupManagementMainActivity::class.java)
    }
}
