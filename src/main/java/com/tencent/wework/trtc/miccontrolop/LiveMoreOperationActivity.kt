/*
 * Shows a vertical list with one row per string resource id from the intent, and a tap hands back
 * the activity and that id in a one-element array. The callback cannot travel in the intent, so
 * newIntent parks it in a static field and onCreate claims it; a later newIntent made before the
 * screen opens replaces it.
 */
package com.tencent.wework.trtc.miccontrolop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.common.controller.SuperActivity

/** The room's "more" menu: one row per string id it is given; a pick hands the id (result[0]) back, with this screen. */
class LiveMoreOperationActivity : SuperActivity() {
    fun interface Callback {
        fun onResult(activity: Activity, result: Array<Any?>)
    }

    private var callback: Callback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Claiming and clearing the callback means a recreated screen gets null, and its rows then
        // do nothing.
        callback = pendingCallback
        pendingCallback = null
        // A missing extra gives an empty menu.
        val ids = intent.getIntegerArrayListExtra(EXTRA_IDS) ?: arrayListOf()
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        for (id in ids) {
            list.addView(TextView(this).apply {
                setText(id)
                setOnClickListener { callback?.onResult(this@LiveMoreOperationActivity, arrayOf(id)) }
            })
        }
        setContentView(list)
    }

    companion object {
        private const val EXTRA_IDS = "extra_ids"
        private var pendingCallback: Callback? = null

        @JvmStatic
        fun newIntent(context: Context, stringResIds: ArrayList<Int>, callback: Callback): Intent {
            pendingCallback = callback
            return Intent(context, LiveMoreOperationActivity::class.java).putIntegerArrayListExtra(EXTRA_IDS, stringResIds)
        }
    }
}
