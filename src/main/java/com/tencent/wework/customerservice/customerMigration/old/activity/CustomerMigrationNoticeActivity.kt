/*
 * Builds a list of members from the vids passed in the intent, each row ticked, and the top bar's
 * send button messages a fixed notice text to every member still ticked, then closes the page.
 * users and rows are filled in the same loop, so index i of one always belongs to index i of the
 * other, and sendNotice relies on that pairing to find who is ticked. Callers open the page
 * through obtainIntent.
 */
package com.tencent.wework.customerservice.customerMigration.old.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.msg.model.ConversationEngine
import com.tencent.wework.msg.model.ConversationItem
import com.tencent.wework.msg.model.MessageManager
import com.tencent.weworklocal.foundation.callback.ICommonConversationOperateCallback
import com.tencent.weworklocal.foundation.model.User
import unnamed.DrawableRes6
import unnamed.LayoutIds7
import unnamed.ListItemBinderAdapter
import unnamed.StringRes9
import unnamed.ViewIds

/**
 * Tells members that their customers are being migrated: the members given, each ticked, and the
 * send button messages the notice to each one ticked.
 */
class CustomerMigrationNoticeActivity : SuperActivity() {
    /**
     * Parallel to rows: both grow only together in onCreate, so rows[i] is the row of users[i].
     */
    val users = ArrayList<User>()
    val rows = ArrayList<UserItemAdapter>()
    lateinit var listView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds7.customer_migration_notice_activity)
        // A missing vids extra gives an empty list, and a vid that User.find can't resolve is
        // skipped in both lists; e.g. vids [5, 9] with 9 unknown gives one user and one row.
        for (vid in intent.getLongArrayExtra(EXTRA_VIDS) ?: LongArray(0)) {
            val user = User.find(vid) ?: continue
            users.add(user)
            rows.add(UserItemAdapter(user, this).apply { checked = true })
        }
        listView = findViewById(ViewIds.migration_user_list)
        listView.layoutManager = LinearLayoutManager(this)
        listView.adapter = ListItemBinderAdapter(rows)
        val topBar = findViewById<TopBarView>(ViewIds.top_bar)
        topBar.setButton(1, DrawableRes6.top_bar_back_icon, 0)
        topBar.setButton(2, 0, StringRes9.customer_migration_notice_title)
        topBar.setButton(8, 0, StringRes9.customer_migration_notice_send)
        // Flag 1 (the back icon) closes the page and flag 8 (the send text) sends; any other flag
        // does nothing.
        topBar.setOnButtonClickedListener(TopBarView.OnButtonClickedListener { _, flag ->
            when (flag) {
                1 -> finish()
                8 -> sendNotice()
            }
        })
    }

    fun sendNotice() {
        val notice = WwUtil.getStringRes(StringRes9.customer_migration_notice_text)
        // Filters by index, so the tick read for each user is the one on the row built for that
        // same user.
        users.filterIndexed { i, _ -> rows[i].checked }.forEach { user ->
            ConversationEngine.getInstance().createConversation(arrayOf(user), ICommonConversationOperateCallback { status, conversation, _ ->
                if ((status == 0 || status == 6) && conversation != null) {
                    MessageManager.getInstance().sendText(ConversationItem.getConversationId(conversation), notice)
                }
            })
        }
        finish()
    }

    companion object {
        /**
         * The extra key that obtainIntent writes and onCreate reads.
         */
        private const val EXTRA_VIDS = "vids"

        @JvmStatic
        fun obtainIntent(context: Context, vids: LongArray?): Intent =
            Intent(context, CustomerMigrationNoticeActivity::class.java).putExtra(EXTRA_VIDS, vids)
    }
}
