/*
 * Hosts a PersonalQyDiskListFragment in a bare FrameLayout and hands it the mode, params and
 * conversation state that start put on the intent. start opens the screen with
 * startActivityForResult under the caller's request code.
 */
package com.tencent.wework.qydisk.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.qydisk.api.QyDiskFragmentActivity_Params
import unnamed.ConversationState
import unnamed.IdRes
import com.tencent.wework.common.intent.PendingMethod

/** The personal disk list as a screen: in the mode given (2 and 4 pick a folder for the opener), with its params. */
class PersonalQyDiskListActivity : SuperActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = IdRes.home_page_container })
        // Runs only on a fresh create, because after recreation the fragment manager restores the
        // list itself and adding it again would stack a second one.
        if (savedInstanceState == null) {
            val list = PersonalQyDiskListFragment()
            // With no mode on the intent, the list opens in mode 1.
            list.mode = intent.getIntExtra(EXTRA_MODE, 1)
            // A missing extra or one of another type leaves params null instead of throwing.
            list.params = PendingMethod.getExtra(intent, EXTRA_PARAMS) as? QyDiskFragmentActivity_Params
            list.folder = PendingMethod.getExtra(intent, EXTRA_STATE) as? ConversationState
            // commitNow attaches the list before onCreate returns, rather than on a later frame.
            supportFragmentManager.beginTransaction().replace(IdRes.home_page_container, list).commitNow()
        }
    }

    companion object {
        private const val EXTRA_MODE = "extra_mode"
        private const val EXTRA_PARAMS = "extra_params"
        /**
         * The key text is the same as the disk screen's EXTRA_FUTURE key.
         */
        private const val EXTRA_STATE = "extra_select_future_result"

        @JvmStatic
        fun start(activity: Activity, type: Int, requestCode: Int, params: QyDiskFragmentActivity_Params?, state: ConversationState?) {
            val intent = Intent(activity, PersonalQyDiskListActivity::class.java).putExtra(EXTRA_MODE, type)
            params?.let { PendingMethod.putExtra(intent, EXTRA_PARAMS, it) }
            state?.let { PendingMethod.putExtra(intent, EXTRA_STATE, it) }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
