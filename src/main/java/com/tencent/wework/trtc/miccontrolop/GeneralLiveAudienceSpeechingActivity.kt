package com.tencent.wework.trtc.miccontrolop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.common.controller.SuperActivity
import unnamed.MenuItemAction

/**
 * The menu of a viewer on the mic: one row per item id it is given (0/1 the mic off/on, 2/3 the camera off/on,
 * 10 off the mic), in that order; picking a row hands the id to the menu's action, with this screen.
 */
open class GeneralLiveAudienceSpeechingActivity : SuperActivity() {

    private var action: MenuItemAction? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        action = pendingAction
        pendingAction = null
        val items = intent.getIntArrayExtra(EXTRA_ITEMS) ?: IntArray(0)
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val labels = resources.getStringArray(com.tencent.wework.R.array.live_audience_mic_ops)
        for (item in items) {
            list.addView(TextView(this).apply {
                text = labels.getOrElse(if (item == ITEM_OFF_MIC) labels.size - 1 else item) { item.toString() }
                setOnClickListener { action?.onMenuItemClick(this@GeneralLiveAudienceSpeechingActivity, item) }
            })
        }
        setContentView(list)
        action?.onMenuShown(this)
    }

    companion object {
        private const val EXTRA_ITEMS = "extra_items"
        private const val ITEM_OFF_MIC = 10

        /** The action of the menu being opened (an action can't travel in an intent). */
        private var pendingAction: MenuItemAction? = null

        @JvmStatic
        fun createIntent(context: Context, items: IntArray, action: MenuItemAction): Intent =
            intentFor(context, items, action, GeneralLiveAudienceSpeechingActivity::class.java)

        internal fun intentFor(context: Context, items: IntArray, action: MenuItemAction, cls: Class<out Activity>): Intent {
            pendingAction = action
            return Intent(context, cls).putExtra(EXTRA_ITEMS, items)
        }
    }
}
