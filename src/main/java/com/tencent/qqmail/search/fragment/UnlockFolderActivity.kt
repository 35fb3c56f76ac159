/*
 * Shows a screen built in code with one text row per LockInfo handed in through createIntent: the
 * account name with its count in parentheses, for example "Work (3)". Tapping a row opens a
 * LockDialog for that row's folder and account. The list travels as a Serializable intent extra
 * under ARG_LOCK_INFOS, so both ends depend on that key.
 */
package com.tencent.qqmail.search.fragment

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.qqmail.QMBaseActivity
import com.tencent.qqmail.attachment.model.LockInfo
import com.tencent.wework.common.utils.WwUtil
import unnamed.LockDialog

/** The accounts whose locked folders a search left out, a row each with its count; a tap asks for the password. */
class UnlockFolderActivity : QMBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rows = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val infos = intent.getSerializableExtra(ARG_LOCK_INFOS) as? ArrayList<LockInfo> ?: arrayListOf()
        for (info in infos) {
            rows.addView(TextView(this).apply {
                text = info.accountName + " (" + info.count + ")"
                setPadding(32, 24, 32, 24)
                setOnClickListener { LockDialog(this@UnlockFolderActivity, info.folderId, info.accountId, null).show() }
            })
        }
        setContentView(rows)
    }

    companion object {
        private const val ARG_LOCK_INFOS = "arg_lock_infos"

        /**
         * JvmStatic lets Java callers use UnlockFolderActivity.createIntent directly; the intent
         * is built on the application context, not on the caller's.
         */
        @JvmStatic
        fun createIntent(infos: ArrayList<LockInfo>): Intent =
            Intent(WwUtil.appContext, UnlockFolderActivity::class.java).putExtra(ARG_LOCK_INFOS, infos)
    }
}
