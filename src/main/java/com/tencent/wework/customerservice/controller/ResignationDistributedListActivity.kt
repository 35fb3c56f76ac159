package com.tencent.wework.customerservice.controller

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import com.tencent.wework.common.controller.CommonActivity
import com.tencent.wework.common.controller.SuperActivity
import kotlinx.parcelize.Parcelize

/** The customers handed over from one member to another, as a list (ResignationDistributedListFragment). */
class ResignationDistributedListActivity : CommonActivity() {
    /** pageType names the page that opened the list. */
    @Parcelize
    class Params(@JvmField var pageType: Int = 0) : Parcelable

    lateinit var listFragment: ResignationDistributedListFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val frame = FrameLayout(this)
        frame.id = View.generateViewId()
        setContentView(frame)
        listFragment = ResignationDistributedListFragment()
        supportFragmentManager.beginTransaction().replace(frame.id, listFragment).commitNow()
    }

    companion object {
        @JvmStatic
        fun obtainIntent(context: Context, params: Params?): Intent =
            SuperActivity.obtainIntent(context, ResignationDistributedListActivity::class.java, params ?: Params())
    }
}
