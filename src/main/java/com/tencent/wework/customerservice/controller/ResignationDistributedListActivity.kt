/*
 * Hosts ResignationDistributedListFragment in a frame built in code, with no layout file. The
 * frame's id is generated on first creation and saved in onSaveInstanceState. After recreation the
 * same id is reused, so the restored fragment is found under it instead of a second one being
 * added.
 */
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
        val savedFrameId = savedInstanceState?.getInt(KEY_FRAME_ID, View.NO_ID) ?: View.NO_ID
        // A freshly generated id could differ after recreation and miss the fragment the manager
        // restores.
        frame.id = if (savedFrameId != View.NO_ID) savedFrameId else View.generateViewId()
        setContentView(frame)
        val restored = supportFragmentManager.findFragmentById(frame.id) as? ResignationDistributedListFragment
        if (restored != null) {
            listFragment = restored
        } else {
            listFragment = ResignationDistributedListFragment()
            // commitNow attaches the fragment before onCreate returns, so listFragment is in place
            // at once.
            supportFragmentManager.beginTransaction().replace(frame.id, listFragment).commitNow()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The frame is the first child of the content view; NO_ID is saved when it cannot be
        // found.
        outState.putInt(KEY_FRAME_ID, findViewById<View>(android.R.id.content).let { (it as? FrameLayout)?.getChildAt(0)?.id ?: View.NO_ID })
    }

    companion object {
        private const val KEY_FRAME_ID = "resignation_distributed_list_frame_id"

        /**
         * A null params becomes the default one, with pageType 0.
         */
        @JvmStatic
        fun obtainIntent(context: Context, params: Params?): Intent =
            SuperActivity.obtainIntent(context, ResignationDistributedListActivity::class.java, params ?: Params())
    }
}
