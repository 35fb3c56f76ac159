package com.tencent.wework.trtc.miccontrolop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.cloudlive.AudienceModel
import com.tencent.wework.common.controller.SuperActivity
import unnamed.MenuItemAction

/**
 * The anchor's menu of operations on one audience member: one row per operation id it is given, in that order;
 * picking a row hands the id to the menu's action, with this screen.
 */
open class LiveAnchorOperateAudienceActivity : SuperActivity() {

    private var action: MenuItemAction? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        action = pendingAction
        pendingAction = null
        val ops = intent.getIntArrayExtra(EXTRA_OPS) ?: IntArray(0)
        val audience = intent.getSerializableExtra(EXTRA_AUDIENCE) as AudienceModel?
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        if (audience != null) list.addView(TextView(this).apply { text = audience.name })
        val labels = resources.getStringArray(com.tencent.wework.R.array.live_anchor_audience_ops)
        for (op in ops) {
            list.addView(TextView(this).apply {
                text = labels.getOrElse(op) { op.toString() }
                setOnClickListener { action?.onMenuItemClick(this@LiveAnchorOperateAudienceActivity, op) }
            })
        }
        setContentView(list)
        action?.onMenuShown(this)
    }

    companion object {
        private const val EXTRA_OPS = "extra_ops"
        private const val EXTRA_AUDIENCE = "extra_audience"

        /** The action of the menu being opened (an action can't travel in an intent). */
        private var pendingAction: MenuItemAction? = null

        fun createIntent(context: Context, ops: IntArray, audience: AudienceModel, action: MenuItemAction): Intent {
            pendingAction = action
            return Intent(context, LiveAnchorOperateAudienceActivity::class.java)
                .putExtra(EXTRA_OPS, ops)
                .putExtra(EXTRA_AUDIENCE, audience)
        }
    }
}
